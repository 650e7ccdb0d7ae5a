// Stand-in for Minecraft's Registries (class_7923), so the mod runs without the game.
// The contents are registered by the stand-in Blocks, Items and EntityType classes when the game boots.
package net.minecraft;

public final class class_7923 {
	public static final class_2378<class_3414> field_41172 = new class_2378<>();
	public static final class_2378<class_2248> field_41175 = new class_2378<>();
	public static final class_2378<class_1299<?>> field_41177 = new class_2378<>();
	public static final class_2378<class_1792> field_41178 = new class_2378<>();

	private class_7923() {
	}

	/** Loads the vanilla contents, as the game's bootstrap does before any mod starts. */
	public static void bootstrap() {
		class_2246.field_10124.method_8389();
		class_1802.field_8162.toString();
		class_1299.ZOMBIE.toString();
	}
}
