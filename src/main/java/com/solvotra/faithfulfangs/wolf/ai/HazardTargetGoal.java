package com.solvotra.faithfulfangs.wolf.ai;

import com.solvotra.faithfulfangs.wolf.WolfData;
import com.solvotra.faithfulfangs.wolf.WolfSafety;
import com.solvotra.faithfulfangs.wolf.WolfStance;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.wolf.Wolf;

import org.jspecify.annotations.Nullable;

/**
 * Makes a tamed wolf drop a hazardous target (unless it is aggressive) or a target it has stopped
 * closing in on, and keeps the target slot for a while afterwards.
 */
public class HazardTargetGoal extends Goal {
    /** How long the target slot is held after a target is dropped. */
    private static final int HOLD_TICKS = 60;
    /** A chase that has not closed in for this long is abandoned. */
    private static final int GIVE_UP_TICKS = 100;

    private final Wolf wolf;
    private int holdUntil;
    /** The target whose chase is being measured; switching targets restarts the measurement. */
    @Nullable
    private LivingEntity trackedTarget;
    /**
     * Least distance to trackedTarget since the chase began.
     */
    private double bestDistance;
    /**
     * Tick when bestDistance last improved, or when melee range was reached.
     */
    private int bestDistanceTick;

    public HazardTargetGoal(Wolf wolf) {
        this.wolf = wolf;
        // Holding TARGET keeps other target goals out while this one runs.
        setFlags(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean canUse() {
        LivingEntity target = wolf.getTarget();
        if (!wolf.isTame() || target == null) {
            // No target left, so the next chase is measured fresh.
            trackedTarget = null;
            return false;
        }

        // Only aggressive wolves keep hazardous targets; any wolf drops a chase that stopped closing in.
        if (WolfData.getStance(wolf) != WolfStance.AGGRESSIVE && WolfSafety.isHazardousTarget(target)) {
            // Returning true runs start, which drops the target.
            return true;
        }
        return gotNoCloser(target);
    }

    /**
     * True once a pursuit has stopped closing. Progress is measured against the best distance
     * since the pursuit began; being in melee range counts as progress.
     */
    private boolean gotNoCloser(LivingEntity target) {
        int tick = wolf.tickCount;
        double distance = wolf.distanceTo(target);
        if (target != trackedTarget) {
            trackedTarget = target;
            bestDistance = distance;
            bestDistanceTick = tick;
            return false;
        }
        // Progress means closing in by more than one block. With best 10, a distance of 9.5 does
        // not count, but 8.9 does.
        if (distance < bestDistance - 1.0 || wolf.isWithinMeleeAttackRange(target)) {
            bestDistance = Math.min(bestDistance, distance);
            bestDistanceTick = tick;
            return false;
        }
        // For example, if the best distance was set at tick 200, the chase is dropped from tick
        // 300 on.
        return tick - bestDistanceTick >= GIVE_UP_TICKS;
    }

    @Override
    public boolean canContinueToUse() {
        // Holding the target slot keeps other target goals from picking the target right back up.
        return wolf.tickCount < holdUntil;
    }

    @Override
    public void start() {
        // The slot is held for 60 ticks, even though the target is already gone.
        holdUntil = wolf.tickCount + HOLD_TICKS;
        // Reset so the next target starts a fresh measurement.
        trackedTarget = null;
        // Drop the target and any anger at it.
        PassiveNoTargetGoal.calmDown(wolf);
    }
}
