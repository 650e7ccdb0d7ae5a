/*
 * Checks that the first start loads the mod and writes all five default config files, with 19
 * default block entries of which 5 are SOYJAK. It then shows that a reload clamps out-of-range
 * values, scanRadius 100 to 48 and volume 3 to 1.0, and that an empty blocks list stays empty
 * rather than refilling the defaults.
 */
package dev.ixdator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class StartTest {

    @Test
    void startLoadsTheModWritesDefaultsAndClampsOnTheNextStart() {
        assertTrue(Game.start().contains("Soyjak Spotter loaded"));
        for (String file : new String[]{"general.json", "blocks.json", "items.json", "entities.json", "players.json"}) {
            assertTrue(Files.isRegularFile(Game.config(file)), file);
        }
        String blocks = Game.read("blocks.json");
        // Splitting on the key and subtracting one counts its occurrences.
        assertEquals(19, blocks.split("\"id\"").length - 1);
        assertEquals(5, blocks.split("SOYJAK").length - 1, "diamond, emerald and debris, deepslate included");
        assertTrue(blocks.matches("(?s).*\"minecraft:diamond_ore\",\\s*\"style\": \"SOYJAK\".*"));
        assertTrue(blocks.matches("(?s).*\"minecraft:iron_ore\",\\s*\"style\": \"CIRCLE\".*"));

        Game.write("general.json", "{\"scanRadius\": 100, \"volume\": 3}");
        Game.write("blocks.json", "[]");
        SpotterConfig.load();
        assertEquals(48, SpotterConfig.scanRadius);
        assertEquals(1.0f, SpotterConfig.volume);
        assertTrue(SpotterConfig.blocks.isEmpty());
        // The empty list is kept in the file, not replaced by the default ores.
        assertEquals("[]", Game.read("blocks.json").trim());
    }
}
