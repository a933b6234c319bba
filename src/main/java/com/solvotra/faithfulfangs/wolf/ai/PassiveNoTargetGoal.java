package com.solvotra.faithfulfangs.wolf.ai;

import com.solvotra.faithfulfangs.wolf.WolfData;
import com.solvotra.faithfulfangs.wolf.WolfStance;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.wolf.Wolf;

/**
 * Keeps a tamed wolf with the Passive stance from having a target: it holds the target slot and
 * drops any target or anger the moment it appears.
 */
public class PassiveNoTargetGoal extends Goal {
    private final Wolf wolf;

    public PassiveNoTargetGoal(Wolf wolf) {
        this.wolf = wolf;
        // Together with isInterruptable false, this holds the target slot for as long as the wolf
        // is passive.
        setFlags(EnumSet.of(Flag.TARGET));
    }

    /**
     * Also gates PassiveFleeGoal.
     */
    public static boolean isPassive(Wolf wolf) {
        return wolf.isTame() && WolfData.getStance(wolf) == WolfStance.PASSIVE;
    }

    @Override
    public boolean canUse() {
        return isPassive(this.wolf);
    }

    @Override
    public boolean canContinueToUse() {
        return isPassive(this.wolf);
    }

    @Override
    public boolean isInterruptable() {
        return false;
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        // The target must be dropped the same tick it appears.
        return true;
    }

    @Override
    public void start() {
        calmDown(this.wolf);
    }

    @Override
    public void tick() {
        calmDown(this.wolf);
    }

    /** Drops the wolf's target and its persistent anger. */
    public static void calmDown(Wolf wolf) {
        // Checked so the target is not reset on every tick when none is set.
        if (wolf.getTarget() != null) wolf.setTarget(null);
        // setTarget alone does not end the persistent anger.
        if (wolf.isAngry()) {
            // Both the anger target and its end time are reset.
            wolf.setPersistentAngerTarget(null);
            wolf.setPersistentAngerEndTime(-1);
        }
    }
}
