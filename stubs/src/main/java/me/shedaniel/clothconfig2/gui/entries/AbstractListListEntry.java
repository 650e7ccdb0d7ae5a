// Stand-in for Cloth Config's AbstractListListEntry and its AbstractListCell, so the mod runs
// without the library: a list setting shown as a header line and one cell per element.
package me.shedaniel.clothconfig2.gui.entries;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import me.shedaniel.math.Rectangle;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_362;
import net.minecraft.class_364;
import net.minecraft.class_6379;
import net.minecraft.class_6382;

public abstract class AbstractListListEntry<T, C extends AbstractListListEntry.AbstractListCell<T, C, SELF>,
	SELF extends AbstractListListEntry<T, C, SELF>> extends AbstractConfigListEntry<List<T>> {
	public static final class_2960 CONFIG_TEX = class_2960.method_60655("cloth-config2", "textures/gui/cloth_config.png");

	protected final List<C> cells = new ArrayList<>();
	/** The entry's clickable children: the reset button, then the cells. */
	protected final List<class_364> widgets = new ArrayList<>();
	protected final List<class_6379> narratables = new ArrayList<>();
	private final List<T> initial;
	private final BiFunction<T, SELF, C> createNewCell;
	private final boolean deleteButtonEnabled, insertInFront;
	private Function<T, Optional<class_2561>> cellErrorSupplier = value -> Optional.empty();
	private boolean expanded, filled;

	public AbstractListListEntry(class_2561 fieldName, List<T> value, boolean defaultExpanded,
		Supplier<Optional<class_2561[]>> tooltipSupplier, Consumer<List<T>> saveConsumer, Supplier<List<T>> defaultValue,
		class_2561 resetButtonKey, boolean requiresRestart, boolean deleteButtonEnabled, boolean insertInFront,
		BiFunction<T, SELF, C> createNewCell) {
		super(fieldName, tooltipSupplier, defaultValue, saveConsumer, resetButtonKey);
		this.initial = new ArrayList<>(value);
		this.expanded = defaultExpanded;
		this.deleteButtonEnabled = deleteButtonEnabled;
		this.insertInFront = insertInFront;
		this.createNewCell = createNewCell;
		widgets.add(resetWidget);
	}

	public abstract SELF self();

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public void setCellErrorSupplier(Function<T, Optional<class_2561>> cellErrorSupplier) {
		this.cellErrorSupplier = cellErrorSupplier;
	}

	public boolean isInsertButtonEnabled() {
		return isEditable();
	}

	public boolean isDeleteButtonEnabled() {
		return deleteButtonEnabled && isEditable();
	}

	/** The cells are made here, not in the constructor: the cell factory may read fields the subclass sets after super(). */
	@Override
	public void setScreen(ClothConfigScreen screen) {
		super.setScreen(screen);
		if (!filled) setValue(initial);
	}

	@Override
	public List<T> getValue() {
		if (!filled) return new ArrayList<>(initial);
		List<T> values = new ArrayList<>();
		for (C cell : cells) values.add(cell.getValue());
		return values;
	}

	/** Drops every cell and makes one per value (the reset uses it). */
	@Override
	protected void setValue(List<T> values) {
		filled = true;
		for (C cell : List.copyOf(cells)) dropCell(cell);
		for (T value : values) addCell(cells.size(), value);
	}

	private C addCell(int index, T value) {
		C cell = createNewCell.apply(value, self());
		cells.add(index, cell);
		widgets.add(cell);
		narratables.add(cell);
		return cell;
	}

	private void dropCell(C cell) {
		cell.onDelete();
		cells.remove(cell);
		widgets.remove(cell);
		narratables.remove(cell);
	}

	Optional<class_2561> cellError(T value) {
		return cellErrorSupplier.apply(value);
	}

	/** The first cell's error stands for the list's. */
	@Override
	public Optional<class_2561> getConfigError() {
		for (C cell : cells) {
			Optional<class_2561> error = cell.getConfigError();
			if (error.isPresent()) return error;
		}
		return Optional.empty();
	}

	@Override
	public List<? extends class_364> method_25396() {
		return widgets;
	}

	/** The header line, then the cells while expanded. */
	@Override
	public int getItemHeight() {
		int height = LINE;
		if (expanded) for (C cell : cells) height += cell.getCellHeight();
		return height;
	}

	/** The insert mark is the 9x9 square at (x - 2, y + 5); the delete mark sits right of it. */
	public boolean isInsideCreateNew(double mouseX, double mouseY) {
		return isInsertButtonEnabled() && new Rectangle(area().x - 2, area().y + 5, 9, 9).contains(mouseX, mouseY);
	}

	public boolean isInsideDelete(double mouseX, double mouseY) {
		return isDeleteButtonEnabled() && new Rectangle(area().x + 7, area().y + 5, 9, 9).contains(mouseX, mouseY);
	}

	@Override
	public void setFocused(class_364 child) {
		super.setFocused(child);
		for (C cell : cells) cell.updateSelected(cell == child);
	}

	/** The insert mark adds an empty cell (made from null) and focuses its first widget, so typing goes there. */
	@Override
	public boolean method_25402(double mouseX, double mouseY, int button) {
		if (isInsideCreateNew(mouseX, mouseY)) {
			C cell = addCell(insertInFront ? 0 : cells.size(), null);
			setExpanded(true);
			setFocused(cell);
			if (!cell.method_25396().isEmpty()) cell.setFocused(cell.method_25396().get(0));
			return true;
		}
		if (isInsideDelete(mouseX, mouseY)) {
			int focused = cells.indexOf(method_25399());
			if (focused >= 0) dropCell(cells.get(focused));
			return focused >= 0;
		}
		return super.method_25402(mouseX, mouseY, button);
	}

	public abstract static class AbstractListCell<T, SELF extends AbstractListCell<T, SELF, OUTER>,
		OUTER extends AbstractListListEntry<T, SELF, OUTER>> extends class_362 implements class_6379 {
		protected final OUTER listListEntry;

		public AbstractListCell(T value, OUTER listListEntry) {
			this.listListEntry = listListEntry;
		}

		public abstract T getValue();

		public abstract Optional<class_2561> getError();

		public abstract int getCellHeight();

		public abstract void render(class_332 graphics, int index, int y, int x, int entryWidth, int entryHeight,
			int mouseX, int mouseY, boolean isSelected, float delta);

		public abstract void method_37020(class_6382 builder);

		/** The entry's cell error supplier first, then the cell's own error. */
		public Optional<class_2561> getConfigError() {
			Optional<class_2561> error = ((AbstractListListEntry<T, SELF, OUTER>) listListEntry).cellError(getValue());
			return error.isPresent() ? error : getError();
		}

		public void updateSelected(boolean isSelected) {
		}

		/** A removed cell gives up the entry's focus. */
		public void onDelete() {
			if (listListEntry.method_25399() == this) listListEntry.setFocused(null);
		}

		@Override
		public boolean method_25405(double mouseX, double mouseY) {
			for (class_364 child : method_25396()) {
				if (child.method_25405(mouseX, mouseY)) return true;
			}
			return false;
		}
	}
}
