// Stand-in for Minecraft's DrawContext (class_332), so the mod runs without the game.
// Nothing is rasterised: each draw call prints one line (when this frame prints at all).
package net.minecraft;

import java.util.Locale;

/**
 * Draws are printed as text lines rather than drawn as pixels. When the scissor box is set, a
 * whole draw is dropped if its starting x, y lies outside the box, where the game clips pixel by
 * pixel. A second enableScissor replaces the box rather than nesting as the game's scissor stack
 * does.
 */
public final class class_332 {
	private final int width;
	private final int height;
	private final boolean print;
	private float alpha = 1.0f;
	private int[] scissor;

	public class_332(int width, int height, boolean print) {
		this.width = width;
		this.height = height;
		this.print = print;
	}

	void out(String line) {
		if (print) System.out.println(line);
	}

	/** Until disabled, draws whose x, y lie outside this box are left out, as the game clips them. */
	public void enableScissor(int x1, int y1, int x2, int y2) {
		scissor = new int[]{x1, y1, x2, y2};
	}

	public void disableScissor() {
		scissor = null;
	}

	private boolean clipped(int x, int y) {
		return scissor != null && (x < scissor[0] || y < scissor[1] || x >= scissor[2] || y >= scissor[3]);
	}

	public int method_51421() {
		return width;
	}

	public int method_51443() {
		return height;
	}

	/**
	 * Only alpha is kept and the red, green and blue arguments are ignored, unlike the game, which
	 * tints later draws with all four.
	 */
	public void method_51422(float red, float green, float blue, float alpha) {
		this.alpha = alpha;
	}

	public void method_25302(class_2960 texture, int x, int y, int u, int v, int width, int height) {
		texture(texture, x, y, width, height);
	}

	public void method_25293(class_2960 texture, int x, int y, int width, int height, float u, float v,
		int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
		texture(texture, x, y, width, height);
	}

	private void texture(class_2960 texture, int x, int y, int width, int height) {
		if (clipped(x, y)) return;
		out(String.format(Locale.ROOT, "draw texture %s %d %d %d %d alpha=%.2f", texture, x, y, width, height, alpha));
	}

	public int method_25303(class_327 renderer, String text, int x, int y, int color) {
		if (clipped(x, y)) return x + renderer.getWidth(text);
		String shade = (color & 0xFFFFFF) == 0xFFFFFF || (color & 0xFFFFFF) == 0xE0E0E0 ? ""
			: String.format(Locale.ROOT, " color=%06X", color & 0xFFFFFF);
		out("draw text \"" + text + "\" " + x + " " + y + shade);
		return x + renderer.getWidth(text);
	}

	public int method_35720(class_327 renderer, class_5481 text, int x, int y, int color) {
		return method_25303(renderer, text.string(), x, y, color);
	}

	public void method_51427(class_1799 stack, int x, int y) {
		if (clipped(x, y)) return;
		out("draw item " + class_7923.field_41178.method_10221(stack.method_7909()) + " " + x + " " + y);
	}

	public void drawTooltip(class_327 renderer, class_2561 text, int x, int y) {
		out("draw tooltip \"" + text.getString() + "\" " + x + " " + y);
	}

	void skin(class_2960 texture, int x, int y, int size) {
		if (clipped(x, y)) return;
		out("draw skin " + texture + " " + x + " " + y + " " + size);
	}
}
