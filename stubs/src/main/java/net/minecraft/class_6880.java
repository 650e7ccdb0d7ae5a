// Stand-in for Minecraft's RegistryEntry (class_6880), so the mod runs without the game.
package net.minecraft;

public record class_6880<T>(T comp_349) {
}
