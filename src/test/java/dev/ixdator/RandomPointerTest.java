/*
 * Tests the random pointers with general.json settings that remove jitter and soyjak chance, so
 * timing and style are predictable. The first test waits for one pointer on the stone floor,
 * checks it is drawn at full alpha, fades near its end and disappears after its duration. The
 * second test checks that the active count never passes randomMaxActive and that zero weights
 * produce no pointers.
 */
package dev.ixdator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class RandomPointerTest {

    @Test
    void pointsAtAVisibleBlockThenFadesAndGoes() {
        Game.start("general.json", """
            {"randomEnabled": true, "randomIntervalSeconds": 5, "randomJitterPercent": 0,
             "randomDurationSeconds": 2, "randomMaxActive": 1, "randomSoyjakChance": 0,
             "randomBlockWeight": 10, "randomEntityWeight": 0}""");
        Game.run("fill -20 60 -20 20 60 20 minecraft:stone\njoin Steve 0.5 61 0.5 0 30");
        // A pointer marks the centre of its block's face, which can lie just off screen; the first
        // one that is drawn is drawn on the frame after the tick that made it.
        float[] full = null;
        // The 400-tick cap keeps the loop finite if no pointer ever lands on screen.
        for (int tick = 0; full == null && tick < 400; tick++) {
            full = Game.marker(Game.run("tick 1\nframe"), "circle");
        }
        assertEquals(1, RandomPointer.current().size());
        // Pitch 30 looks down, and the fill put the floor at y 60.
        assertEquals(60, RandomPointer.current().get(0).ore().pos().method_10264(), "a block of the floor in view");
        assertEquals(1.0f, full[2]);

        // At 20 ticks per second the 2-second duration is 40 ticks: 35 ticks in it is fading,
        // after 39 it still exists, and at 40 it is gone.
        Game.run("tick 35");
        float[] fading = Game.marker(Game.run("frame"), "circle");
        assertTrue(fading[2] > 0 && fading[2] < 1, "fades over its last ticks");
        Game.run("tick 4");
        assertEquals(1, RandomPointer.current().size());
        Game.run("tick 1");
        assertTrue(RandomPointer.current().isEmpty(), "gone after randomDurationSeconds");
    }

    @Test
    void neverMoreThanMaxActiveAndNoneWithoutWeights() {
        Game.start("general.json", """
            {"randomEnabled": true, "randomIntervalSeconds": 5, "randomJitterPercent": 0,
             "randomDurationSeconds": 30, "randomMaxActive": 2}""");
        Game.run("fill -20 60 -20 20 60 20 minecraft:stone\njoin Steve 0.5 61 0.5 0 30");
        int most = 0;
        for (int i = 0; i < 40; i++) {
            // 800 ticks cover several 100-tick intervals while each pointer lives 600 ticks, so
            // pointers pile up to the cap of 2.
            Game.run("tick 20");
            most = Math.max(most, RandomPointer.current().size());
        }
        assertEquals(2, most);

        SpotterConfig.randomBlockWeight = 0;
        SpotterConfig.randomEntityWeight = 0;
        // Pointers from before live 600 ticks, longer than the 400 here, so the empty result
        // relies on leaving and rejoining to clear them.
        Game.run("leave\ntick 1\njoin Steve 0.5 61 0.5 0 30\ntick 400");
        assertTrue(RandomPointer.current().isEmpty());
    }
}
