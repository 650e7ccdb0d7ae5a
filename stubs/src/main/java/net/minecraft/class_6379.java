// Stand-in for Minecraft's Selectable (class_6379), so the mod runs without the game.
package net.minecraft;

public interface class_6379 {
	class_6380 method_37018();

	enum class_6380 {
		field_33784, field_33785, field_33786
	}
}
