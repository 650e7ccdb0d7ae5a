// Stand-in for Minecraft's AbstractParentElement (class_362), with the ParentElement parts it
// inherits, so the mod runs without the game. A click goes to the child under the pointer, which
// takes the focus; keys and typed characters go to the focused child.
package net.minecraft;

import java.util.List;

public abstract class class_362 implements class_364 {
	private class_364 focused;

	public abstract List<? extends class_364> method_25396();

	public class_364 method_25399() {
		return focused;
	}

	public void setFocused(class_364 child) {
		if (focused != null && focused != child) focused.method_25365(false);
		focused = child;
		if (child != null) child.method_25365(true);
	}

	@Override
	public boolean method_25402(double mouseX, double mouseY, int button) {
		for (class_364 child : List.copyOf(method_25396())) {
			if (child.method_25405(mouseX, mouseY)) {
				setFocused(child);
				return child.method_25402(mouseX, mouseY, button);
			}
		}
		return false;
	}

	@Override
	public void method_25365(boolean focused) {
		if (!focused) setFocused(null);
	}

	@Override
	public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
		return focused != null && focused.keyPressed(keyCode, scanCode, modifiers);
	}

	@Override
	public boolean charTyped(char chr, int modifiers) {
		return focused != null && focused.charTyped(chr, modifiers);
	}
}
