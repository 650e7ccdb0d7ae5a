// Stand-in for Minecraft's ScreenTexts (class_5244), so the mod runs without the game.
package net.minecraft;

public final class class_5244 {
	public static final class_2561 field_24335 = class_2561.method_43471("gui.cancel");

	private class_5244() {
	}
}
