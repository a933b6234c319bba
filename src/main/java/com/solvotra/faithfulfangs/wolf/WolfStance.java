package com.solvotra.faithfulfangs.wolf;

import java.util.Locale;

/** The stance of a tamed wolf. */
public enum WolfStance {
    PASSIVE,
    NEUTRAL,
    AGGRESSIVE;

    public static final WolfStance DEFAULT = NEUTRAL;

    /**
     * Lowercase name, e.g. "aggressive"; Locale.ROOT keeps it stable under any system locale.
     */
    public String id() {
        return name().toLowerCase(Locale.ROOT);
    }

    public String translationKey() {
        return "wolf_stance.faithful_fangs." + id();
    }

    /**
     * Unknown or null ids fall back to NEUTRAL instead of failing.
     */
    public static WolfStance byId(String id) {
        for (WolfStance value : values()) {
            if (value.id().equals(id)) return value;
        }
        return DEFAULT;
    }

    /** Anything out of range falls back to the default stance. */
    public static WolfStance byOrdinal(int ordinal) {
        WolfStance[] values = values();
        return (ordinal < 0 || ordinal >= values.length) ? DEFAULT : values[ordinal];
    }
}
