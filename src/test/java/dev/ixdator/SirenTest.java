package dev.ixdator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Tests the siren against a diamond ore ahead at z 5 and an iron ore behind at z -5, with volume
 * 0.5. It checks clip rotation, that each stop condition silences it at once, and that circles
 * stay silent while soyjak pointers sound only with randomSiren. Each case calls Game.start again
 * to leave the world and reload the config.
 */
class SirenTest {
    /** After a rejoin on the same spot the radar rescans on the third tick. */
    private static final String SEE_DIAMOND = "join Steve 0.5 61 0.5 0 0\ntick 3";

    @BeforeAll
    static void start() {
        Game.start("general.json", "{\"volume\": 0.5}");
        Game.run("""
            fill -20 60 -20 20 60 20 minecraft:stone
            block 0 62 5 minecraft:diamond_ore
            block 0 62 -5 minecraft:iron_ore
            """);
    }

    /** Plays one clip at a time, a new one every 80 ticks and never the same twice running. */
    @Test
    void rotatesClipsWhileADiamondIsInView() {
        // The text printed by Game.start is kept, so the first play line is counted too.
        String played = Game.start() + Game.run(SEE_DIAMOND + "\ntick 1");
        assertTrue(played.matches("(?s).*sound play soyjak_spotter:alarm_[1-6] volume=0\\.50.*"), played);
        String more = Game.run("tick 400");
        List<String> playing = new ArrayList<>();
        String last = null;
        int plays = 0;
        // Replays play and stop lines in order; a play while a clip is still listed as playing
        // fails the test.
        for (String line : (played + more).lines().toList()) {
            if (line.startsWith("sound play ")) {
                String id = line.split(" ")[2];
                assertTrue(playing.isEmpty(), "two clips at once");
                assertNotEquals(last, id, "the same clip twice running");
                playing.add(id);
                last = id;
                plays++;
            } else if (line.startsWith("sound stop ")) {
                assertTrue(playing.remove(line.split(" ")[2]));
            }
        }
        // Worked count: the first clip plus 400 / 80 = 5 more gives 6.
        assertEquals(6, plays, "the first clip and one every 80 ticks");
    }

    @Test
    void eachStopConditionStopsItAtOnce() {
        Game.start();
        // Turning by 180 puts the diamond behind the camera before the next frame; the others
        // pause, open the config screen or leave the world.
        String[] stops = {
            "move 0.5 61 0.5 180 0\nframe",
            "pause on\ntick 1",
            "config\ntick 1",
            "leave\ntick 1",
        };
        for (String stop : stops) {
            assertTrue(Game.run(SEE_DIAMOND + "\ntick 1").contains("sound play"), stop);
            assertTrue(Game.run(stop).contains("sound stop"), stop);
            Game.start();
            // Undoes a pause or an open screen left by the previous stop.
            Game.run("pause off\nkey escape");
        }
        // Flags are flipped directly in memory, without a save, and must still stop the clip on
        // the next tick.
        for (Runnable off : new Runnable[]{() -> SpotterConfig.sirenEnabled = false, () -> SpotterConfig.enabled = false}) {
            assertTrue(Game.run(SEE_DIAMOND + "\ntick 1").contains("sound play"));
            off.run();
            assertTrue(Game.run("tick 1").contains("sound stop"));
            // Reloading the config sets the flipped flag back from the file for the next case.
            Game.start();
        }
    }

    @Test
    void circlesStaySilentAndSoyjakPointersSoundOnlyWithRandomSiren() {
        Game.start();
        // Yaw 180 faces the iron ore, which is a circle, so 100 ticks pass without a sound.
        assertFalse(Game.run("join Steve 0.5 61 0.5 180 0\nframe\ntick 100").contains("sound play"));

        for (boolean randomSiren : new boolean[]{true, false}) {
            // A chance of 100 and no entity weight make every pointer a soyjak on a block.
            Game.start("general.json", "{\"randomEnabled\": true, \"randomSoyjakChance\": 100, \"randomSiren\": "
                + randomSiren + ", \"randomIntervalSeconds\": 5, \"randomDurationSeconds\": 3, \"randomEntityWeight\": 0}");
            String drawn = Game.run("join Steve 0.5 61 0.5 180 30");
            for (int tick = 0; Game.markers(drawn, "soyjak") == 0 && tick < 400; tick++) {
                drawn = Game.run("tick 1\nframe");
            }
            assertEquals(1, Game.markers(drawn, "soyjak"), "a soyjak pointer on screen");
            // The siren follows randomSiren exactly.
            assertEquals(randomSiren, Game.run("tick 1").contains("sound play"));
        }
    }
}
