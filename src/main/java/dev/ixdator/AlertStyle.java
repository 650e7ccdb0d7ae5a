package dev.ixdator;

import java.util.Locale;

/**
 * How a tracked target is pointed out: not at all, with a circle, or with the soyjak that also
 * sounds the siren.
 */
public enum AlertStyle {
    OFF,
    CIRCLE,
    SOYJAK;

    /**
     * Every style except OFF draws a marker on screen.
     */
    public boolean marker() {
        return this != OFF;
    }

    /**
     * Only SOYJAK sounds the siren, so CIRCLE marks stay silent.
     */
    public boolean siren() {
        return this == SOYJAK;
    }

    /**
     * Matches the trimmed name in any case; null or an unknown name gives the fallback.
     */
    public static AlertStyle fromName(String name, AlertStyle fallback) {
        if (name == null) {
            return fallback;
        }
        try {
            // Locale.ROOT keeps the upper-casing the same under every system locale, including one
            // with a dotted capital I.
            return valueOf(name.trim().toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
