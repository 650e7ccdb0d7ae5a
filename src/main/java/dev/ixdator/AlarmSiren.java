/*
 * Loops random alarm clips for as long as a siren marker is reported on screen, advancing once per
 * tick. setOnScreen records the on-screen flag and stops the sound at once when it turns false.
 * When no clip is playing, tick starts one and counts down an 80-tick slot. When the slot runs out
 * it cuts that clip and starts a fresh one. The static fields are shared state: playing and active
 * track the current clip, and lastIndex keeps nextIndex from repeating it.
 */
package dev.ixdator;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.class_1109;
import net.minecraft.class_1113;
import net.minecraft.class_1144;
import net.minecraft.class_310;
import net.minecraft.class_3419;

/**
 * Plays the alarm clips in an endless random rotation while a siren marker is on screen.
 */
public final class AlarmSiren {
    /**
     * Each clip gets 20 * 4 = 80 ticks before it is cut and replaced, whatever its real length.
     */
    private static final int SLOT_TICKS = 20 * 4;

    private static int lastIndex = -1;
    private static int ticksRemaining;
    private static boolean playing;
    private static boolean onScreen;
    private static class_1113 active;

    private AlarmSiren() {
    }

    public static void setOnScreen(class_310 client, boolean value) {
        onScreen = value;
        if (!value) stop(client);
    }

    public static void tick(class_310 client) {
        // A disabled setting, a null field_1687 or field_1724, a non-null field_1755 or a true
        // method_1493 silences the siren, and stop runs again on each tick while that holds.
        if (!SpotterConfig.enabled || !SpotterConfig.sirenEnabled || client.field_1687 == null
            || client.field_1724 == null || client.field_1755 != null || client.method_1493()) {
            stop(client);
            return;
        }

        if (!onScreen) {
            stop(client);
            return;
        }

        if (!playing) {
            play(client);
            return;
        }

        // Counts down from SLOT_TICKS by one per tick; at zero the old clip is stopped before the
        // new one starts, so the two do not overlap.
        ticksRemaining--;
        if (ticksRemaining <= 0) {
            stopActiveSound(client);
            play(client);
        }
    }

    private static void play(class_310 client) {
        class_1113 sound = class_1109.method_4757(AlarmSounds.event(nextIndex()), 1.0f, SpotterConfig.volume);
        client.method_1483().method_4873(sound);
        active = sound;
        ticksRemaining = SLOT_TICKS;
        playing = true;
    }

    private static void stop(class_310 client) {
        // Guarded so that a stop with nothing playing does not touch the sound manager.
        if (playing || active != null) stopActiveSound(client);
        ticksRemaining = 0;
        playing = false;
    }

    private static void stopActiveSound(class_310 client) {
        class_1144 manager = client.method_1483();
        if (active != null) {
            manager.method_4870(active);
            active = null;
        }
        // Besides the tracked instance, stops every alarm id in category field_15250, which also
        // catches clips left without an active reference.
        for (int i = 0; i < AlarmSounds.count(); i++) {
            manager.method_4875(AlarmSounds.id(i), class_3419.field_15250);
        }
    }

    /**
     * Returns the next clip index, never the one that just played.
     */
    private static int nextIndex() {
        int count = AlarmSounds.count();
        if (count <= 1) {
            lastIndex = 0;
            return 0;
        }
        int next;
        // With count 6 and lastIndex 2, a draw of 2 is retried, so the result is one of the other
        // five; the early return above keeps this loop from spinning when only one clip exists.
        do {
            next = ThreadLocalRandom.current().nextInt(count);
        } while (next == lastIndex);
        lastIndex = next;
        return next;
    }
}
