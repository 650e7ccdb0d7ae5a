/*
 * An editable Cloth Config list whose rows are TrackRowCell instances, laid out as a header line
 * followed by one fixed-height line per track. Each cell owns an id field, a picker button, a
 * style toggle and a remove button, and getValue rebuilds a TrackEntry from the trimmed field text
 * and the toggled style. The outer entry positions and draws the rows, and it supplies each row's
 * error. That error comes from running SpotterConfig's conflict checks over the whole current
 * list, by name key for players and by canonical id otherwise. The picker screen writes its choice
 * back through the row's setId.
 */
package dev.ixdator;

import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Supplier;

import me.shedaniel.clothconfig2.api.Tooltip;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import me.shedaniel.clothconfig2.gui.entries.AbstractListListEntry;
import me.shedaniel.math.Point;
import me.shedaniel.math.Rectangle;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_6379;
import net.minecraft.class_6382;
import net.minecraft.class_7919;

/**
 * The track list drawn as one header row and one row per track, each row a single line of columns:
 * a live icon, the id field (red when it duplicates another entry), a picker button, a style toggle
 * and the remove button.
 */
public final class TrackTableListEntry extends AbstractListListEntry<
	SpotterConfig.TrackEntry,
	TrackTableListEntry.TrackRowCell,
	TrackTableListEntry> {

	/**
	 * CELL is both each row's height and the header's height, so the first row starts one CELL
	 * below y.
	 */
	private static final int CELL = 24;
	private static final int ICON = 16;
	private static final int ICON_GAP = 4;
	/**
	 * Widths are laid out from the right edge: remove, gap, style, gap, pick, gap, then the id
	 * field takes the rest.
	 */
	private static final int STYLE_W = 88;
	private static final int PICK_W = 20;
	private static final int DEL_W = 20;
	private static final int GAP = 4;

	/**
	 * ARGB colours for the id text: TEXT_OK normally, TEXT_BAD when the row's error is present.
	 */
	private static final int TEXT_OK = 0xFFE0E0E0;
	private static final int TEXT_BAD = 0xFFFF5555;

	private final TrackIcons.Catalog catalog;
	/**
	 * Handed unevaluated to the picker screen.
	 */
	private final Supplier<List<String>> choices;

	public TrackTableListEntry(
		class_2561 fieldName, class_2561 tooltip,
		List<SpotterConfig.TrackEntry> value,
		TrackIcons.Catalog catalog, Supplier<List<String>> choices,
		Supplier<List<SpotterConfig.TrackEntry>> defaults,
		Consumer<List<SpotterConfig.TrackEntry>> save) {
		super(fieldName, value, true,
			() -> Optional.of(new class_2561[]{tooltip}), save, defaults,
			class_2561.method_43471("text.cloth-config.reset_value"), false, false, false,
			TrackRowCell::new);
		this.catalog = catalog;
		this.choices = choices;
		// Always true, because the override below ignores its argument.
		setExpanded(true);
		// Rows that duplicate another entry are flagged.
		setCellErrorSupplier(entry -> {
			if (catalog == TrackIcons.Catalog.PLAYER) {
				// Players conflict by name key, not by canonical id.
				Set<String> conflicts = SpotterConfig.conflictingNames(getValue());
				String name = SpotterConfig.TrackEntry.nameKey(entry.id);
				return !name.isEmpty() && conflicts.contains(name)
					? Optional.of(class_2561.method_43471("text.soyjak_spotter.config.conflict.player"))
					: Optional.empty();
			}
			Set<String> conflicts = SpotterConfig.conflictingIds(getValue());
			String id = SpotterConfig.TrackEntry.canonical(entry.id);
			return !id.isEmpty() && conflicts.contains(id)
				? Optional.of(class_2561.method_43471("text.soyjak_spotter.config.conflict"))
				: Optional.empty();
		});
	}

	@Override
	public TrackTableListEntry self() {
		return this;
	}

	/** The list is always shown expanded. */
	@Override
	public void setExpanded(boolean expanded) {
		// Keeps the list open whatever the caller asks.
		super.setExpanded(true);
	}

	/** Detaches a row from every list the entry keeps. */
	void removeCell(TrackRowCell cell) {
		// The row is also taken out of widgets and narratables as well as cells, and removing it
		// from cells stops the render loop from drawing it.
		cell.onDelete();
		cells.remove(cell);
		widgets.remove(cell);
		narratables.remove(cell);
	}

	@Override
	public void render(class_332 graphics, int index, int y, int x, int entryWidth, int entryHeight,
		int mouseX, int mouseY, boolean hovered, float delta) {
		if (isMouseInside(mouseX, mouseY, x, y, entryWidth, entryHeight)) {
			Rectangle area = getEntryArea(x, y, entryWidth, entryHeight);
			// Records this entry's area, shifted by the current scroll, as the list's target.
			if ((Object) getParent() instanceof ClothConfigScreen.ListWidget<?> list) {
				list.thisTimeTarget =
					new Rectangle(area.x, area.y + getParent().getScroll(), area.width, area.height);
			}
			getTooltip(mouseX, mouseY).map(tip -> Tooltip.of(new Point(mouseX, mouseY), wrapLinesToScreen(tip)))
				.ifPresent(this::addTooltip);
		}

		boolean hoverName = labelWidget.method_25405(mouseX, mouseY);
		boolean hoverInsert = isInsideCreateNew(mouseX, mouseY);
		boolean hoverDelete = isInsideDelete(mouseX, mouseY);
		if (isInsertButtonEnabled()) {
			// The insert mark uses a 9x9 texture region, and its second copy 9 pixels lower is the
			// hovered look.
			graphics.method_25302(CONFIG_TEX, x - 15 + 13, y + 5, 42, hoverInsert ? 9 : 0, 9, 9);
		}

		resetWidget.method_46421(x + entryWidth - resetWidget.method_25368());
		resetWidget.method_46419(y);
		// Reset is clickable only when editing is allowed, a default exists and the value differs
		// from it.
		resetWidget.field_22763 = isEditable() && getDefaultValue().isPresent() && !isMatchDefault();
		resetWidget.method_25394(graphics, mouseX, mouseY, delta);

		// The header text leaves room for the insert and delete marks when they are shown.
		int summaryX = x + ((isInsertButtonEnabled() || isDeleteButtonEnabled()) ? 6 : 0)
			+ (isInsertButtonEnabled() ? 9 : 0) + (isDeleteButtonEnabled() ? 9 : 0);
		// The label highlights only when hovered and no button under the mouse competes.
		int headerColor = hoverName && !resetWidget.method_25405(mouseX, mouseY) && !hoverDelete && !hoverInsert
			? 0xFFE6FE16 : getPreferredTextColor();
		graphics.method_35720(class_310.method_1551().field_1772,
			getDisplayedFieldName().method_30937(), summaryX, y + 6, headerColor);

		// Rows are indented 14 px and stacked downward, so with fixed heights row n (from 0) sits
		// at y + CELL*(n+1).
		int rowY = y + CELL;
		for (TrackRowCell cell : cells) {
			// A row gets the highlight only if it is this entry's focused child and this entry is
			// the parent's focused one.
			boolean rowHovered = getParent().getFocused() != null
				&& getParent().getFocused().equals(this)
				&& method_25399() != null && method_25399().equals(cell);
			cell.render(graphics, -1, rowY, x + 14, entryWidth - 14, cell.getCellHeight(),
				mouseX, mouseY, rowHovered, delta);
			rowY += cell.getCellHeight();
		}
	}

	public static final class TrackRowCell extends AbstractListListEntry.AbstractListCell<
		SpotterConfig.TrackEntry,
		TrackRowCell,
		TrackTableListEntry> {

		private final class_342 id;
		private final class_4185 pick;
		private final class_4185 style;
		private final class_4185 remove;
		private AlertStyle chosen;
		private boolean selected, hovered;

		public TrackRowCell(SpotterConfig.TrackEntry value, TrackTableListEntry list) {
			super(value, list);
			SpotterConfig.TrackEntry track = value == null
				? new SpotterConfig.TrackEntry("", AlertStyle.CIRCLE) : value;
			// The style lives in chosen, apart from the field text, and getValue combines the two.
			chosen = track.style();

			// Player names are capped at 16 characters, ids at 256.
			boolean players = list.catalog == TrackIcons.Catalog.PLAYER;
			this.id = new class_342(class_310.method_1551().field_1772,
				0, 0, 100, 20, class_2561.method_43471("text.soyjak_spotter.config.entry.id"));
			this.id.method_1880(players ? 16 : 256);
			this.id.method_47404(class_2561.method_43471(players
				? "text.soyjak_spotter.config.entry.nick" : "text.soyjak_spotter.config.entry.hint"));
			setId(track.id == null ? "" : track.id);
			this.pick = class_4185.method_46430(class_2561.method_43470("..."), b -> openPicker())
				.method_46437(PICK_W, 20).method_46431();
			this.pick.method_47400(class_7919.method_47407(class_2561.method_43471(players
				? "text.soyjak_spotter.config.pick.players.tooltip"
				: "text.soyjak_spotter.config.pick.tooltip")));
			this.style = class_4185.method_46430(styleLabel(chosen), b -> {
				// The toggle flips between the two styles and relabels itself so the label matches
				// chosen.
				chosen = chosen == AlertStyle.CIRCLE ? AlertStyle.SOYJAK : AlertStyle.CIRCLE;
				b.method_25355(styleLabel(chosen));
			}).method_46437(STYLE_W, 20).method_46431();
			// Removal goes through the outer entry, so the row leaves all of its lists together.
			this.remove = class_4185.method_46430(class_2561.method_43470("x"), b -> listListEntry.removeCell(this))
				.method_46437(DEL_W, 20).method_46431();
		}

		@Override
		public SpotterConfig.TrackEntry getValue() {
			// Trimming means surrounding spaces never count as part of the id.
			return new SpotterConfig.TrackEntry(id.method_1882().trim(), chosen);
		}

		@Override
		public Optional<class_2561> getError() {
			// Row errors come from the list's cell error supplier through getConfigError, not from
			// here.
			return Optional.empty();
		}

		@Override
		public int getCellHeight() {
			return CELL;
		}

		@Override
		public void updateSelected(boolean isSelected) {
			this.selected = isSelected;
		}

		@Override
		public void render(class_332 graphics, int index, int y, int x, int entryWidth, int entryHeight,
			int mouseX, int mouseY, boolean isSelected, float delta) {
			int iconX = x;
			int idX = x + ICON + ICON_GAP;
			// Example, x=0 and entryWidth=300: style at 188, pick at 164, id at 20 with width 140,
			// remove at 280. The id field is never narrower than 40.
			int styleX = x + entryWidth - STYLE_W - DEL_W - GAP;
			int pickX = styleX - GAP - PICK_W;
			int idWidth = Math.max(40, pickX - GAP - idX);

			id.method_46421(idX);
			id.method_46419(y + 2);
			id.method_25358(idWidth);
			pick.method_46421(pickX);
			pick.method_46419(y + 2);
			pick.method_25358(PICK_W);
			style.method_46421(styleX);
			style.method_46419(y + 2);
			style.method_25358(STYLE_W);
			remove.method_46421(x + entryWidth - DEL_W);
			remove.method_46419(y + 2);
			remove.method_25358(DEL_W);

			boolean editable = listListEntry.isEditable();
			// When the list is not editable, all four controls are disabled.
			id.method_1888(editable);
			pick.field_22763 = editable;
			style.field_22763 = editable;
			remove.field_22763 = editable;
			// An error turns the id text red and shows the message as the field's tooltip; with no
			// error the tooltip is cleared.
			boolean invalid = getConfigError().isPresent();
			id.method_1868(invalid ? TEXT_BAD : TEXT_OK);
			id.method_47400(invalid ? class_7919.method_47407(getConfigError().orElse(class_2561.method_43473())) : null);
			// The field's focus follows row selection.
			id.method_25365(selected);
			if (!selected) {
				id.method_1870(false);
			}

			// The icon is drawn from the live field text on every frame, so it changes while
			// typing; y+4 centres the 16 px icon in the 24 px row.
			TrackIcons.draw(graphics, listListEntry.catalog, id.method_1882(), iconX, y + 4);

			id.method_25394(graphics, mouseX, mouseY, delta);
			pick.method_25394(graphics, mouseX, mouseY, delta);
			style.method_25394(graphics, mouseX, mouseY, delta);
			remove.method_25394(graphics, mouseX, mouseY, delta);
			// Hover is measured after drawing and feeds the narration priority below.
			this.hovered = id.method_25405(mouseX, mouseY) || pick.method_25405(mouseX, mouseY)
				|| style.method_25405(mouseX, mouseY) || remove.method_25405(mouseX, mouseY);
		}

		@Override
		public List<? extends class_364> method_25396() {
			// Exposes all four controls as this row's children.
			return List.of(id, pick, style, remove);
		}

		@Override
		public class_6379.class_6380 method_37018() {
			// Narration priority: selected outranks hovered, which outranks neither.
			return selected ? class_6379.class_6380.field_33786
				: hovered ? class_6379.class_6380.field_33785
					: class_6379.class_6380.field_33784;
		}

		@Override
		public void method_37020(class_6382 builder) {
			// Only the id field contributes narration.
			id.method_37020(builder);
		}

		/**
		 * Serves both the constructor and the picker callback, so a picked value replaces the
		 * whole field text.
		 */
		private void setId(String value) {
			id.method_1852(value);
			id.method_1870(false);
		}

		private void openPicker() {
			boolean players = listListEntry.catalog == TrackIcons.Catalog.PLAYER;
			// The config screen is passed as the picker's parent; players get their own title key.
			class_310.method_1551().method_1507(new RegistryPickScreen(
				listListEntry.getConfigScreen(),
				class_2561.method_43471(players
					? "text.soyjak_spotter.config.pick.players.title"
					: "text.soyjak_spotter.config.pick.title"),
				listListEntry.choices, listListEntry.catalog, this::setId));
		}
	}

	/**
	 * The key is built from the lowercase enum name, so CIRCLE maps to
	 * text.soyjak_spotter.config.style.circle.
	 */
	private static class_2561 styleLabel(AlertStyle style) {
		return class_2561.method_43471("text.soyjak_spotter.config.style."
			+ style.name().toLowerCase(Locale.ROOT));
	}
}
