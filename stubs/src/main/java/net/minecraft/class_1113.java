// Stand-in for Minecraft's SoundInstance (class_1113), so the mod runs without the game.
package net.minecraft;

public interface class_1113 {
	class_2960 getId();

	float getVolume();

	class_3419 getCategory();
}
