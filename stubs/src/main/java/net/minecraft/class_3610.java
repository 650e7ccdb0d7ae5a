// Stand-in for Minecraft's FluidState (class_3610), so the mod runs without the game.
package net.minecraft;

public final class class_3610 {
	private final class_3611 fluid;

	class_3610(class_3611 fluid) {
		this.fluid = fluid;
	}

	public boolean method_39360(class_3611 other) {
		return fluid == other;
	}

	public boolean isEmpty() {
		return fluid == class_3612.field_15906;
	}
}
