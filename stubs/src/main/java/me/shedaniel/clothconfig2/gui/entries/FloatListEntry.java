// Stand-in for Cloth Config's FloatListEntry, so the mod runs without the library: a text field
// whose number is clamped to min/max when read; text that is no number is an error (shown red).
package me.shedaniel.clothconfig2.gui.entries;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.class_2561;
import net.minecraft.class_339;
import net.minecraft.class_342;

public final class FloatListEntry extends AbstractConfigListEntry<Float> {
	private final class_342 field = new class_342(font(), 0, 0, 150, 20, class_2561.method_43473());
	private final float start;
	private final Float min, max;

	public FloatListEntry(class_2561 fieldName, float value, Float min, Float max, Float defaultValue,
		Supplier<Optional<class_2561[]>> tooltipSupplier, Consumer<Float> saveConsumer) {
		super(fieldName, tooltipSupplier, defaultValue == null ? null : () -> defaultValue, saveConsumer, RESET_KEY);
		this.start = value;
		this.min = min;
		this.max = max;
		field.method_1863(text -> field.method_1868(getConfigError().isPresent() ? 0xFFFF5555 : 0xFFE0E0E0));
		setValue(value);
	}

	private Float parsed() {
		try {
			float value = Float.parseFloat(field.method_1882().trim());
			return Float.isFinite(value) ? value : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** The typed number within min..max; while the text is no number, the value the entry opened with. */
	@Override
	public Float getValue() {
		Float value = parsed();
		if (value == null) return start;
		// This stub clamps a number outside min..max, unlike Cloth Config, which reports it as an
		// error.
		if (min != null) value = Math.max(min, value);
		if (max != null) value = Math.min(max, value);
		return value;
	}

	@Override
	protected void setValue(Float value) {
		field.method_1852(String.valueOf(value));
	}

	@Override
	public Optional<class_2561> getConfigError() {
		return parsed() == null ? Optional.of(class_2561.method_43471("text.cloth-config.error.not_valid_number_float")) : Optional.empty();
	}

	@Override
	protected class_339 control() {
		return field;
	}
}
