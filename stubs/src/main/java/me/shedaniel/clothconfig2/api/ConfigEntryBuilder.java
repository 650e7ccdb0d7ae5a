// Stand-in for Cloth Config's ConfigEntryBuilder and its field builders, so the mod runs without
// the library. One builder type serves the toggle, the int slider and the float field.
package me.shedaniel.clothconfig2.api;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import me.shedaniel.clothconfig2.gui.entries.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.gui.entries.BooleanListEntry;
import me.shedaniel.clothconfig2.gui.entries.FloatListEntry;
import me.shedaniel.clothconfig2.gui.entries.IntegerSliderEntry;

import net.minecraft.class_2561;

public final class ConfigEntryBuilder {
	ConfigEntryBuilder() {
	}

	public FieldBuilder<Boolean> startBooleanToggle(class_2561 name, boolean value) {
		return new FieldBuilder<>(b -> new BooleanListEntry(name, value, b.defaultValue, b.tooltip(), b.saveConsumer));
	}

	public FieldBuilder<Integer> startIntSlider(class_2561 name, int value, int min, int max) {
		// The int slider ignores setMin and setMax in this stub and keeps the bounds passed here,
		// unlike Cloth Config, where those setters replace the slider's bounds.
		return new FieldBuilder<>(b -> new IntegerSliderEntry(name, value, min, max, b.defaultValue, b.tooltip(), b.saveConsumer));
	}

	public FieldBuilder<Float> startFloatField(class_2561 name, float value) {
		return new FieldBuilder<>(b -> new FloatListEntry(name, value, b.min, b.max, b.defaultValue, b.tooltip(), b.saveConsumer));
	}

	public static final class FieldBuilder<T> {
		private final Function<FieldBuilder<T>, AbstractConfigListEntry<T>> factory;
		private T defaultValue, min, max;
		private class_2561[] tooltip;
		private Consumer<T> saveConsumer = value -> {};

		private FieldBuilder(Function<FieldBuilder<T>, AbstractConfigListEntry<T>> factory) {
			this.factory = factory;
		}

		public FieldBuilder<T> setDefaultValue(T defaultValue) {
			this.defaultValue = defaultValue;
			return this;
		}

		public FieldBuilder<T> setMin(T min) {
			this.min = min;
			return this;
		}

		public FieldBuilder<T> setMax(T max) {
			this.max = max;
			return this;
		}

		public FieldBuilder<T> setTooltip(class_2561... tooltip) {
			this.tooltip = tooltip;
			return this;
		}

		public FieldBuilder<T> setSaveConsumer(Consumer<T> saveConsumer) {
			this.saveConsumer = saveConsumer;
			return this;
		}

		private Supplier<Optional<class_2561[]>> tooltip() {
			class_2561[] lines = tooltip;
			return () -> Optional.ofNullable(lines);
		}

		public AbstractConfigListEntry<T> build() {
			return factory.apply(this);
		}
	}
}
