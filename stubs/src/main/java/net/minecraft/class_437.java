// Stand-in for Minecraft's Screen (class_437), so the mod runs without the game.
// Wheel turns go to the child under the pointer; escape closes the screen, tab moves the focus.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 extends class_362 {
	public final class_2561 field_22785;
	protected class_310 field_22787;
	public int field_22789;
	public int height;
	protected class_327 field_22793;
	protected final List<class_364> children = new ArrayList<>();
	private boolean initialized;

	protected class_437(class_2561 title) {
		this.field_22785 = title;
	}

	/** The first time builds the screen; coming back to it later only lays it out again. */
	public final void init(class_310 client, int width, int height) {
		this.field_22787 = client;
		this.field_22793 = client.field_1772;
		this.field_22789 = width;
		this.height = height;
		if (!initialized) {
			children.clear();
			method_25426();
		} else {
			method_48640();
		}
		initialized = true;
	}

	protected void method_25426() {
	}

	protected void method_48640() {
	}

	protected <T extends class_364> T method_37063(T child) {
		children.add(child);
		return child;
	}

	protected void method_48265(class_364 element) {
		setFocused(element);
	}

	@Override
	public List<? extends class_364> method_25396() {
		return children;
	}

	public void method_25419() {
		field_22787.method_1507(null);
	}

	public void render(class_332 context, int mouseX, int mouseY, float delta) {
		for (class_364 child : children) {
			if (child instanceof class_339 widget) widget.method_25394(context, mouseX, mouseY, delta);
		}
	}

	@Override
	public boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
		for (class_364 child : children) {
			if (child.method_25405(mouseX, mouseY)) return child.mouseScrolled(mouseX, mouseY, horizontalAmount, verticalAmount);
		}
		return false;
	}

	@Override
	public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
		// Always closes; the game first asks shouldCloseOnEsc.
		if (keyCode == 256) {
			method_25419();
			return true;
		}
		// Tab cycles children in order, ignoring shift, unlike the game's focus navigation.
		if (keyCode == 258 && !children.isEmpty()) {
			setFocused(children.get((children.indexOf(method_25399()) + 1) % children.size()));
			return true;
		}
		return super.keyPressed(keyCode, scanCode, modifiers);
	}
}
