// Stand-in for Minecraft's DirectionalLayoutWidget (class_8667), so the mod runs without the game.
// Only the vertical direction is used: children stacked top to bottom with the spacing between.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class class_8667 implements class_8021 {
	private final List<class_8021> children = new ArrayList<>();
	private final class_7847 positioner = new class_7847();
	private int x, y, spacing;

	private class_8667() {
	}

	public static class_8667 method_52741() {
		return new class_8667();
	}

	public class_8667 method_52735(int spacing) {
		this.spacing = spacing;
		return this;
	}

	public class_7847 method_52740() {
		return positioner;
	}

	public <T extends class_8021> T method_52736(T widget) {
		children.add(widget);
		return widget;
	}

	/** Places the children below each other, centred on the widest when the positioner says so. */
	private void layout() {
		int width = method_25368(), top = y;
		for (class_8021 child : children) {
			child.method_46421(positioner.centerHorizontally ? x + (width - child.method_25368()) / 2 : x);
			child.method_46419(top);
			top += child.getHeight() + spacing;
		}
	}

	@Override
	public void method_46421(int x) {
		this.x = x;
		layout();
	}

	@Override
	public void method_46419(int y) {
		this.y = y;
		layout();
	}

	@Override
	public int getX() {
		return x;
	}

	@Override
	public int getY() {
		return y;
	}

	@Override
	public int method_25368() {
		int width = 0;
		for (class_8021 child : children) width = Math.max(width, child.method_25368());
		return width;
	}

	@Override
	public int getHeight() {
		int height = 0;
		for (class_8021 child : children) height += child.getHeight();
		return height + spacing * Math.max(0, children.size() - 1);
	}

	@Override
	public void method_48206(Consumer<class_339> consumer) {
		for (class_8021 child : children) child.method_48206(consumer);
	}
}
