package dev.ixdator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_2246;
import net.minecraft.class_310;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The track tables at 854 x 480: the Blocks tab at (345, 22), Players at (597, 22); the insert mark
 * at (145, 57); row k at y 76 + 24k less the scroll, with its id field from x 181, "..." at 571 and
 * "x" at 687. The picker's rows start at y 62, 20 apart.
 */
class TrackTableTest {
    /**
     * Group 4 is null when the text has no colour.
     */
    private static final Pattern TEXT = Pattern.compile("draw text \"([^\"]*)\" (\\d+) (\\d+)( color=\\w+)?");

    @BeforeAll
    static void start() {
        Game.start();
    }

    /** The texts a frame drew, with their y and colour, for the given predicate on the text. */
    private static List<String[]> texts(String printed, String part) {
        Matcher m = TEXT.matcher(printed);
        List<String[]> found = new java.util.ArrayList<>();
        while (m.find()) {
            // String.valueOf turns a missing colour into "null", which then stands for the default
            // colour.
            if (m.group(1).contains(part)) found.add(new String[]{m.group(1), m.group(3), String.valueOf(m.group(4))});
        }
        return found;
    }

    @Test
    void aRowAddedThroughThePickerIsSaved() {
        // The new row is the 20th; four wheel steps bring it to y 412.
        String picker = Game.run("config\nclick 385 32\nclick 149 61\nscroll -10\nclick 581 424\nframe");
        assertTrue(picker.contains("draw text \"Pick an id\""), picker);
        String rows = Game.run("type stone\nframe");
        int y = Integer.parseInt(texts(rows, "minecraft:stone").stream()
            .filter(t -> t[0].equals("minecraft:stone")).findFirst().orElseThrow()[1]);
        // x 100 falls inside the picker row, and 506 464 is Save.
        Game.run("click 100 " + y + "\nclick 506 464");
        assertEquals(20, SpotterConfig.blocks.size());
        assertTrue(Game.read("blocks.json").matches("(?s).*\"minecraft:stone\",\\s*\"style\": \"CIRCLE\".*"));
        assertEquals(AlertStyle.CIRCLE, SpotterConfig.styleOf(class_2246.STONE), "the radar follows it");
    }

    @Test
    void thePickerFiltersByTheTypedTextAndCancelChangesNothing() {
        // 581 88 is the "..." of row 0.
        Game.run("config\nclick 385 32\nclick 581 88");
        List<String[]> gold = texts(Game.run("type gold\nframe"), "minecraft:");
        // The matches are listed in alphabetical order by id.
        assertEquals(List.of("minecraft:deepslate_gold_ore", "minecraft:gold_block", "minecraft:gold_ore",
            "minecraft:nether_gold_ore"), gold.stream().map(t -> t[0]).toList());
        // 427 462 is the picker's Cancel.
        String back = Game.run("click 427 462\nframe");
        assertTrue(back.contains("draw text \"Tracked blocks\""), "back on the config screen");
        assertFalse(back.contains("minecraft:gold_block"));
        Game.run("key escape");
        assertEquals(null, class_310.method_1551().field_1755);
    }

    @Test
    void duplicateIdsAndNamesAreFlaggedAndSearchMatchesIdsInAnyCase() {
        // 469 32 is the fourth tab, at 177 + 3 * 84 plus 40. Both new rows get the same id.
        String doubled = Game.run("config\nclick 469 32\nclick 149 61\ntype minecraft:diamond\nclick 149 61\ntype minecraft:diamond\nframe");
        assertEquals(List.of(" color=FF5555", " color=FF5555"), texts(doubled, "minecraft:diamond").stream().map(t -> t[2]).toList());
        assertTrue(doubled.contains("This id is listed more than once."));
        // Removing the second row clears the flag.
        String cleared = Game.run("click 697 112\nframe");
        assertEquals(List.of("null"), texts(cleared, "minecraft:diamond").stream().map(t -> t[2]).toList());

        String names = Game.run("click 637 32\nclick 149 61\ntype Steve\nclick 149 61\ntype steve\nframe");
        // Names that differ only in case count as duplicates.
        assertEquals(2, texts(names, "teve").stream().filter(t -> t[2].contains("FF5555")).count(), names);
        Game.run("key escape");

        // Matching ignores case, and an empty query matches every id.
        assertTrue(TrackIcons.matches("Minecraft:Gold_Ore", "gold_ore"));
        assertTrue(TrackIcons.matches("minecraft:gold_ore", ""));
        assertFalse(TrackIcons.matches("minecraft:gold_ore", "iron"));
    }
}
