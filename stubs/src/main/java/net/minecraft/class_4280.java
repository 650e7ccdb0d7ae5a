// Stand-in for Minecraft's AlwaysSelectedEntryListWidget (class_4280), with the EntryListWidget
// parts it inherits, so the mod runs without the game. Rows are itemHeight apart from 4 below the
// top, centred at getRowWidth(), and scroll by half a row per wheel step.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class class_4280<E extends class_4280.class_4281<E>> extends class_339 {
	protected final class_310 client;
	protected final int itemHeight;
	private final List<E> entries = new ArrayList<>();
	private double scroll;
	private E focused;

	public class_4280(class_310 client, int width, int height, int y, int itemHeight) {
		super(0, y, width, height, class_2561.method_43473());
		this.client = client;
		this.itemHeight = itemHeight;
	}

	public void method_25314(Collection<E> next) {
		entries.clear();
		entries.addAll(next);
		focused = null;
		method_25307(scroll);
	}

	public void method_25307(double amount) {
		scroll = Math.max(0, Math.min(amount, Math.max(0, entries.size() * itemHeight + 4 - height)));
	}

	public int method_25322() {
		return 220;
	}

	public void method_57712(int width, class_8132 layout) {
		field_22758 = width;
		height = layout.method_57727();
		x = 0;
		y = layout.method_48998();
	}

	public class_364 method_25399() {
		return focused;
	}

	public E method_25336() {
		return focused;
	}

	private int rowLeft() {
		return x + field_22758 / 2 - method_25322() / 2 + 2;
	}

	private int rowTop(int index) {
		return y + 4 - (int) scroll + index * itemHeight;
	}

	private E entryAt(double mouseX, double mouseY) {
		if (!method_25405(mouseX, mouseY) || mouseX < rowLeft() || mouseX >= rowLeft() + method_25322()) return null;
		int index = (int) Math.floor((mouseY - y - 4 + scroll) / itemHeight);
		return index >= 0 && index < entries.size() ? entries.get(index) : null;
	}

	/** Draws the rows that lie wholly inside the list's area. */
	@Override
	protected void renderWidget(class_332 context, int mouseX, int mouseY, float delta) {
		// No scrollbar, list background or selection highlight is drawn, all of which the game's
		// list draws around its rows.
		E hovered = entryAt(mouseX, mouseY);
		for (int i = 0; i < entries.size(); i++) {
			int top = rowTop(i);
			if (top < y || top + itemHeight > y + height) continue;
			E entry = entries.get(i);
			entry.method_25343(context, i, top, rowLeft(), method_25322() - 4, itemHeight - 4, mouseX, mouseY, entry == hovered, delta);
		}
	}

	@Override
	public boolean method_25402(double mouseX, double mouseY, int button) {
		E entry = entryAt(mouseX, mouseY);
		if (entry == null) return false;
		focused = entry;
		return entry.method_25402(mouseX, mouseY, button);
	}

	@Override
	public boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
		method_25307(scroll - verticalAmount * itemHeight / 2.0);
		return true;
	}

	public abstract static class class_4281<E extends class_4281<E>> implements class_364 {
		public abstract class_2561 method_37006();

		public abstract void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight,
			int mouseX, int mouseY, boolean hovered, float tickDelta);
	}
}
