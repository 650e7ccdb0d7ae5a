// Stand-in for Minecraft's RegistryKey (class_5321), so the mod runs without the game.
package net.minecraft;

public final class class_5321<T> {
	final class_2960 id;

	class_5321(class_2960 id) {
		this.id = id;
	}
}
