// Stand-in for Minecraft's Block (class_2248), so the mod runs without the game.
package net.minecraft;

public class class_2248 {
	final class_3611 fluid;
	final class_2680 state = new class_2680(this);
	class_1792 item;

	class_2248(class_3611 fluid) {
		this.fluid = fluid;
	}

	public class_1792 method_8389() {
		return item == null ? class_1802.field_8162 : item;
	}

	public class_2680 getDefaultState() {
		return state;
	}
}
