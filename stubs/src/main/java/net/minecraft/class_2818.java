// Stand-in for Minecraft's WorldChunk (class_2818), so the mod runs without the game.
// 24 sections of 16, from y -64 to 319.
package net.minecraft;

public final class class_2818 {
	static final int BOTTOM_SECTION = -4;
	static final int SECTIONS = 24;
	private final class_2826[] sections = new class_2826[SECTIONS];

	class_2818() {
		for (int i = 0; i < SECTIONS; i++) sections[i] = new class_2826();
	}

	public int method_31603(int sectionCoord) {
		return sectionCoord - BOTTOM_SECTION;
	}

	public int method_31604(int index) {
		return index + BOTTOM_SECTION;
	}

	public int method_32890() {
		return SECTIONS;
	}

	public class_2826 method_38259(int index) {
		return sections[index];
	}
}
