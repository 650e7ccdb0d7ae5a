// Stand-in for Minecraft's ItemEntity (class_1542), so the mod runs without the game.
package net.minecraft;

public final class class_1542 extends class_1297 {
	private final class_1799 stack;

	public class_1542(class_1799 stack, double x, double y, double z) {
		super(class_1299.ITEM, x, y, z);
		this.stack = stack;
	}

	public class_1799 method_6983() {
		return stack;
	}
}
