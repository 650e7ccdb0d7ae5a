/*
 * Builds six alarm sound events once at class load, with index i mapped to id alarm_(i+1). id and
 * event share that index, so callers can walk 0 to count() - 1 and get matching pairs.
 */
package dev.ixdator;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

public final class AlarmSounds {
    private static final int ALARM_COUNT = 6;
    private static final class_2960[] ALARM_IDS = new class_2960[ALARM_COUNT];
    private static final class_3414[] ALARMS =
        new class_3414[ALARM_COUNT];

    static {
        for (int i = 0; i < ALARM_COUNT; i++) {
            class_2960 id = IxdaTor.id("alarm_" + (i + 1));
            ALARM_IDS[i] = id;
            ALARMS[i] = class_3414.method_47908(id);
        }
    }

    private AlarmSounds() {
    }

    public static void register() {
        for (int i = 0; i < ALARM_COUNT; i++) {
            // Each event is registered in field_41172 under its own id.
            class_2378.method_10230(class_7923.field_41172, ALARM_IDS[i], ALARMS[i]);
        }
    }

    public static int count() {
        return ALARM_COUNT;
    }

    public static class_2960 id(int idx) {
        return ALARM_IDS[idx];
    }

    public static class_3414 event(int idx) {
        return ALARMS[idx];
    }
}
