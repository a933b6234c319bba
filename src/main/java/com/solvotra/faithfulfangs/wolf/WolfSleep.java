/*
 * Stores sleep as the sitting pose: setting it applies that pose, clearing it restores standing
 * only when the wolf is in that pose, and any sitting wolf reads as sleeping.
 */
package com.solvotra.faithfulfangs.wolf;

import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.animal.wolf.Wolf;

/** Sleeping wolves are shown with the sitting pose. */
public final class WolfSleep {
    public static final Pose SLEEPING_POSE = Pose.SITTING;

    private WolfSleep() {}

    public static boolean isSleeping(Wolf wolf) {
        return wolf.getPose() == SLEEPING_POSE;
    }

    public static void setSleeping(Wolf wolf, boolean sleeping) {
        if (sleeping) {
            wolf.setPose(SLEEPING_POSE);
        } else if (isSleeping(wolf)) {
            wolf.setPose(Pose.STANDING);
        }
    }
}
