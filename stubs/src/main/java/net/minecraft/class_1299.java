// Stand-in for Minecraft's EntityType (class_1299), so the mod runs without the game.
package net.minecraft;

public final class class_1299<T extends class_1297> {
	/**
	 * Only four entity types are registered in this stub, while Minecraft registers every entity
	 * type.
	 */
	public static final class_1299<class_1657> PLAYER = register("player", 0.6f, 1.8f);
	public static final class_1299<class_1542> ITEM = register("item", 0.25f, 0.25f);
	public static final class_1299<class_1297> ZOMBIE = register("zombie", 0.6f, 1.95f);
	public static final class_1299<class_1297> COW = register("cow", 0.9f, 1.4f);

	final float width;
	final float height;

	private class_1299(float width, float height) {
		this.width = width;
		this.height = height;
	}

	private static <T extends class_1297> class_1299<T> register(String id, float width, float height) {
		return class_2378.method_10230(class_7923.field_41177, class_2960.of(id), new class_1299<>(width, height));
	}
}
