package com.solvotra.faithfulfangs.wolf.ai;

import com.solvotra.faithfulfangs.wolf.WolfSafety;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.wolf.Wolf;

import org.jspecify.annotations.Nullable;

/**
 * Stops a tamed wolf at a dangerous drop ahead and keeps it facing its target. A target the wolf
 * stays blocked from for too long is given up.
 */
public class LedgeGuardGoal extends Goal {
    private static final int HOLD_TICKS = 20;
    /** A target the wolf has been blocked from this long is given up. */
    private static final int GIVE_UP_TICKS = 100;
    /** A gap longer than this between blocked moments starts a new blocked run. */
    private static final int FORGET_TICKS = 100;

    private final Wolf wolf;
    private int holdUntil;
    @Nullable
    private LivingEntity blockedTarget;
    /** When the current blocked run against {@link #blockedTarget} began. */
    private int blockedSince;
    private int lastBlocked;

    public LedgeGuardGoal(Wolf wolf) {
        this.wolf = wolf;
        // MOVE and JUMP keep movement and jumping goals from carrying the wolf over the edge while
        // it holds.
        setFlags(EnumSet.of(Flag.MOVE, Flag.JUMP));
    }

    @Override
    public boolean canUse() {
        return wolf.isTame() && !wolf.isOrderedToSit() && WolfSafety.hasDangerousDropAhead(wolf);
    }

    @Override
    public boolean canContinueToUse() {
        return wolf.tickCount < holdUntil;
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public void start() {
        // Stopping the path keeps the wolf from walking off the drop.
        wolf.getNavigation().stop();
        int tick = wolf.tickCount;
        // The wolf holds for 20 ticks, even if the drop stops being detected.
        holdUntil = tick + HOLD_TICKS;
        LivingEntity target = wolf.getTarget();
        // A run continues across repeated starts against the same target, so short stops at the
        // edge add up toward GIVE_UP_TICKS. A new target, or a gap over FORGET_TICKS, starts a new
        // run.
        if (target != blockedTarget || tick - lastBlocked > FORGET_TICKS) {
            blockedTarget = target;
            blockedSince = tick;
        }
        lastBlocked = tick;
    }

    @Override
    public void tick() {
        int tick = wolf.tickCount;
        // Refreshed every held tick, so the gap is measured from the last tick spent at the edge.
        lastBlocked = tick;
        LivingEntity target = wolf.getTarget();
        if (target == null) return;

        // Keep facing the target while waiting at the edge.
        wolf.getLookControl().setLookAt(target, 10f, wolf.getMaxHeadXRot());

        // Give up on a target that has stayed out of reach too long.
        if (target == blockedTarget
                && tick - blockedSince >= GIVE_UP_TICKS) {
            wolf.setTarget(null);
            // Cleared so that picking the same target again starts a new run.
            blockedTarget = null;
        }
    }
}
