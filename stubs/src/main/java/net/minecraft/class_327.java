// Stand-in for Minecraft's TextRenderer (class_327), so the mod runs without the game.
// Every glyph is 6 pixels wide and lines are 9 high, close to the game's default font.
package net.minecraft;

public final class class_327 {
	public final int fontHeight = 9;

	public int getWidth(String text) {
		return text.length() * 6;
	}

	public int getWidth(class_2561 text) {
		return getWidth(text.getString());
	}
}
