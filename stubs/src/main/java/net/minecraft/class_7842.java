// Stand-in for Minecraft's TextWidget (class_7842), so the mod runs without the game.
package net.minecraft;

public final class class_7842 extends class_339 {
	public class_7842(class_2561 message, class_327 textRenderer) {
		super(0, 0, textRenderer.getWidth(message), textRenderer.fontHeight, message);
	}

	@Override
	public boolean method_25405(double mouseX, double mouseY) {
		return false;
	}

	@Override
	protected void renderWidget(class_332 context, int mouseX, int mouseY, float delta) {
		context.method_25303(class_310.method_1551().field_1772, message.getString(), x, y, 0xFFFFFFFF);
	}
}
