package com.solvotra.faithfulfangs.wolf;

import java.util.Locale;

import net.minecraft.world.entity.animal.wolf.Wolf;

/**
 * The wolf's mode: sitting ({@link #SIT}, the vanilla sitting flag), or one of the standing
 * modes {@link #STAY_HOME} and {@link #FOLLOW}.
 */
public enum WolfMode {
    /**
     * byOrdinal maps stored ints to these constants, so reordering or inserting constants changes
     * what a stored value means.
     */
    SIT,
    STAY_HOME,
    FOLLOW;

    /** The lowercase name of this mode. */
    public String id() {
        return name().toLowerCase(Locale.ROOT);
    }

    /** The translation key for this mode. */
    public String translationKey() {
        return "wolf_mode.faithful_fangs." + id();
    }

    /** The wolf's current mode — the sit order beats the stored standing mode. */
    public static WolfMode current(Wolf wolf) {
        return wolf.isOrderedToSit() ? SIT : WolfData.getStandingMode(wolf);
    }

    /** A mode from its ordinal, falling back to {@code FOLLOW} out of range. */
    public static WolfMode byOrdinal(int ordinal) {
        WolfMode[] all = values();
        // For example, -1 or 3 both give FOLLOW.
        return ordinal >= 0 && ordinal < all.length ? all[ordinal] : FOLLOW;
    }
}
