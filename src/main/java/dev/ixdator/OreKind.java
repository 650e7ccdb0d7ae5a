/*
 * Lists the ore kinds, each with a rarity and a short id, and maps specific blocks to their kind
 * through a map filled once in the static block. of(block) returns the kind, or null for a block
 * that is not mapped. forEachBlock walks every mapping, and defaultStyle derives the alert style
 * from rarity alone.
 */
package dev.ixdator;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.class_2246;
import net.minecraft.class_2248;

/**
 * The ore categories the mod can point out.
 *
 * <p>Rare and legendary ores get the soyjak style by default, the rest a circle.
 */
public enum OreKind {
    COAL(Rarity.COMMON, "coal"),
    COPPER(Rarity.COMMON, "copper"),
    IRON(Rarity.COMMON, "iron"),
    QUARTZ(Rarity.COMMON, "quartz"),
    GOLD(Rarity.UNCOMMON, "gold"),
    REDSTONE(Rarity.UNCOMMON, "redstone"),
    LAPIS(Rarity.UNCOMMON, "lapis"),
    EMERALD(Rarity.RARE, "emerald"),
    DIAMOND(Rarity.RARE, "diamond"),
    ANCIENT_DEBRIS(Rarity.LEGENDARY, "debris");

    /**
     * Keys are compared by reference, so a lookup only succeeds for the very block instance that
     * was put.
     */
    private static final Map<class_2248, OreKind> BY_BLOCK = new IdentityHashMap<>();

    static {
        // Most kinds map two blocks, QUARTZ and ANCIENT_DEBRIS one each and GOLD three; a block
        // listed twice would keep only its last kind, since put overwrites.
        put(COAL, class_2246.field_10418, class_2246.field_29219);
        put(COPPER, class_2246.field_27120, class_2246.field_29221);
        put(IRON, class_2246.field_10212, class_2246.field_29027);
        // Nether gold counts as gold.
        put(GOLD, class_2246.field_10571, class_2246.field_29026, class_2246.field_23077);
        put(REDSTONE, class_2246.field_10080, class_2246.field_29030);
        put(LAPIS, class_2246.field_10090, class_2246.field_29028);
        put(EMERALD, class_2246.field_10013, class_2246.field_29220);
        put(DIAMOND, class_2246.field_10442, class_2246.field_29029);
        put(QUARTZ, class_2246.field_10213);
        put(ANCIENT_DEBRIS, class_2246.field_22109);
    }

    public final Rarity rarity;
    public final String id;

    OreKind(Rarity rarity, String id) {
        this.rarity = rarity;
        this.id = id;
    }

    private static void put(OreKind kind, class_2248... blocks) {
        for (class_2248 block : blocks) {
            BY_BLOCK.put(block, kind);
        }
    }

    /**
     * For example, DIAMOND (RARE) gets SOYJAK and LAPIS (UNCOMMON) gets CIRCLE.
     */
    public AlertStyle defaultStyle() {
        return rarity == Rarity.RARE || rarity == Rarity.LEGENDARY
            ? AlertStyle.SOYJAK
            : AlertStyle.CIRCLE;
    }

    public static void forEachBlock(BiConsumer<class_2248, OreKind> consumer) {
        BY_BLOCK.forEach(consumer);
    }

    public static OreKind of(class_2248 block) {
        return BY_BLOCK.get(block);
    }

    public enum Rarity {
        COMMON,
        UNCOMMON,
        RARE,
        LEGENDARY
    }
}
