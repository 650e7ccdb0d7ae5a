/*
 * Drives the config screen through scripted clicks and checks that Save writes general.json and
 * updates SpotterConfig at once, while Cancel changes neither. The game is started once for the
 * class, with a stone floor and a diamond ore straight ahead of the player, so a siren would sound
 * unless the saved settings turn it off.
 */
package dev.ixdator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_310;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The screen as Mod Menu opens it, at 854 x 480: tabs at y 22 from x 177, 84 apart; setting i's
 * control at (519, 52 + 24i); Cancel at (273, 454) and Save at (431, 454).
 */
class ConfigScreenTest {

    @BeforeAll
    static void start() {
        Game.start();
        Game.run("fill -20 60 -20 20 60 20 minecraft:stone\nblock 0 62 5 minecraft:diamond_ore\njoin Steve 0.5 61 0.5 0 0");
    }

    @Test
    void savedSettingsReachTheFileAndTheRunningMod() {
        String shown = Game.run("config\nframe");
        assertTrue(shown.contains("draw text \"Soyjak Spotter\""), shown);
        assertTrue(shown.contains("draw text \"Random\""));
        assertTrue(shown.contains("draw text \"0.85\""), "the current volume");
        // The four backspaces clear a four-character value such as the shown 0.85 before 0.5 is
        // typed; x 301 falls in the second tab (261 to 345), and 506 464 lands inside Save.
        Game.run("""
            click 594 158
            click 601 86
            click 594 110
            key backspace
            key backspace
            key backspace
            key backspace
            type 0.5
            click 301 32
            click 594 62
            click 506 464
            """);
        assertNull(class_310.method_1551().field_1755, "back to the parent");
        String general = Game.read("general.json");
        assertTrue(general.contains("\"sirenEnabled\": false"), general);
        assertTrue(general.contains("\"scanRadius\": 30"));
        assertTrue(general.contains("\"volume\": 0.5"));
        assertTrue(general.contains("\"randomEnabled\": true"));
        assertEquals(30, SpotterConfig.scanRadius);
        // The diamond stays in view, so ten silent ticks show the saved siren setting took effect
        // without a restart.
        assertFalse(Game.run("tick 10").contains("sound play"), "the siren is off at once");
    }

    @Test
    void cancelKeepsTheOldValues() {
        String before = Game.read("general.json");
        boolean enabled = SpotterConfig.enabled;
        // Toggles the first setting and then presses Cancel; both the file and the in-memory flag
        // must be unchanged.
        Game.run("config\nclick 594 62\nclick 348 464");
        assertNull(class_310.method_1551().field_1755);
        assertEquals(before, Game.read("general.json"));
        assertEquals(enabled, SpotterConfig.enabled);
    }
}
