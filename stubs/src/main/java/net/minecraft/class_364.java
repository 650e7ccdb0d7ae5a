// Stand-in for Minecraft's Element (class_364), so the mod runs without the game.
// Key codes are GLFW's: 256 escape, 257 enter, 258 tab, 259 backspace.
package net.minecraft;

public interface class_364 {
	default boolean method_25402(double mouseX, double mouseY, int button) {
		return false;
	}

	default boolean method_25405(double mouseX, double mouseY) {
		return false;
	}

	default void method_25365(boolean focused) {
	}

	default boolean isFocused() {
		return false;
	}

	default boolean keyPressed(int keyCode, int scanCode, int modifiers) {
		return false;
	}

	default boolean charTyped(char chr, int modifiers) {
		return false;
	}

	default boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
		return false;
	}
}
