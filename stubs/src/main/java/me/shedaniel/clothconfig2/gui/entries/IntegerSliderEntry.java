// Stand-in for Cloth Config's IntegerSliderEntry, so the mod runs without the library: a slider
// that takes the value under the click (its ends lie 4 px inside the widget).
package me.shedaniel.clothconfig2.gui.entries;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_339;

public final class IntegerSliderEntry extends AbstractConfigListEntry<Integer> {
	private final int min, max;
	private int value;
	private final class_339 slider = new class_339(0, 0, 150, 20, class_2561.method_43473()) {
		@Override
		protected void onClick(double mouseX, double mouseY) {
			double at = Math.max(0, Math.min(1, (mouseX - x - 4) / (field_22758 - 8)));
			setValue(min + (int) Math.round(at * (max - min)));
		}

		@Override
		protected void renderWidget(class_332 graphics, int mouseX, int mouseY, float delta) {
			String label = String.valueOf(value);
			graphics.method_25303(font(), label, x + (field_22758 - font().getWidth(label)) / 2, y + 6, 0xFFFFFFFF);
		}
	};

	/** A value stored outside min..max is shown as it is until the slider is clicked. */
	public IntegerSliderEntry(class_2561 fieldName, int value, int min, int max, Integer defaultValue,
		Supplier<Optional<class_2561[]>> tooltipSupplier, Consumer<Integer> saveConsumer) {
		super(fieldName, tooltipSupplier, defaultValue == null ? null : () -> defaultValue, saveConsumer, RESET_KEY);
		this.min = min;
		this.max = max;
		this.value = value;
	}

	@Override
	public Integer getValue() {
		return value;
	}

	@Override
	protected void setValue(Integer value) {
		this.value = value;
	}

	@Override
	protected class_339 control() {
		return slider;
	}
}
