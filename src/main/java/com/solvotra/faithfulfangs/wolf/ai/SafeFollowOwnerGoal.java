package com.solvotra.faithfulfangs.wolf.ai;

import com.solvotra.faithfulfangs.wolf.WolfSafety;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.pathfinder.PathType;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Like vanilla's {@code FollowOwnerGoal}, but teleports only through {@link WolfSafety}, and also
 * teleports a wolf that stops making progress toward its owner.
 */
public class SafeFollowOwnerGoal extends Goal {
    private static final float START_DISTANCE = 10.0F;
    private static final float STOP_DISTANCE = 2.0F;
    private static final double TELEPORT_DISTANCE_SQR = 12.0 * 12.0;
    /** Beyond this the wolf keeps following even with no path, and can count as stuck. */
    private static final double KEEP_TRYING_DISTANCE_SQR = 5.0 * 5.0;
    /** Moving farther than this from the anchor restarts the stuck timer. */
    private static final double STUCK_MOVE_SQR = 1.5 * 1.5;
    private static final int STUCK_TICKS = 60;
    /** No new least-distance for this long is a stuck wolf too. */
    private static final int NO_PROGRESS_TICKS = 100;
    private static final double SPEED = 1.0;

    private final TamableAnimal wolf;
    private final PathNavigation navigation;
    @Nullable
    private LivingEntity owner;
    private int timeToRecalcPath;
    private float oldWaterCost;
    /** Where the wolf last moved from, to notice when it stops moving. */
    private Vec3 anchor = Vec3.ZERO;
    private int anchorTick;
    /** Closest distance to the owner so far, to notice when the wolf stops closing in. */
    private double bestDistance;
    private int bestDistanceTick;

    public SafeFollowOwnerGoal(TamableAnimal wolf) {
        this.wolf = wolf;
        this.navigation = wolf.getNavigation();
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        LivingEntity owner = this.wolf.getOwner();
        // Starts only beyond 10 blocks (100 squared).
        if (owner == null || this.wolf.unableToMoveToOwner() || this.wolf.distanceToSqr(owner) < START_DISTANCE * START_DISTANCE) {
            return false;
        } else {
            this.owner = owner;
            return true;
        }
    }

    @Override
    public boolean canContinueToUse() {
        if (this.owner != null && !this.wolf.unableToMoveToOwner()) {
            double distanceToOwner = this.wolf.distanceToSqr(this.owner);
            // Stops within 2 blocks (4 squared).
            if (distanceToOwner <= STOP_DISTANCE * STOP_DISTANCE)
                return false;
            // Close by, the wolf keeps going only while it still has a path to walk.
            return !this.navigation.isDone() || distanceToOwner >= KEEP_TRYING_DISTANCE_SQR;
        } else return false;
    }

    @Override
    public void start() {
        this.timeToRecalcPath = 0;
        this.oldWaterCost = this.wolf.getPathfindingMalus(PathType.WATER);
        // Zero malus lets the path cross water. The old cost is restored in stop.
        this.wolf.setPathfindingMalus(PathType.WATER, 0.0F);
        resetStuckTimer();
    }

    @Override
    public void stop() {
        this.owner = null;
        this.navigation.stop();
        this.wolf.setPathfindingMalus(PathType.WATER, this.oldWaterCost);
    }

    @Override
    public void tick() {
        if (this.owner == null) return;

        LivingEntity owner = this.owner;
        double distanceSqr = this.wolf.distanceToSqr(owner);
        // 12 blocks (144 squared). Beyond it the wolf does not look at the owner and may teleport.
        boolean tooFar = distanceSqr >= TELEPORT_DISTANCE_SQR;
        if (!tooFar)
            this.wolf.getLookControl().setLookAt(owner, 10.0f, this.wolf.getMaxHeadXRot());
        int now = this.wolf.tickCount;

        // The anchor moves only after the wolf has left a 1.5-block radius. Staying inside it for
        // STUCK_TICKS (60) counts as stuck.
        if (this.wolf.position().distanceToSqr(this.anchor) > STUCK_MOVE_SQR) {
            this.anchor = this.wolf.position();
            this.anchorTick = now;
        }

        double distance = Math.sqrt(distanceSqr);
        // Walking a path counts as progress, except in water.
        boolean traveling = !this.navigation.isDone() && !this.wolf.isInWater();
        // Progress means closing in by more than one block. Keeping the minimum stops the
        // traveling case from raising bestDistance.
        if (distance < this.bestDistance - 1.0 || traveling) {
            this.bestDistance = Math.min(this.bestDistance, distance);
            this.bestDistanceTick = now;
        }
        // Within 5 blocks the wolf is never stuck, so it is never teleported for lack of progress
        // there.
        boolean stuck = distanceSqr >= KEEP_TRYING_DISTANCE_SQR && (now - this.anchorTick >= STUCK_TICKS || now - this.bestDistanceTick >= NO_PROGRESS_TICKS);

        this.timeToRecalcPath = this.timeToRecalcPath - 1;
        if (this.timeToRecalcPath <= 0) {
            // The path is recalculated about every 10 ticks, and teleports are tried only on those
            // ticks.
            this.timeToRecalcPath = this.adjustedTickDelay(10);
            if (tooFar || stuck) {
                if (WolfSafety.teleportNear(this.wolf, owner.blockPosition())) {
                    // Reset so the new position is not judged stuck by the old timers; the return
                    // skips pathing this round.
                    resetStuckTimer();
                    return;
                }
            }
            // Also reached when the teleport failed, so the wolf keeps walking.
            this.navigation.moveTo(owner, SPEED);
        }
    }

    private void resetStuckTimer() {
        this.anchor = this.wolf.position();
        this.anchorTick = this.wolf.tickCount;
        // With no owner, MAX_VALUE makes any later distance count as progress.
        this.bestDistance = this.owner == null ? Double.MAX_VALUE : this.wolf.distanceTo(this.owner);
        this.bestDistanceTick = this.wolf.tickCount;
    }
}
