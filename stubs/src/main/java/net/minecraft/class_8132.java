// Stand-in for Minecraft's ThreePartsLayoutWidget (class_8132), so the mod runs without the game.
// A header band, a body filling the middle and a footer band, each centred across the screen.
package net.minecraft;

import java.util.function.Consumer;

public final class class_8132 implements class_8021 {
	private final class_437 screen;
	private final int headerHeight;
	private final int footerHeight;
	private class_8021 header, body, footer;

	public class_8132(class_437 screen, int headerHeight, int footerHeight) {
		this.screen = screen;
		this.headerHeight = headerHeight;
		this.footerHeight = footerHeight;
	}

	public <T extends class_8021> T method_48992(T widget) {
		// Each call replaces the previous header, so only the last widget given is laid out; the
		// game's layout adds it to a header area that can hold several widgets.
		header = widget;
		return widget;
	}

	public <T extends class_8021> T method_48999(T widget) {
		body = widget;
		return widget;
	}

	public <T extends class_8021> T method_48996(T widget) {
		footer = widget;
		return widget;
	}

	public int method_48998() {
		return headerHeight;
	}

	public int method_57727() {
		return screen.height - headerHeight - footerHeight;
	}

	public void method_48222() {
		place(header, 0, headerHeight);
		place(body, headerHeight, method_57727());
		place(footer, screen.height - footerHeight, footerHeight);
	}

	private void place(class_8021 part, int top, int band) {
		if (part == null) return;
		part.method_46421((screen.field_22789 - part.method_25368()) / 2);
		part.method_46419(top + (band - part.getHeight()) / 2);
	}

	@Override
	public void method_46421(int x) {
	}

	@Override
	public void method_46419(int y) {
	}

	@Override
	public int getX() {
		return 0;
	}

	@Override
	public int getY() {
		return 0;
	}

	@Override
	public int method_25368() {
		return screen.field_22789;
	}

	@Override
	public int getHeight() {
		return screen.height;
	}

	@Override
	public void method_48206(Consumer<class_339> consumer) {
		for (class_8021 part : new class_8021[]{header, body, footer}) {
			if (part != null) part.method_48206(consumer);
		}
	}
}
