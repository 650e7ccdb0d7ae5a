// Stand-in for Minecraft's ChunkSection (class_2826), so the mod runs without the game.
package net.minecraft;

import java.util.Arrays;
import java.util.function.Predicate;

public final class class_2826 {
	private final class_2680[] states = new class_2680[4096];
	private int nonAir;

	class_2826() {
		Arrays.fill(states, class_2246.field_10124.getDefaultState());
	}

	public class_2680 method_12254(int x, int y, int z) {
		return states[(y << 8) | (z << 4) | x];
	}

	void set(int x, int y, int z, class_2680 state) {
		int i = (y << 8) | (z << 4) | x;
		if (!states[i].method_26215()) nonAir--;
		if (!state.method_26215()) nonAir++;
		states[i] = state;
	}

	public boolean method_38292() {
		return nonAir == 0;
	}

	/**
	 * This stub tests every stored state; Minecraft tests the section's palette, which can still
	 * hold states no longer placed.
	 */
	public boolean method_19523(Predicate<class_2680> predicate) {
		for (class_2680 state : states) {
			if (predicate.test(state)) return true;
		}
		return false;
	}
}
