package com.solvotra.faithfulfangs.wolf.ai;

import com.solvotra.faithfulfangs.wolf.WolfData;
import com.solvotra.faithfulfangs.wolf.WolfMode;
import com.solvotra.faithfulfangs.wolf.WolfSafety;
import com.solvotra.faithfulfangs.wolf.WolfStance;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.level.pathfinder.PathType;
import net.minecraft.world.level.pathfinder.WalkNodeEvaluator;

import org.jspecify.annotations.Nullable;

/** Moves a burning or endangered wolf to water or to a safe spot. */
public class FireEscapeGoal extends Goal {
    private static final double SPEED = 1.5;
    /** Search radius for water when burning. */
    private static final int WATER_SEARCH = 8;
    /** Search radius for a safe spot when in danger. */
    private static final int SAFE_SEARCH = 8;
    private static final int MAX_PATH_TRIES = 12;
    /**
     * Compared against distanceToSqr, so this is 12 blocks (144 squared).
     */
    private static final double TELEPORT_DISTANCE_SQR = 12.0 * 12.0;
    private static final int SEARCH_COOLDOWN = 20;

    private final Wolf wolf;
    @Nullable
    private Path path;
    private int nextSearchTick;

    public FireEscapeGoal(Wolf wolf) {
        this.wolf = wolf;
        setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        // The goal is considered only while the wolf took environmental damage, is burning, or is
        // in danger.
        if (!isHurtByEnvironment() && !wolf.isOnFire() && !WolfSafety.isInDanger(wolf)) return false;

        // A following wolf far from its owner teleports to it instead of walking.
        if (tryTeleportToOwner()) return false;

        // After a failed search the scan waits SEARCH_COOLDOWN (20) ticks, since each scan may
        // build up to MAX_PATH_TRIES paths.
        if (wolf.tickCount < nextSearchTick) return false;
        // Cleared so a path from an earlier run is never reused.
        path = null;

        // A burning wolf looks for water first; a wolf in danger then looks for a safe spot.
        if (wolf.isOnFire() && !wolf.isInLava() && !wolf.isInWater() && !isFightingBravely()) {
            path = findPath(wolf.level(), WATER_SEARCH, true);
        }
        if (path == null && WolfSafety.isInDanger(wolf)) {
            path = findPath(wolf.level(), SAFE_SEARCH, false);
        }
        if (path == null) nextSearchTick = wolf.tickCount + SEARCH_COOLDOWN;
        return path != null;
    }

    @Override
    public boolean canContinueToUse() {
        // Runs until the navigation finishes or is stopped, not until the wolf is safe.
        return !wolf.getNavigation().isDone();
    }

    @Override
    public void start() {
        wolf.getNavigation().moveTo(path, SPEED);
    }

    @Override
    public void stop() {
        path = null;
    }

    /** Tamed aggressive wolves with a target keep fighting instead of looking for water. */
    private boolean isFightingBravely() {
        return wolf.isTame() && wolf.getTarget() != null
                && WolfData.getStance(wolf) == WolfStance.AGGRESSIVE;
    }

    private boolean isHurtByEnvironment() {
        DamageSource source = wolf.getLastDamageSource();
        return source != null && source.is(DamageTypeTags.PANIC_ENVIRONMENTAL_CAUSES);
    }

    private boolean tryTeleportToOwner() {
        if (!wolf.isTame() || WolfData.getStandingMode(wolf) != WolfMode.FOLLOW
                || wolf.unableToMoveToOwner()) return false;
        LivingEntity owner = wolf.getOwner();
        if (owner == null || wolf.distanceToSqr(owner) < TELEPORT_DISTANCE_SQR) return false;
        return WolfSafety.teleportNear(wolf, owner.blockPosition());
    }

    /** Scans for the first reachable spot matching {@code water}, and builds a path to it. */
    @Nullable
    private Path findPath(Level level, int range, boolean water) {
        BlockPos origin = wolf.blockPosition();
        int tried = 0;
        // The box spans range blocks horizontally and 2 vertically, visited in order of growing
        // Manhattan distance, so the first reachable match is among the nearest.
        for (BlockPos pos : BlockPos.withinBoxByManhattanDistance(origin, range, 2, range)) {
            if (water ? !level.getFluidState(pos).is(FluidTags.WATER) : !isSafeSpot(level, pos)) {
                continue;
            }
            // The iterator reuses one mutable position, so it is copied before a path keeps it.
            Path candidate = wolf.getNavigation().createPath(pos.immutable(), 0);
            if (candidate != null && candidate.canReach()) return candidate;
            // Only matching spots with an unreachable path count toward the cap; non-matching
            // spots cost nothing.
            if (++tried >= MAX_PATH_TRIES) return null;
        }
        return null;
    }

    /** A walkable spot with no hazard nearby. */
    private boolean isSafeSpot(Level level, BlockPos pos) {
        return WalkNodeEvaluator.getPathTypeStatic(wolf, pos) == PathType.WALKABLE
                && !WolfSafety.isNearHazard(level, pos, 2, -1, 1);
    }
}
