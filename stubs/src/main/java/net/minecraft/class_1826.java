// Stand-in for Minecraft's SpawnEggItem (class_1826), so the mod runs without the game.
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.Map;

public final class class_1826 extends class_1792 {
	private static final Map<class_1299<?>, class_1826> BY_TYPE = new IdentityHashMap<>();

	class_1826(class_1299<?> type) {
		BY_TYPE.put(type, this);
	}

	public static class_1826 method_8019(class_1299<?> type) {
		return BY_TYPE.get(type);
	}
}
