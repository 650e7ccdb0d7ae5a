package dev.ixdator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import org.junit.jupiter.api.Test;

class RadarTest {

    @Test
    void marksWhatTheEyeSeesAndDropsItAfterTurningAway() {
        // When the game is already running, start reloads the config, so these lists take effect
        // without a restart.
        Game.start(
            "items.json", "[{\"id\": \"minecraft:diamond\", \"style\": \"CIRCLE\"}]",
            "entities.json", "[{\"id\": \"minecraft:zombie\", \"style\": \"CIRCLE\"}]",
            "players.json", "[{\"id\": \"Alex\", \"style\": \"CIRCLE\"}]");
        // Steve stands at the origin with yaw 0 and pitch 0, facing +z, where most targets lie.
        // The gold ore at z -5 is behind him.
        String frame = Game.run("""
            fill -20 60 -20 20 60 20 minecraft:stone
            block 0 62 5 minecraft:diamond_ore
            block -3 61 6 minecraft:iron_ore
            fill 4 60 9 6 62 11 minecraft:stone
            block 5 61 10 minecraft:coal_ore
            fill -10 60 8 -2 65 8 minecraft:stone
            block -6 61 10 minecraft:emerald_ore
            block 0 61 -5 minecraft:gold_ore
            block 2 62 20 minecraft:ancient_debris
            item minecraft:diamond 2.5 61 3.5
            entity minecraft:zombie -1 61 9
            entity minecraft:cow -4 61 4
            player Alex 3.5 61 7
            join Steve 0.5 61 0.5 0 0
            tick 4
            frame
            """);
        // Seen: the diamond ore (soyjak); the iron ore, the dropped diamond, the zombie and Alex
        // (circles). Enclosed coal, emerald behind the wall, gold behind the camera, debris past
        // the radius and the unlisted cow get none.
        assertEquals(1, Game.markers(frame, "soyjak"));
        assertEquals(4, Game.markers(frame, "circle"));
        float[] diamond = Game.marker(frame, "soyjak");
        assertNotNull(diamond);
        // Straight ahead, a little below eye level: the north face's centre projects here.
        assertEquals(427, diamond[0], 2);
        // The marker is below the screen centre of 240 because the face centre sits under eye
        // level.
        assertEquals(249, diamond[1], 2);

        // Facing yaw -90, none of the targets projects onto the screen.
        String away = Game.run("move 0.5 61 0.5 0 -90\ntick 3\nframe");
        assertEquals(0, Game.markers(away, "soyjak") + Game.markers(away, "circle"));
    }
}
