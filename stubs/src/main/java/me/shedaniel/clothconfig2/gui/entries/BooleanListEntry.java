// Stand-in for Cloth Config's BooleanListEntry, so the mod runs without the library: a Yes/No
// button that flips on a click.
package me.shedaniel.clothconfig2.gui.entries;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.class_2561;
import net.minecraft.class_339;
import net.minecraft.class_4185;

public final class BooleanListEntry extends AbstractConfigListEntry<Boolean> {
	private final class_4185 button = class_4185.method_46430(class_2561.method_43473(), b -> setValue(!getValue()))
		.method_46437(150, 20).method_46431();
	private boolean value;

	public BooleanListEntry(class_2561 fieldName, boolean value, Boolean defaultValue,
		Supplier<Optional<class_2561[]>> tooltipSupplier, Consumer<Boolean> saveConsumer) {
		super(fieldName, tooltipSupplier, defaultValue == null ? null : () -> defaultValue, saveConsumer, RESET_KEY);
		setValue(value);
	}

	@Override
	public Boolean getValue() {
		return value;
	}

	@Override
	protected void setValue(Boolean value) {
		this.value = value;
		button.method_25355(class_2561.method_43471("text.cloth-config.boolean.value." + value));
	}

	@Override
	protected class_339 control() {
		return button;
	}
}
