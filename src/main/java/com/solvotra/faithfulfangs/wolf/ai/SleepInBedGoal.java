package com.solvotra.faithfulfangs.wolf.ai;

import com.solvotra.faithfulfangs.block.DogBedBlock;
import com.solvotra.faithfulfangs.bond.Bond;
import com.solvotra.faithfulfangs.wolf.WolfHome;
import com.solvotra.faithfulfangs.wolf.WolfSleep;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Claims the paired dog bed at night and holds the wolf lying down on it.
 *
 * A stay-home wolf inside its home pathfinds toward the bed, then steers straight in on the
 * bed surface for the last stretch, because pathfinding aims at block centers and would stop
 * short of it. A wolf that doesn't arrive in time gives up and retries after a cooldown. On
 * arrival it snaps to the surface and stays there until the sleep conditions no longer hold.
 */
public class SleepInBedGoal extends Goal {
    // How close (horizontally) to the bed surface the wolf must get to lie down on it.
    private static final double LIE_DOWN_DISTANCE = 0.35;
    // How close the wolf pathfinds before switching to straight-line steering onto the surface.
    private static final double FINAL_APPROACH_DISTANCE = 1.5;
    // Give up a stubborn approach after this long.
    private static final int MAX_APPROACH_TICKS = 600;
    // Ticks since the wolf was last hurt by a mob before it will sleep.
    private static final int RECENT_HURT_TICKS = 100;
    // A failed approach waits this long before trying again.
    private static final int RETRY_COOLDOWN_TICKS = 1200;

    private final Wolf wolf;

    /**
     * bedPos is the block, read for its facing. bed is the surface point the wolf steers to and
     * snaps onto.
     */
    private @Nullable BlockPos bedPos;
    private @Nullable Vec3 bed;
    private boolean lying;
    private float sleepYaw;
    private int approachTicks;
    private int cooldown;

    public SleepInBedGoal(Wolf wolf) {
        this.wolf = wolf;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP));
    }

    @Override
    public boolean canUse() {
        // The cooldown is counted down by canUse calls only, so it advances only while the goal
        // isn't running.
        if (this.cooldown > 0) {
            this.cooldown--;
            return false;
        }
        if (!this.wantsToSleep()) {
            return false;
        }
        Bond home = WolfHome.homeBond(this.wolf);
        if (home == null || !WolfHome.isInHomeDimension(this.wolf, home) || !this.wolf.isWithinHome()) {
            return false;
        }
        this.bedPos = home.bed().pos();
        this.bed = WolfHome.bedSurface(this.bedPos);
        return true;
    }

    @Override
    public boolean canContinueToUse() {
        // Once started, leaving the home radius or dimension does not end the goal. Only these
        // conditions are rechecked.
        return this.bed != null && this.wantsToSleep() && WolfHome.homeBond(this.wolf) != null;
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public void start() {
        this.lying = false;
        this.approachTicks = 0;
        this.moveToBed();
    }

    @Override
    public void tick() {
        if (this.bed == null) {
            return;
        }
        if (this.lying) {
            this.holdStill();
            return;
        }

        // Horizontal distance only, so a height difference to the bed surface does not prevent
        // lying down.
        double distance = Math.sqrt(this.horizontalDistanceSqr(this.bed));
        if (distance <= LIE_DOWN_DISTANCE) {
            this.lieDown();
            return;
        }

        // Counts ticks spent without arriving. Clearing bed makes canContinueToUse false, so
        // stop() runs and the cooldown starts.
        if (++this.approachTicks > MAX_APPROACH_TICKS) {
            // The approach never finished: try again later.
            this.cooldown = RETRY_COOLDOWN_TICKS;
            this.bed = null;
            return;
        }

        // Within 1.5 blocks, navigation is stopped so it can't override the wanted position. The
        // move control then steers straight at the surface at speed 0.8.
        if (distance <= FINAL_APPROACH_DISTANCE) {
            this.wolf.getNavigation().stop();
            this.wolf.getMoveControl().setWantedPosition(this.bed.x, this.bed.y, this.bed.z, 0.8);
        } else if (this.wolf.getNavigation().isDone()) {
            // Repath: the previous path ended short of the bed.
            this.moveToBed();
        }
    }

    @Override
    public void stop() {
        // Runs on every exit path, including a failed approach, so the sleeping flag never
        // outlives the goal.
        WolfSleep.setSleeping(this.wolf, false);
        this.lying = false;
        this.bed = null;
        this.bedPos = null;
    }

    private void lieDown() {
        this.wolf.getNavigation().stop();
        // Face the dog bed's facing direction; otherwise keep the current rotation.
        this.sleepYaw = this.wolf.getYRot();
        if (this.bedPos != null) {
            BlockState state = this.wolf.level().getBlockState(this.bedPos);
            if (state.getBlock() instanceof DogBedBlock) {
                this.sleepYaw = state.getValue(DogBedBlock.FACING).toYRot();
            }
        }
        // Only x and z are aligned with the surface. Y stays as it is.
        this.wolf.snapTo(this.bed.x, this.wolf.getY(), this.bed.z, this.sleepYaw, 0.0f);
        this.holdStill();
        WolfSleep.setSleeping(this.wolf, true);
        this.lying = true;
    }

    /** Pins the body and head rotation so the wolf doesn't turn while lying. */
    private void holdStill() {
        // Called every tick while lying, so other rotation changes are undone at once.
        this.wolf.setYRot(this.sleepYaw);
        this.wolf.setYBodyRot(this.sleepYaw);
        this.wolf.setYHeadRot(this.sleepYaw);
    }

    private boolean wantsToSleep() {
        return WolfHome.isStayHome(this.wolf)
                && !this.wolf.isOrderedToSit()
                && this.wolf.level().isDarkOutside()
                && this.wolf.getTarget() == null
                && (this.wolf.getLastHurtByMob() == null
                        || this.wolf.tickCount - this.wolf.getLastHurtByMobTimestamp() > RECENT_HURT_TICKS);
    }

    private void moveToBed() {
        if (this.bed != null) {
            this.wolf.getNavigation().moveTo(this.bed.x, this.bed.y, this.bed.z, 1.0);
        }
    }

    private double horizontalDistanceSqr(Vec3 pos) {
        double dx = this.wolf.getX() - pos.x;
        double dz = this.wolf.getZ() - pos.z;
        return dx * dx + dz * dz;
    }
}
