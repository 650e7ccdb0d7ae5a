package dev.ixdator;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.class_2338;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TargetScannerTest {

    @BeforeAll
    static void start() {
        Game.start();
        // The wide floor holds every scene below, and tick 1 gives the first scan.
        Game.run("fill -40 60 -10 40 60 20 minecraft:stone\njoin Steve 0.5 61 0.5 0 0\ntick 1");
    }

    private static boolean seen(int x, int y, int z) {
        return TargetScanner.current().stream().anyMatch(ore -> ore.pos().equals(new class_2338(x, y, z)));
    }

    /** Looks from 5 blocks north at a diamond ore, with the given block filling the 3 x 5 wall between. */
    private static boolean seenThrough(int x, String wall) {
        // A 3 x 5 wall at z 3 stands between the eye at z 0.5 and the ore at z 5. Each scene uses
        // its own x.
        Game.run("block " + x + " 62 5 minecraft:diamond_ore\nfill " + (x - 1) + " 60 3 " + (x + 1) + " 64 3 " + wall
            + "\nmove " + (x + 0.5) + " 61 0.5 0 0\ntick 1");
        return seen(x, 62, 5);
    }

    @Test
    void enclosedOrBehindLavaIsHiddenBehindWaterIsSeen() {
        assertEquals(true, seenThrough(-30, "minecraft:air"));
        // Water lets the scan see through and lava does not.
        assertEquals(true, seenThrough(-20, "minecraft:water"));
        assertEquals(false, seenThrough(-10, "minecraft:lava"));
        // The ore sits in the middle of a 3 x 3 x 3 stone cube, so no face of it is exposed.
        Game.run("fill 19 61 4 21 63 6 minecraft:stone\nblock 20 62 5 minecraft:diamond_ore\nmove 20.5 61 0.5 0 0\ntick 1");
        assertEquals(false, seen(20, 62, 5));
    }

    @Test
    void aLostTargetIsHeldForFourRescansAndDroppedOnTheFifth() {
        Game.run("block 30 62 5 minecraft:diamond_ore\nmove 30.5 61 0.5 0 0\ntick 1");
        assertEquals(true, seen(30, 62, 5));
        Game.run("fill 29 60 3 31 64 3 minecraft:stone");
        // A turn past the look threshold rescans on every tick; the step back moves the eye to a
        // new cell, so no sight is taken from the cache.
        for (int rescan = 1; rescan <= 5; rescan++) {
            // z moves back 0.3 each time and the yaw alternates 3, 0, 3, 0, 3.
            Game.run("move 30.5 61 " + (0.5 - rescan * 0.3) + " " + (rescan % 2 * 3) + " 0\ntick 1");
            // The target is held through rescans 1 to 4 and dropped on rescan 5.
            assertEquals(rescan <= 4, seen(30, 62, 5), "rescan " + rescan);
        }
    }
}
