/*
 * Tests SpotterConfig loading and lookups against files written into the game folder. It covers
 * clamping of out-of-range values, fallback on broken or missing files, and that broken files are
 * left on disk as they were. It also covers cleanup of item entries, exact ids winning over masks
 * and tags, conflicting duplicates being dropped, and the order dropped item, then player name,
 * then entity type. All tests share one started game and rewrite files before each load.
 */
package dev.ixdator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;

import java.nio.file.Files;
import java.util.UUID;

import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_310;
import net.minecraft.class_742;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SpotterConfigTest {

    @BeforeAll
    static void start() {
        Game.start();
    }

    @Test
    void clampsAndFallsBackOnBrokenOrMissingFiles() throws Exception {
        // Worked clamps: scanRadius 0 becomes 8, circleSize 9 becomes 2.5, randomMaxActive -3
        // becomes 1.
        Game.write("general.json", "{\"scanRadius\": 0, \"circleSize\": 9, \"randomMaxActive\": -3}");
        SpotterConfig.load();
        assertEquals(8, SpotterConfig.scanRadius);
        assertEquals(2.5f, SpotterConfig.circleSize);
        assertEquals(1, SpotterConfig.randomMaxActive);

        // Both files are cut off mid-JSON and so cannot be parsed.
        Game.write("general.json", "{\"scanRadius\": 30,");
        Game.write("blocks.json", "[{\"id\": ");
        Files.delete(Game.config("players.json"));
        // The null entry and the blank id are dropped, the id is trimmed and the unknown style
        // falls back to CIRCLE, leaving one item.
        Game.write("items.json", "[null, {\"id\": \" minecraft:stick \", \"style\": \"nonsense\"}, {\"id\": \"  \"}]");
        SpotterConfig.load();
        // The previous value 8 stays, not the 30 in the broken text.
        assertEquals(8, SpotterConfig.scanRadius, "a broken general.json changes nothing");
        assertEquals(19, SpotterConfig.blocks.size(), "a broken blocks.json gives the default ores");
        assertEquals("[{\"id\": ", Game.read("blocks.json"), "an unreadable file is kept for the user to mend");
        assertEquals("{\"scanRadius\": 30,", Game.read("general.json"));
        assertTrue(SpotterConfig.players.isEmpty());
        assertEquals(1, SpotterConfig.items.size());
        assertEquals("minecraft:stick", SpotterConfig.items.get(0).id);
        assertEquals(AlertStyle.CIRCLE, SpotterConfig.items.get(0).style());
        // The load saves afterwards, recreating the deleted file while leaving the broken ones
        // untouched.
        assertTrue(Files.isRegularFile(Game.config("players.json")), "the save writes missing files");
    }

    @Test
    void exactIdsWinOverMasksAndTagsConflictsAreSkippedAndJoinRebuilds() {
        // The last two entries name the same id once trimmed and case-folded, but with different
        // styles.
        Game.write("blocks.json", """
            [{"id": "*_ore", "style": "CIRCLE"},
             {"id": "#spotter:shiny", "style": "SOYJAK"},
             {"id": "minecraft:emerald_ore", "style": "CIRCLE"},
             {"id": "minecraft:stone", "style": "SOYJAK"},
             {"id": " MINECRAFT:Stone", "style": "CIRCLE"}]""");
        SpotterConfig.load();
        Game.run("tag block spotter:shiny minecraft:gold_ore minecraft:emerald_ore minecraft:dirt");
        // Before a join the tag is not bound, so a block that is both tagged and an ore gets
        // CIRCLE from the mask.
        assertEquals(AlertStyle.CIRCLE, SpotterConfig.styleOf(class_2246.field_10571), "the tag is bound only on join");

        Game.run("join Steve 0 61 0 0 0");
        // After the join the tag applies and beats the mask.
        assertEquals(AlertStyle.SOYJAK, SpotterConfig.styleOf(class_2246.field_10571));
        assertEquals(AlertStyle.SOYJAK, SpotterConfig.styleOf(class_2246.DIRT));
        assertEquals(AlertStyle.CIRCLE, SpotterConfig.styleOf(class_2246.field_10442), "the mask covers every namespace's ores");
        // The emerald entry's exact id beats its tag membership.
        assertEquals(AlertStyle.CIRCLE, SpotterConfig.styleOf(class_2246.field_10013), "the exact id wins over the tag");
        assertEquals(AlertStyle.OFF, SpotterConfig.styleOf(class_2246.STONE), "both conflicting entries are skipped");
        assertEquals(AlertStyle.OFF, SpotterConfig.styleOf(class_2246.field_22109), "ancient debris is no *_ore");
        Game.run("leave");
    }

    @Test
    void droppedItemBeatsPlayerNameBeatsEntityType() {
        Game.write("items.json", "[{\"id\": \"minecraft:diamond\", \"style\": \"SOYJAK\"}]");
        Game.write("players.json", "[{\"id\": \"ALEX\", \"style\": \"SOYJAK\"}]");
        Game.write("entities.json", "[{\"id\": \"minecraft:item\", \"style\": \"CIRCLE\"}, {\"id\": \"minecraft:player\", \"style\": \"CIRCLE\"}]");
        SpotterConfig.load();
        Game.run("join Steve 0 61 0 0 0");
        var self = class_310.method_1551().field_1724;
        // A dropped diamond takes the item list's SOYJAK over the CIRCLE for the item entity type,
        // while a stick falls back to that CIRCLE.
        assertEquals(AlertStyle.SOYJAK, SpotterConfig.styleOf(new class_1542(new class_1799(class_1802.DIAMOND), 0, 0, 0), self));
        assertEquals(AlertStyle.CIRCLE, SpotterConfig.styleOf(new class_1542(new class_1799(class_1802.STICK), 0, 0, 0), self));
        // " alex" matches "ALEX" after trimming and case-folding; "Bob" falls back to the player
        // entity type's CIRCLE.
        assertEquals(AlertStyle.SOYJAK, SpotterConfig.styleOf(new class_742(new GameProfile(UUID.randomUUID(), " alex"), 0, 0, 0), self));
        assertEquals(AlertStyle.CIRCLE, SpotterConfig.styleOf(new class_742(new GameProfile(UUID.randomUUID(), "Bob"), 0, 0, 0), self));
        assertEquals(AlertStyle.OFF, SpotterConfig.styleOf(self, self), "the player's own entity is never marked");
        Game.run("leave");
    }
}
