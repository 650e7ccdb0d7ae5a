// Stand-in for Minecraft's DefaultSkinHelper (class_1068), so the mod runs without the game.
// A player without a downloaded skin gets one of the default skins, chosen by the UUID.
package net.minecraft;

import java.util.UUID;

public final class class_1068 {
	private static final String[] SKINS = {"steve", "alex", "ari", "efe", "kai", "makena", "noor", "sunny", "zuri"};

	private class_1068() {
	}

	public static class_2960 method_4649() {
		return texture(SKINS[0]);
	}

	public static class_8685 method_4648(UUID uuid) {
		// Only wide models here; the game also picks among slim ones.
		return new class_8685(texture(SKINS[Math.floorMod(uuid.hashCode(), SKINS.length)]));
	}

	private static class_2960 texture(String name) {
		return class_2960.of("textures/entity/player/wide/" + name + ".png");
	}
}
