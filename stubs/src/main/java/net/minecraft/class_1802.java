// Stand-in for Minecraft's Items (class_1802), so the mod runs without the game.
// Every block gets a block item under its own id (air's is AIR), plus a few plain items and spawn eggs.
package net.minecraft;

public final class class_1802 {
	public static final class_1792 field_8162 = blockItem(class_2246.field_10124);
	public static final class_1792 DIAMOND;
	public static final class_1792 STICK;

	static {
		for (class_2248 block : class_7923.field_41175) {
			// Fluids get items here; in the game their blocks have none.
			if (block.item == null) blockItem(block);
		}
		DIAMOND = register("diamond", new class_1792());
		STICK = register("stick", new class_1792());
		register("zombie_spawn_egg", new class_1826(class_1299.ZOMBIE));
		register("cow_spawn_egg", new class_1826(class_1299.COW));
	}

	private class_1802() {
	}

	private static class_1792 blockItem(class_2248 block) {
		block.item = new class_1792();
		return register(class_7923.field_41175.method_10221(block).method_12832(), block.item);
	}

	private static class_1792 register(String id, class_1792 item) {
		return class_2378.method_10230(class_7923.field_41178, class_2960.of(id), item);
	}
}
