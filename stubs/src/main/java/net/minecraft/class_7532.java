// Stand-in for Minecraft's PlayerSkinDrawer (class_7532), so the mod runs without the game.
package net.minecraft;

public final class class_7532 {
	private class_7532() {
	}

	public static void method_44443(class_332 context, class_2960 texture, int x, int y, int size) {
		context.skin(texture, x, y, size);
	}
}
