// Stand-in for Cloth Config's ClothConfigScreen, so the mod runs without the library: the title,
// one tab button per category, the selected category's entries in a scrolling list, and Cancel
// and Save. Save runs every entry's save consumer (all categories), then the saving runnable.
package me.shedaniel.clothconfig2.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.Tooltip;
import me.shedaniel.clothconfig2.gui.entries.AbstractConfigListEntry;
import me.shedaniel.math.Rectangle;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_362;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

public class ClothConfigScreen extends class_437 {
	private static final int TAB_W = 80, TAB_GAP = 4, LIST_TOP = 48, FOOTER = 40, ROW_W = 560;

	private final class_437 parent;
	private final List<ConfigCategory> categories;
	private final Runnable savingRunnable;
	private final ListWidget<AbstractConfigListEntry<?>> list = new ListWidget<>(this);
	private final List<class_4185> tabs = new ArrayList<>();
	private final List<Tooltip> tooltips = new ArrayList<>();
	private class_4185 cancel, save;

	public ClothConfigScreen(class_437 parent, class_2561 title, List<ConfigCategory> categories, Runnable savingRunnable) {
		super(title);
		this.parent = parent;
		this.categories = categories;
		this.savingRunnable = savingRunnable;
		for (ConfigCategory category : categories) {
			for (AbstractConfigListEntry<?> entry : category.getEntries()) entry.setScreen(this);
		}
	}

	public ListWidget<?> getListWidget() {
		return list;
	}

	public void addTooltip(Tooltip tooltip) {
		tooltips.add(tooltip);
	}

	@Override
	protected void method_25426() {
		for (int i = 0; i < categories.size(); i++) {
			int index = i;
			tabs.add(method_37063(class_4185.method_46430(categories.get(i).getCategoryKey(), b -> select(index))
				.method_46437(TAB_W, 20).method_46431()));
		}
		method_37063(list);
		cancel = method_37063(class_4185.method_46430(class_5244.field_24335, b -> method_25419()).method_46437(150, 20).method_46431());
		save = method_37063(class_4185.method_46430(class_2561.method_43471("text.cloth-config.save_and_done"), b -> saveAll())
			.method_46437(150, 20).method_46431());
		method_48640();
		if (!categories.isEmpty()) select(0);
	}

	/** Tabs centred in a row at y 22, the list from y 48 to 40 above the bottom, Cancel and Save centred at the bottom. */
	@Override
	protected void method_48640() {
		int left = (field_22789 - (tabs.size() * (TAB_W + TAB_GAP) - TAB_GAP)) / 2;
		for (int i = 0; i < tabs.size(); i++) {
			tabs.get(i).method_46421(left + i * (TAB_W + TAB_GAP));
			tabs.get(i).method_46419(22);
		}
		list.setBounds(field_22789, LIST_TOP, height - FOOTER, Math.min(ROW_W, field_22789 - 40));
		cancel.method_46421(field_22789 / 2 - 154);
		save.method_46421(field_22789 / 2 + 4);
		cancel.method_46419(height - 26);
		save.method_46419(height - 26);
	}

	private void select(int index) {
		for (int i = 0; i < tabs.size(); i++) tabs.get(i).field_22763 = i != index;
		list.replaceEntries(categories.get(index).getEntries());
	}

	/** The first error of any category, with the name of the entry it belongs to. */
	private Optional<String> error() {
		for (ConfigCategory category : categories) {
			for (AbstractConfigListEntry<?> entry : category.getEntries()) {
				Optional<class_2561> error = entry.getConfigError();
				if (error.isPresent()) return Optional.of(entry.getDisplayedFieldName().getString() + ": " + error.get().getString());
			}
		}
		return Optional.empty();
	}

	/** Nothing is saved while an entry has an error. */
	private void saveAll() {
		if (error().isPresent()) return;
		for (ConfigCategory category : categories) {
			for (AbstractConfigListEntry<?> entry : category.getEntries()) entry.save();
		}
		savingRunnable.run();
		field_22787.method_1507(parent);
	}

	/** Cancel and Escape leave without saving. */
	@Override
	public void method_25419() {
		// This stub leaves at once even with unsaved edits, unlike Cloth Config, which by default
		// asks first.
		field_22787.method_1507(parent);
	}

	/** Save is offered only while no entry has an error; checked again here, as typing may have fixed it since the last frame. */
	@Override
	public boolean method_25402(double mouseX, double mouseY, int button) {
		save.field_22763 = error().isEmpty();
		return super.method_25402(mouseX, mouseY, button);
	}

	@Override
	public void render(class_332 context, int mouseX, int mouseY, float delta) {
		tooltips.clear();
		Optional<String> error = error();
		save.field_22763 = error.isEmpty();
		String title = field_22785.getString();
		context.method_25303(field_22793, title, (field_22789 - field_22793.getWidth(title)) / 2, 8, 0xFFFFFFFF);
		list.render(context, mouseX, mouseY, delta);
		super.render(context, mouseX, mouseY, delta);
		error.ifPresent(text -> context.method_25303(field_22793, text, (field_22789 - field_22793.getWidth(text)) / 2,
			height - FOOTER + 3, 0xFFFF5555));
		for (Tooltip tooltip : tooltips) {
			for (int i = 0; i < tooltip.lines().length; i++) {
				context.drawTooltip(field_22793, tooltip.lines()[i], tooltip.point().x, tooltip.point().y + 10 * i);
			}
		}
	}

	/**
	 * The entries of one category stacked from 4 px below the top, each as tall as it says, scrolled
	 * 24 px per wheel step. Draws outside the list's band are clipped.
	 */
	public static final class ListWidget<R extends AbstractConfigListEntry<?>> extends class_362 {
		/** The area of the entry under the pointer in this frame (entries set it while drawn). */
		public Rectangle thisTimeTarget;
		private final ClothConfigScreen screen;
		private final List<R> entries = new ArrayList<>();
		private int width, top, bottom, rowWidth, scroll;

		ListWidget(ClothConfigScreen screen) {
			this.screen = screen;
		}

		void setBounds(int width, int top, int bottom, int rowWidth) {
			this.width = width;
			this.top = top;
			this.bottom = bottom;
			this.rowWidth = rowWidth;
			setScroll(scroll);
		}

		void replaceEntries(List<? extends R> next) {
			setFocused(null);
			entries.clear();
			entries.addAll(next);
			scroll = 0;
		}

		public int getScroll() {
			return scroll;
		}

		@SuppressWarnings("unchecked")
		public R getFocused() {
			return (R) method_25399();
		}

		@Override
		public List<R> method_25396() {
			return entries;
		}

		private void setScroll(int amount) {
			int content = 8;
			for (R entry : entries) content += entry.getItemHeight();
			scroll = Math.max(0, Math.min(amount, content - (bottom - top)));
		}

		void render(class_332 context, int mouseX, int mouseY, float delta) {
			thisTimeTarget = null;
			setScroll(scroll);
			context.enableScissor(0, top, width, bottom);
			int left = (width - rowWidth) / 2, y = top + 4 - scroll;
			for (int i = 0; i < entries.size(); i++) {
				R entry = entries.get(i);
				int height = entry.getItemHeight();
				entry.place(left, y, rowWidth);
				boolean hovered = method_25405(mouseX, mouseY) && entry.method_25405(mouseX, mouseY);
				entry.render(context, i, y, left, rowWidth, height, mouseX, mouseY, hovered, delta);
				y += height;
			}
			context.disableScissor();
		}

		@Override
		public boolean method_25405(double mouseX, double mouseY) {
			return mouseX >= 0 && mouseX < width && mouseY >= top && mouseY < bottom;
		}

		/** Lays the entries out for the current scroll first (a silent frame), so the click meets what is shown. */
		@Override
		public boolean method_25402(double mouseX, double mouseY, int button) {
			render(new class_332(screen.field_22789, screen.height, false), (int) mouseX, (int) mouseY, 0);
			screen.tooltips.clear();
			setFocused(null);
			return super.method_25402(mouseX, mouseY, button);
		}

		@Override
		public boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
			setScroll(scroll - (int) Math.round(verticalAmount * 24));
			return true;
		}
	}
}
