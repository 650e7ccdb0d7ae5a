// Stand-in for Minecraft's BlockState (class_2680), so the mod runs without the game.
// Every block has one state; all but air and the fluids are full cubes.
package net.minecraft;

public final class class_2680 {
	private final class_2248 block;

	class_2680(class_2248 block) {
		this.block = block;
	}

	public class_2248 method_26204() {
		return block;
	}

	public boolean method_26215() {
		return block == class_2246.field_10124;
	}

	public boolean method_26234(class_638 world, class_2338 pos) {
		// Glass counts here; in the game it is not opaque.
		return isSolid();
	}

	boolean isSolid() {
		return !method_26215() && block.fluid == class_3612.field_15906;
	}

	public class_3610 getFluidState() {
		return block.fluid.state;
	}
}
