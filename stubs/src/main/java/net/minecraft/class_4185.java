// Stand-in for Minecraft's ButtonWidget (class_4185), so the mod runs without the game.
package net.minecraft;

public final class class_4185 extends class_339 {
	private final class_4241 onPress;

	private class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
		super(x, y, width, height, message);
		this.onPress = onPress;
	}

	public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
		return new class_7840(message, onPress);
	}

	@Override
	protected void onClick(double mouseX, double mouseY) {
		onPress.onPress(this);
	}

	/** The label centred on the button, grey while inactive. */
	@Override
	protected void renderWidget(class_332 context, int mouseX, int mouseY, float delta) {
		// Only the label is drawn, with no button background, unlike the game, which draws the
		// button sprite beneath the text.
		class_327 font = class_310.method_1551().field_1772;
		String label = message.getString();
		context.method_25303(font, label, x + (field_22758 - font.getWidth(label)) / 2, y + (height - 8) / 2,
			field_22763 ? 0xFFFFFFFF : 0xFFA0A0A0);
	}

	public interface class_4241 {
		void onPress(class_4185 button);
	}

	public static final class class_7840 {
		private final class_2561 message;
		private final class_4241 onPress;
		private int width = 150, height = 20;

		private class_7840(class_2561 message, class_4241 onPress) {
			this.message = message;
			this.onPress = onPress;
		}

		public class_7840 method_46437(int width, int height) {
			this.width = width;
			this.height = height;
			return this;
		}

		public class_7840 method_46432(int width) {
			this.width = width;
			return this;
		}

		public class_4185 method_46431() {
			return new class_4185(0, 0, width, height, message, onPress);
		}
	}
}
