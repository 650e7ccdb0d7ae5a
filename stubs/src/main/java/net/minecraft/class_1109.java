// Stand-in for Minecraft's PositionedSoundInstance (class_1109), so the mod runs without the game.
package net.minecraft;

public final class class_1109 implements class_1113 {
	private final class_2960 id;
	private final float volume;

	private class_1109(class_2960 id, float volume) {
		this.id = id;
		this.volume = volume;
	}

	/** A sound in the master category, not placed in the world. */
	public static class_1109 method_4757(class_3414 sound, float pitch, float volume) {
		// Pitch is dropped here; the game plays the sound at it.
		return new class_1109(sound.getId(), volume);
	}

	@Override
	public class_2960 getId() {
		return id;
	}

	@Override
	public float getVolume() {
		return volume;
	}

	@Override
	public class_3419 getCategory() {
		return class_3419.field_15250;
	}
}
