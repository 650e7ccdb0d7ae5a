// Stand-in for Minecraft's Blocks (class_2246), so the mod runs without the game.
// Holds the 19 ores the mod names and a few common blocks for the stand-in game's scripts.
package net.minecraft;

/**
 * Only these blocks exist in this stub, whereas Minecraft's Blocks registers every block of the
 * game.
 */
public final class class_2246 {
	public static final class_2248 field_10124 = register("air", class_3612.field_15906);
	/**
	 * Water and lava come right after air here, so registry order differs from Minecraft, where
	 * stone follows air.
	 */
	public static final class_2248 WATER = register("water", class_3612.field_15910);
	public static final class_2248 LAVA = register("lava", class_3612.field_15908);
	public static final class_2248 STONE = register("stone", class_3612.field_15906);
	public static final class_2248 DEEPSLATE = register("deepslate", class_3612.field_15906);
	public static final class_2248 DIRT = register("dirt", class_3612.field_15906);
	public static final class_2248 GRASS_BLOCK = register("grass_block", class_3612.field_15906);
	public static final class_2248 COBBLESTONE = register("cobblestone", class_3612.field_15906);
	public static final class_2248 OAK_PLANKS = register("oak_planks", class_3612.field_15906);
	public static final class_2248 OAK_LOG = register("oak_log", class_3612.field_15906);
	public static final class_2248 SAND = register("sand", class_3612.field_15906);
	public static final class_2248 GRAVEL = register("gravel", class_3612.field_15906);
	public static final class_2248 GLASS = register("glass", class_3612.field_15906);
	public static final class_2248 BEDROCK = register("bedrock", class_3612.field_15906);
	public static final class_2248 NETHERRACK = register("netherrack", class_3612.field_15906);
	public static final class_2248 IRON_BLOCK = register("iron_block", class_3612.field_15906);
	public static final class_2248 GOLD_BLOCK = register("gold_block", class_3612.field_15906);
	public static final class_2248 DIAMOND_BLOCK = register("diamond_block", class_3612.field_15906);
	public static final class_2248 field_10418 = register("coal_ore", class_3612.field_15906);
	public static final class_2248 field_29219 = register("deepslate_coal_ore", class_3612.field_15906);
	public static final class_2248 field_27120 = register("copper_ore", class_3612.field_15906);
	public static final class_2248 field_29221 = register("deepslate_copper_ore", class_3612.field_15906);
	public static final class_2248 field_10212 = register("iron_ore", class_3612.field_15906);
	public static final class_2248 field_29027 = register("deepslate_iron_ore", class_3612.field_15906);
	public static final class_2248 field_10571 = register("gold_ore", class_3612.field_15906);
	public static final class_2248 field_29026 = register("deepslate_gold_ore", class_3612.field_15906);
	public static final class_2248 field_23077 = register("nether_gold_ore", class_3612.field_15906);
	public static final class_2248 field_10080 = register("redstone_ore", class_3612.field_15906);
	public static final class_2248 field_29030 = register("deepslate_redstone_ore", class_3612.field_15906);
	public static final class_2248 field_10090 = register("lapis_ore", class_3612.field_15906);
	public static final class_2248 field_29028 = register("deepslate_lapis_ore", class_3612.field_15906);
	public static final class_2248 field_10013 = register("emerald_ore", class_3612.field_15906);
	public static final class_2248 field_29220 = register("deepslate_emerald_ore", class_3612.field_15906);
	public static final class_2248 field_10442 = register("diamond_ore", class_3612.field_15906);
	public static final class_2248 field_29029 = register("deepslate_diamond_ore", class_3612.field_15906);
	public static final class_2248 field_10213 = register("nether_quartz_ore", class_3612.field_15906);
	public static final class_2248 field_22109 = register("ancient_debris", class_3612.field_15906);

	private class_2246() {
	}

	private static class_2248 register(String id, class_3611 fluid) {
		// Each block is built from a fluid alone and has one state, unlike Minecraft, where blocks
		// such as logs have several states.
		return class_2378.method_10230(class_7923.field_41175, class_2960.of(id), new class_2248(fluid));
	}
}
