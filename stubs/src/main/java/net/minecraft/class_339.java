// Stand-in for Minecraft's ClickableWidget (class_339), so the mod runs without the game.
package net.minecraft;

import java.util.function.Consumer;

public abstract class class_339 implements class_364, class_8021 {
	protected int x, y, height;
	public int field_22758;
	public boolean field_22763 = true;
	protected class_2561 message;
	private class_7919 tooltip;
	private boolean focused;

	protected class_339(int x, int y, int width, int height, class_2561 message) {
		this.x = x;
		this.y = y;
		this.field_22758 = width;
		this.height = height;
		this.message = message;
	}

	/** Draws the widget, then its tooltip while the pointer is over it. */
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		renderWidget(context, mouseX, mouseY, delta);
		if (tooltip != null && method_25405(mouseX, mouseY)) {
			context.drawTooltip(class_310.method_1551().field_1772, tooltip.text(), mouseX, mouseY);
		}
	}

	protected abstract void renderWidget(class_332 context, int mouseX, int mouseY, float delta);

	protected void onClick(double mouseX, double mouseY) {
	}

	@Override
	public boolean method_25402(double mouseX, double mouseY, int button) {
		// A click plays no press sound here, unlike the game's widget, which plays the button-down
		// sound before calling onClick.
		if (!field_22763 || button != 0 || !method_25405(mouseX, mouseY)) return false;
		onClick(mouseX, mouseY);
		return true;
	}

	@Override
	public boolean method_25405(double mouseX, double mouseY) {
		return field_22763 && mouseX >= x && mouseY >= y && mouseX < x + field_22758 && mouseY < y + height;
	}

	@Override
	public void method_25365(boolean focused) {
		this.focused = focused;
	}

	@Override
	public boolean isFocused() {
		return focused;
	}

	public void method_25355(class_2561 message) {
		this.message = message;
	}

	public void method_47400(class_7919 tooltip) {
		this.tooltip = tooltip;
	}

	public void method_25358(int width) {
		this.field_22758 = width;
	}

	public void method_37020(class_6382 builder) {
	}

	@Override
	public void method_46421(int x) {
		this.x = x;
	}

	@Override
	public void method_46419(int y) {
		this.y = y;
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
		return field_22758;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public void method_48206(Consumer<class_339> consumer) {
		consumer.accept(this);
	}
}
