// Stand-in for Cloth Config's Tooltip, so the mod runs without the library: lines shown at a point.
package me.shedaniel.clothconfig2.api;

import me.shedaniel.math.Point;

import net.minecraft.class_2561;

public record Tooltip(Point point, class_2561[] lines) {
	public static Tooltip of(Point point, class_2561... lines) {
		return new Tooltip(point, lines);
	}
}
