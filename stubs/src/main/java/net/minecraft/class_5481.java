// Stand-in for Minecraft's OrderedText (class_5481), so the mod runs without the game.
package net.minecraft;

public record class_5481(String string) {
}
