// Stand-in for Minecraft's TextFieldWidget (class_342), so the mod runs without the game.
// Typing goes in at the cursor; a click puts the cursor at the end of the text.
package net.minecraft;

import java.util.function.Consumer;

public final class class_342 extends class_339 {
	private String text = "";
	private int cursor;
	private int maxLength = 32;
	private boolean editable = true;
	private int editableColor = 0xFFE0E0E0;
	private class_2561 placeholder;
	private Consumer<String> changedListener;

	public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
		super(x, y, width, height, message);
	}

	public void method_1880(int maxLength) {
		this.maxLength = maxLength;
		if (text.length() > maxLength) setTextInternal(text.substring(0, maxLength));
	}

	public void method_47404(class_2561 placeholder) {
		this.placeholder = placeholder;
	}

	public void method_1852(String text) {
		setTextInternal(text.length() > maxLength ? text.substring(0, maxLength) : text);
		cursor = this.text.length();
	}

	public String method_1882() {
		return text;
	}

	public void method_1863(Consumer<String> listener) {
		this.changedListener = listener;
	}

	public void method_1888(boolean editable) {
		this.editable = editable;
	}

	public void method_1868(int color) {
		this.editableColor = color;
	}

	/**
	 * The shift flag is ignored and no selection is kept, whereas the game's field extends a
	 * selection to the start when it is set.
	 */
	public void method_1870(boolean shiftKeyPressed) {
		cursor = 0;
	}

	private void setTextInternal(String next) {
		boolean changed = !next.equals(text);
		text = next;
		cursor = Math.min(cursor, text.length());
		if (changed && changedListener != null) changedListener.accept(text);
	}

	@Override
	protected void onClick(double mouseX, double mouseY) {
		method_25365(true);
		cursor = text.length();
	}

	@Override
	public boolean charTyped(char chr, int modifiers) {
		if (!editable || !isFocused() || text.length() >= maxLength) return false;
		int at = cursor;
		setTextInternal(text.substring(0, at) + chr + text.substring(at));
		cursor = at + 1;
		return true;
	}

	@Override
	public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
		// Only backspace edits the text here; the game's field also handles delete, arrow keys,
		// home, end and copy/paste shortcuts, which this stub returns as unhandled.
		if (!editable || !isFocused() || keyCode != 259) return false;
		if (cursor > 0) {
			int at = cursor;
			setTextInternal(text.substring(0, at - 1) + text.substring(at));
			cursor = at - 1;
		}
		return true;
	}

	/** The text in the editable colour, or the grey placeholder while empty and unfocused. */
	@Override
	protected void renderWidget(class_332 context, int mouseX, int mouseY, float delta) {
		class_327 font = class_310.method_1551().field_1772;
		if (text.isEmpty() && !isFocused() && placeholder != null) {
			context.method_25303(font, placeholder.getString(), x + 4, y + (height - 8) / 2, 0xFF707070);
		} else {
			context.method_25303(font, text, x + 4, y + (height - 8) / 2, editable ? editableColor : 0xFF707070);
		}
	}
}
