// Stand-in for Minecraft's RegistryKeys (class_7924), so the mod runs without the game.
package net.minecraft;

public final class class_7924 {
	public static final class_5321<class_2378<class_2248>> field_41254 = new class_5321<>(class_2960.of("block"));
	public static final class_5321<class_2378<class_1792>> field_41197 = new class_5321<>(class_2960.of("item"));
	public static final class_5321<class_2378<class_1299<?>>> field_41266 = new class_5321<>(class_2960.of("entity_type"));

	private class_7924() {
	}
}
