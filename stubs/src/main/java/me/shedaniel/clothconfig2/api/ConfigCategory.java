// Stand-in for Cloth Config's ConfigCategory, so the mod runs without the library: a tab's entries.
package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.clothconfig2.gui.entries.AbstractConfigListEntry;

import net.minecraft.class_2561;

public final class ConfigCategory {
	final class_2561 name;
	final List<AbstractConfigListEntry<?>> entries = new ArrayList<>();

	ConfigCategory(class_2561 name) {
		this.name = name;
	}

	public ConfigCategory addEntry(AbstractConfigListEntry<?> entry) {
		entries.add(entry);
		return this;
	}

	public class_2561 getCategoryKey() {
		return name;
	}

	public List<AbstractConfigListEntry<?>> getEntries() {
		return entries;
	}
}
