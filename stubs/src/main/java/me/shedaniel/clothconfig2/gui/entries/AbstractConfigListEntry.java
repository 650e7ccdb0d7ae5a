// Stand-in for Cloth Config's AbstractConfigListEntry (with the parts of its supertypes the mod
// uses), so the mod runs without the library: one entry of the config list, with its label,
// tooltip, reset button and child widgets.
package me.shedaniel.clothconfig2.gui.entries;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;

import me.shedaniel.clothconfig2.api.Tooltip;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import me.shedaniel.math.Point;
import me.shedaniel.math.Rectangle;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_362;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public abstract class AbstractConfigListEntry<T> extends class_362 {
	/** Height of an entry's first line (the label, its control and the reset button). */
	protected static final int LINE = 24;
	protected static final class_2561 RESET_KEY = class_2561.method_43471("text.cloth-config.reset_value");

	private final class_2561 fieldName;
	private final Supplier<Optional<class_2561[]>> tooltipSupplier;
	private final Supplier<T> defaultValue;
	private final Consumer<T> saveConsumer;
	private ClothConfigScreen screen;
	// Where the list placed this entry in the last frame; input is matched against it.
	private Rectangle area = new Rectangle(0, -1000, 0, 0);

	/** The label is the entry's first line. */
	protected final class_364 labelWidget = new class_364() {
		@Override
		public boolean method_25405(double mouseX, double mouseY) {
			return new Rectangle(area.x, area.y, area.width, LINE).contains(mouseX, mouseY);
		}
	};
	protected final class_4185 resetWidget;

	protected AbstractConfigListEntry(class_2561 fieldName, Supplier<Optional<class_2561[]>> tooltipSupplier,
		Supplier<T> defaultValue, Consumer<T> saveConsumer, class_2561 resetButtonKey) {
		this.fieldName = fieldName;
		this.tooltipSupplier = tooltipSupplier;
		this.defaultValue = defaultValue;
		this.saveConsumer = saveConsumer;
		this.resetWidget = class_4185.method_46430(resetButtonKey, b -> getDefaultValue().ifPresent(this::setValue))
			.method_46437(font().getWidth(resetButtonKey) + 6, 20).method_46431();
	}

	public abstract T getValue();

	/** Puts a value into the entry's widgets (the reset uses it). */
	protected abstract void setValue(T value);

	/** The widget right of the label, or null when the entry draws its own body. */
	protected class_339 control() {
		return null;
	}

	@Override
	public List<? extends class_364> method_25396() {
		return control() == null ? List.of(resetWidget) : List.of(control(), resetWidget);
	}

	public Optional<class_2561> getConfigError() {
		return Optional.empty();
	}

	public Optional<T> getDefaultValue() {
		return defaultValue == null ? Optional.empty() : Optional.ofNullable(defaultValue.get());
	}

	public boolean isMatchDefault() {
		Optional<T> value = getDefaultValue();
		return value.isPresent() && value.get().equals(getValue());
	}

	public boolean isEditable() {
		return true;
	}

	public class_2561 getDisplayedFieldName() {
		return fieldName;
	}

	public int getPreferredTextColor() {
		return getConfigError().isPresent() ? 0xFFFF5555 : 0xFFFFFFFF;
	}

	/** An entry with an error is not saved (the screen does not offer Save then either). */
	public void save() {
		if (getConfigError().isEmpty()) saveConsumer.accept(getValue());
	}

	/** The tooltip shows while the pointer is on the label line, off the reset button. */
	public Optional<class_2561[]> getTooltip(int mouseX, int mouseY) {
		return labelWidget.method_25405(mouseX, mouseY) && !resetWidget.method_25405(mouseX, mouseY)
			? tooltipSupplier.get() : Optional.empty();
	}

	public void addTooltip(Tooltip tooltip) {
		screen.addTooltip(tooltip);
	}

	/** Breaks the lines at spaces so none is wider than the screen (less a margin). */
	public class_2561[] wrapLinesToScreen(class_2561[] lines) {
		int max = screen.field_22789 - 24;
		List<class_2561> out = new ArrayList<>();
		for (class_2561 line : lines) {
			StringBuilder row = new StringBuilder();
			for (String word : line.getString().split(" ")) {
				if (row.length() > 0 && font().getWidth(row + " " + word) > max) {
					out.add(class_2561.method_43470(row.toString()));
					row.setLength(0);
				}
				row.append(row.length() > 0 ? " " : "").append(word);
			}
			out.add(class_2561.method_43470(row.toString()));
		}
		return out.toArray(class_2561[]::new);
	}

	/** Inside the given box and inside the list's visible area. */
	public boolean isMouseInside(int mouseX, int mouseY, int x, int y, int width, int height) {
		return getParent().method_25405(mouseX, mouseY) && new Rectangle(x, y, width, height).contains(mouseX, mouseY);
	}

	public Rectangle getEntryArea(int x, int y, int width, int height) {
		return new Rectangle(x, y, width, height);
	}

	public ClothConfigScreen.ListWidget<?> getParent() {
		return screen.getListWidget();
	}

	public class_437 getConfigScreen() {
		return screen;
	}

	public void setScreen(ClothConfigScreen screen) {
		this.screen = screen;
	}

	/** Called by the list before each render with where the entry goes. */
	public void place(int x, int y, int width) {
		area = new Rectangle(x, y, width, getItemHeight());
	}

	Rectangle area() {
		return area;
	}

	public int getItemHeight() {
		return LINE;
	}

	/** Label at the left, then the control and the reset button at the right edge. */
	public void render(class_332 graphics, int index, int y, int x, int entryWidth, int entryHeight,
		int mouseX, int mouseY, boolean hovered, float delta) {
		if (isMouseInside(mouseX, mouseY, x, y, entryWidth, entryHeight)) {
			getTooltip(mouseX, mouseY).ifPresent(tip -> addTooltip(Tooltip.of(new Point(mouseX, mouseY), wrapLinesToScreen(tip))));
		}
		graphics.method_35720(font(), getDisplayedFieldName().method_30937(), x, y + 6, getPreferredTextColor());
		resetWidget.method_46421(x + entryWidth - resetWidget.method_25368());
		resetWidget.method_46419(y);
		resetWidget.field_22763 = isEditable() && getDefaultValue().isPresent() && !isMatchDefault();
		resetWidget.method_25394(graphics, mouseX, mouseY, delta);
		class_339 control = control();
		if (control == null) return;
		control.method_46421(resetWidget.getX() - 2 - control.method_25368());
		control.method_46419(y);
		control.method_25394(graphics, mouseX, mouseY, delta);
	}

	@Override
	public boolean method_25405(double mouseX, double mouseY) {
		return area.contains(mouseX, mouseY);
	}

	protected static class_327 font() {
		return class_310.method_1551().field_1772;
	}
}
