package com.solvotra.faithfulfangs.wolf;

import com.solvotra.faithfulfangs.bond.BondRegistry;
import com.solvotra.faithfulfangs.wolf.ai.PassiveNoTargetGoal;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.animal.wolf.Wolf;

/**
 * Sit, stance and standing-mode orders for wolves.
 */
public final class WolfCommands {
    private WolfCommands() {
    }

    /**
     * Orders a wolf to SIT, FOLLOW or STAY_HOME. Returns false only when a
     * home is demanded of a wolf that has no bed.
     */
    public static boolean setMode(MinecraftServer server, Wolf wolf, WolfMode mode) {
        // SIT leaves the standing mode untouched, so standing up later resumes FOLLOW or
        // STAY_HOME.
        switch (mode) {
            case SIT -> setSitting(wolf, true);
            case FOLLOW -> {
                WolfData.setStandingMode(wolf, WolfMode.FOLLOW);
                setSitting(wolf, false);
            }
            case STAY_HOME -> {
                // A wolf has a bed only when the bond registry holds an entry for its UUID.
                if (!hasBed(server, wolf)) {
                    return false;
                }
                WolfData.setStandingMode(wolf, WolfMode.STAY_HOME);
                setSitting(wolf, false);
            }
        }
        // Runs after every successful order, including SIT.
        WolfHome.updateHome(wolf);
        return true;
    }

    /**
     * Sets the stance; PASSIVE calms the wolf down at once.
     */
    public static void setStance(Wolf wolf, WolfStance stance) {
        WolfData.setStance(wolf, stance);
        if (stance == WolfStance.PASSIVE) {
            PassiveNoTargetGoal.calmDown(wolf);
        }
    }

    public static boolean hasBed(MinecraftServer server, Wolf wolf) {
        // A null entry means no bed.
        return BondRegistry.get(server).getByWolf(wolf.getUUID()) != null;
    }

    private static void setSitting(Wolf wolf, boolean sitting) {
        // Jump, path and target are all cleared, so the order takes effect at once.
        wolf.setOrderedToSit(sitting);
        wolf.setJumping(false);
        wolf.getNavigation().stop();
        wolf.setTarget(null);
    }
}
