// Stand-in for Minecraft's NarrationMessageBuilder (class_6382), so the mod runs without the game.
// Narration is not spoken here, so the builder takes nothing.
package net.minecraft;

public interface class_6382 {
}
