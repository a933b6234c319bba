/*
 * Keeps a tamed wolf's mod state inside one compound under the faithful_fangs key of its
 * persistent data: bond name, standing mode, stance, returning and home flags, scent ranges, kill
 * bonus and upgrade levels. Each getter reads that compound and falls back to a default when a key
 * is absent. Each setter reads the compound, changes its keys and writes it back. Most setters
 * remove a key rather than store its default, and write drops the compound once it is empty.
 */
package com.solvotra.faithfulfangs.wolf;

import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.animal.wolf.Wolf;

import org.jspecify.annotations.Nullable;

/**
 * Tamed-wolf data, stored under one compound in the wolf's persistent data.
 */
public final class WolfData {
    private static final String ROOT = "faithful_fangs";
    private static final String BOND_NAME = "bond_name";
    private static final String STANDING_MODE = "standing_mode";
    private static final String STANCE = "stance";
    private static final String RETURNING = "returning";
    private static final String HOME_APPLIED = "home_applied";
    private static final String SCENT_COMMON = "scent_common";
    private static final String SCENT_RARE = "scent_rare";
    private static final String SCENT_KILL_BONUS = "scent_kill_bonus";
    private static final String UPGRADES = "upgrades";

    private static final String SCENT_LAST_KILL = "scent_last_kill";

    private WolfData() {
    }

    public static @Nullable String getBondName(Wolf wolf) {
        return read(wolf).getString(BOND_NAME).orElse(null);
    }

    public static void setBondName(Wolf wolf, @Nullable String name) {
        CompoundTag root = read(wolf);
        if (name == null) {
            root.remove(BOND_NAME);
        } else {
            root.putString(BOND_NAME, name);
        }
        write(wolf, root);
    }

    public static WolfMode getStandingMode(Wolf wolf) {
        // Only a stored STAY_HOME id reads as STAY_HOME. A missing key or any other string gives
        // FOLLOW, so SIT never comes back from here.
        return WolfMode.STAY_HOME.id().equals(read(wolf).getString(STANDING_MODE).orElse(null))
                ? WolfMode.STAY_HOME : WolfMode.FOLLOW;
    }

    /**
     * Any mode other than STAY_HOME, SIT included, removes the key, so the next read gives FOLLOW.
     */
    public static void setStandingMode(Wolf wolf, WolfMode mode) {
        CompoundTag root = read(wolf);
        if (mode == WolfMode.STAY_HOME) {
            root.putString(STANDING_MODE, mode.id());
        } else {
            root.remove(STANDING_MODE); // FOLLOW is the default
        }
        write(wolf, root);
    }

    public static WolfStance getStance(Wolf wolf) {
        return read(wolf).getString(STANCE).map(WolfStance::byId).orElse(WolfStance.DEFAULT);
    }

    public static void setStance(Wolf wolf, WolfStance stance) {
        CompoundTag root = read(wolf);
        if (stance == WolfStance.DEFAULT) {
            root.remove(STANCE);
        } else {
            root.putString(STANCE, stance.id());
        }
        write(wolf, root);
    }

    public static boolean isReturning(Wolf wolf) {
        return read(wolf).getBooleanOr(RETURNING, false);
    }

    public static void setReturning(Wolf wolf, boolean returning) {
        setFlag(wolf, RETURNING, returning);
    }

    public static boolean isHomeApplied(Wolf wolf) {
        return read(wolf).getBooleanOr(HOME_APPLIED, false);
    }

    public static void setHomeApplied(Wolf wolf, boolean applied) {
        setFlag(wolf, HOME_APPLIED, applied);
    }

    /**
     * Scent range for common or rare finds; empty when unset.
     */
    public static Optional<Float> getScentDistance(Wolf wolf, boolean rare) {
        // Unlike the other getters, no default is applied. An absent key yields an empty Optional,
        // which the caller must handle.
        return read(wolf).getFloat(rare ? SCENT_RARE : SCENT_COMMON);
    }

    public static void setScentDistance(Wolf wolf, boolean rare, float distance) {
        CompoundTag root = read(wolf);
        // Every value is stored, zero included, and nothing here removes these keys.
        root.putFloat(rare ? SCENT_RARE : SCENT_COMMON, distance);
        write(wolf, root);
    }

    /** The kill scent bonus - 0 means none. */
    public static float getKillBonus(Wolf wolf) {
        return read(wolf).getFloatOr(SCENT_KILL_BONUS, 0);
    }

    /** When the kill bonus was last earned. */
    public static long getLastKillTime(Wolf wolf) {
        return read(wolf).getLongOr(SCENT_LAST_KILL, 0L);
    }

    public static void setKillBonus(Wolf wolf, float bonus, long lastKillTime) {
        CompoundTag root = read(wolf);
        // A bonus of zero or less clears the bonus and its kill time together. For example,
        // setKillBonus(wolf, 0, 1200) stores nothing, and getLastKillTime then reads 0.
        if (bonus <= 0) {
            root.remove(SCENT_KILL_BONUS);
            root.remove(SCENT_LAST_KILL);
        } else {
            root.putFloat(SCENT_KILL_BONUS, bonus);
            root.putLong(SCENT_LAST_KILL, lastKillTime);
        }
        write(wolf, root);
    }

    public static int getUpgradeLevel(Wolf wolf, WolfUpgrade upgrade) {
        // Upgrades sit in a nested compound keyed by upgrade id. A missing compound or a missing
        // entry both read as level 0.
        return read(wolf).getCompoundOrEmpty(UPGRADES).getIntOr(upgrade.id(), 0);
    }

    public static void setUpgradeLevel(Wolf wolf, WolfUpgrade upgrade, int level) {
        CompoundTag root = read(wolf);
        // The upgrades compound may be a fresh empty one, so it is put back into root below. If it
        // ends up empty, it is removed instead.
        CompoundTag upgrades = root.getCompoundOrEmpty(UPGRADES);
        if (level <= 0) {
            upgrades.remove(upgrade.id());
        } else {
            upgrades.putInt(upgrade.id(), level);
        }
        if (upgrades.isEmpty()) {
            root.remove(UPGRADES);
        } else {
            root.put(UPGRADES, upgrades);
        }
        write(wolf, root);
    }

    private static void setFlag(Wolf wolf, String key, boolean value) {
        CompoundTag root = read(wolf);
        if (value) {
            root.putBoolean(key, true);
        } else {
            root.remove(key); // false is the default
        }
        write(wolf, root);
    }

    private static CompoundTag read(Wolf wolf) {
        // Returns the stored compound, or an empty one that is not attached to the wolf. Changes
        // only land once write is called.
        return wolf.getPersistentData().getCompoundOrEmpty(ROOT);
    }

    private static void write(Wolf wolf, CompoundTag root) {
        CompoundTag persistent = wolf.getPersistentData();
        if (root.isEmpty()) {
            persistent.remove(ROOT); // leave nothing behind when empty
        } else {
            persistent.put(ROOT, root);
        }
    }
}
