/*
 * Holds the mod id, a logger named after it, and a helper that pairs that id with a given path to
 * build a class_2960.
 */
package dev.ixdator;

import net.minecraft.class_2960;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class IxdaTor {

    public static final String MOD_ID = "soyjak_spotter";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private IxdaTor() {
    }

    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }
}
