package com.solvotra.faithfulfangs.wolf;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.Node;
import net.minecraft.world.level.pathfinder.NodeEvaluator;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.level.pathfinder.PathType;
import net.minecraft.world.level.pathfinder.WalkNodeEvaluator;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Server-side safety checks for wolves: pathfinding costs for fire, hazard (fire and lava)
 * probes, dangerous drops along the path, nearby creepers, and finding a safe spot to teleport to.
 */
public final class WolfSafety {
    /** Radius around a teleport spot that must be free of creepers. */
    public static final float CREEPER_DISTANCE = 8.0f;

    /** How many path nodes ahead {@link #hasDangerousDropAhead} looks. */
    private static final int LOOK_AHEAD_NODES = 3;

    private WolfSafety() {
    }

    /** Makes fire impassable and cells next to fire expensive for the pathfinder. */
    public static void applyPathfindingCosts(Mob wolf) {
        // A negative malus makes the pathfinder treat fire cells as blocked.
        wolf.setPathfindingMalus(PathType.FIRE, -1.0f);
        wolf.setPathfindingMalus(PathType.FIRE_IN_NEIGHBOR, 16.0f);
    }

    /** Fire or lava. */
    public static boolean isHazard(BlockState state) {
        return NodeEvaluator.isBurningBlock(state) || state.getFluidState().is(FluidTags.LAVA);
    }

    /** Whether any hazard block lies in the box of the given horizontal radius and vertical range around a position. */
    public static boolean isNearHazard(Level level, BlockPos pos, int radius, int dyMin, int dyMax) {
        // Both corners are included, so a radius of 1 with dy from -1 to 0 checks 3×2×3 = 18
        // blocks.
        for (BlockPos p : BlockPos.betweenClosed(pos.offset(-radius, dyMin, -radius),
                pos.offset(radius, dyMax, radius))) {
            if (isHazard(level.getBlockState(p))) {
                return true;
            }
        }
        return false;
    }

    /** Whether a target is burning, in lava, or next to fire or lava at its feet. */
    public static boolean isHazardousTarget(LivingEntity target) {
        return target.isOnFire()
                || target.isInLava()
                || isNearHazard(target.level(), target.blockPosition(), 1, -1, 0);
    }

    /**
     * Whether the mob is in danger right now: in lava or powder snow, next to fire or lava at its
     * feet, or standing on a damaging path type.
     */
    public static boolean isInDanger(Mob mob) {
        if (mob.isInLava() || mob.isInPowderSnow) {
            return true;
        }
        if (isNearHazard(mob.level(), mob.blockPosition(), 1, -1, 0)) {
            return true;
        }
        // Being next to a damaging block counts as danger too, not only standing in one.
        PathType type = WalkNodeEvaluator.getPathTypeStatic(mob, mob.blockPosition());
        return type == PathType.DAMAGING || type == PathType.DAMAGING_IN_NEIGHBOR;
    }

    /**
     * Whether the next few nodes of the mob's current path contain a drop larger than its safe
     * fall distance that doesn't land in water. False without a path.
     */
    public static boolean hasDangerousDropAhead(Mob mob) {
        Path path = mob.getNavigation().getPath();
        if (path != null && !path.isDone()) {
            // Start one node back so the step the mob is currently on is checked too.
            int safeDrop = safeDrop(mob);
            int from = Math.max(0, path.getNextNodeIndex() - 1);
            // Capped at count - 1 because node i + 1 is read; for example, next index 5 on a
            // 20-node path checks the pairs 4→5 up to 7→8.
            int to = Math.min(path.getNodeCount() - 1, path.getNextNodeIndex() + LOOK_AHEAD_NODES);
            for (int i = from; i < to; i++) {
                Node node = path.getNode(i);
                Node next = path.getNode(i + 1);
                // A drop exactly equal to the safe distance is allowed; landing in water is never
                // treated as dangerous.
                if (node.y - next.y > safeDrop && next.type != PathType.WATER) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /** Distances ahead, in blocks, at which {@link #isHazardAlong} checks the ground. */
    private static final double[] STEP_LOOK_AHEAD = {0.5, 0.9};

    /**
     * Whether there is a hazard just ahead of the mob, in the direction of its motion or, failing
     * that, towards the next node of its path.
     */
    public static boolean isHazardAhead(Mob mob) {
        Vec3 motion = mob.getDeltaMovement();
        // A mob barely moving (length under 0.001) falls through to the path direction.
        if (isHazardAlong(mob, motion.x, motion.z)) {
            return true;
        }
        Path path = mob.getNavigation().getPath();
        if (path != null && !path.isDone()) {
            Vec3 next = path.getNextEntityPos(mob);
            return isHazardAlong(mob, next.x - mob.getX(), next.z - mob.getZ());
        }
        return false;
    }

    /** Checks the columns under the four corners of the mob's box at each look-ahead distance along a direction. */
    private static boolean isHazardAlong(Mob mob, double dx, double dz) {
        double length = Math.sqrt(dx * dx + dz * dz);
        if (length < 0.001) {
            return false; // no direction to look in
        }
        dx /= length;
        dz /= length;
        // Probing the four corners of the box, not only its centre, catches a hazard under just
        // one side of the mob.
        double half = mob.getBbWidth() / 2.0;
        // +0.01 so the block the mob stands in is not mistaken for the one below.
        int feetY = Mth.floor(mob.getY() + 0.01);
        // One block more than the safe drop; a safe drop of 3 gives 4, so the walk covers feetY +
        // 1 down to feetY - 4, six blocks.
        int maxDown = safeDrop(mob) + 1;
        for (double ahead : STEP_LOOK_AHEAD) {
            double x = mob.getX() + dx * ahead;
            double z = mob.getZ() + dz * ahead;
            for (int cx = -1; cx <= 1; cx += 2) {
                for (int cz = -1; cz <= 1; cz += 2) {
                    if (isHazardColumn(mob.level(), Mth.floor(x + cx * half), feetY,
                            Mth.floor(z + cz * half), maxDown)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Walks a column down from one block above the feet to {@code maxDown} below them: a hazard
     * found before the first block with a collision shape is reported, the first such block ends
     * the walk.
     */
    private static boolean isHazardColumn(Level level, int x, int feetY, int z, int maxDown) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int y = feetY + 1; y >= feetY - maxDown; y--) {
            pos.set(x, y, z);
            BlockState state = level.getBlockState(pos);
            if (isHazard(state)) {
                return true;
            }
            // A solid block ends the walk, so hazards under a floor are ignored; a hazard in the
            // floor block itself was already caught above.
            if (!state.getCollisionShape(level, pos).isEmpty()) {
                return false;
            }
        }
        return false;
    }

    /** The mob's safe fall distance, in whole blocks. */
    public static int safeDrop(Mob mob) {
        // Fractions are dropped, so 3.5 becomes 3.
        return Mth.floor(mob.getAttributeValue(Attributes.SAFE_FALL_DISTANCE));
    }

    public static boolean isNearCreeper(Level level, Vec3 pos, double radius) {
        // The cube of side 2 × radius is only a coarse search box; the filter keeps living
        // creepers inside the sphere.
        AABB area = AABB.ofSize(pos, radius * 2, radius * 2, radius * 2);
        return !level.getEntitiesOfClass(Creeper.class, area,
                creeper -> creeper.isAlive() && creeper.distanceToSqr(pos) <= radius * radius).isEmpty();
    }

    /**
     * Tries up to ten random spots 2 to 3 blocks from {@code target} horizontally (and within one
     * block vertically) and moves the wolf to the first safe one.
     *
     * @return whether the wolf moved.
     */
    public static boolean teleportNear(TamableAnimal wolf, BlockPos target) {
        RandomSource random = wolf.getRandom();
        for (int attempt = 0; attempt < 10; attempt++) {
            int dx = random.nextIntBetweenInclusive(-3, 3);
            int dz = random.nextIntBetweenInclusive(-3, 3);
            // Skips the 3×3 centre, leaving 40 of the 49 offsets; skipped draws still count toward
            // the ten attempts.
            if (Math.abs(dx) < 2 && Math.abs(dz) < 2) {
                continue;
            }
            BlockPos pos = target.offset(dx, random.nextIntBetweenInclusive(-1, 1), dz);
            if (canTeleportTo(wolf, pos)) {
                // The feet go to the bottom of the block, centred horizontally.
                wolf.snapTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, wolf.getYRot(), wolf.getXRot());
                wolf.getNavigation().stop();
                return true;
            }
        }
        return false;
    }

    /**
     * A candidate spot must be walkable, free of nearby fire and lava, not on leaves, free of
     * collisions for the wolf's box, and clear of creepers.
     */
    private static boolean canTeleportTo(TamableAnimal wolf, BlockPos pos) {
        Level level = wolf.level();
        if (WalkNodeEvaluator.getPathTypeStatic(wolf, pos) != PathType.WALKABLE) {
            return false;
        }
        // Here dy runs from -1 to 1, so 27 blocks around the spot are checked.
        if (isNearHazard(level, pos, 1, -1, 1)) {
            return false;
        }
        BlockState below = level.getBlockState(pos.below());
        // Leaves under the spot rule it out even when the path type says walkable.
        if (below.getBlock() instanceof LeavesBlock) {
            return false;
        }
        // The current box is shifted by whole blocks, from the wolf's block position to the
        // candidate.
        if (!level.noCollision(wolf, wolf.getBoundingBox().move(pos.subtract(wolf.blockPosition())))) {
            return false;
        }
        return !isNearCreeper(level, Vec3.atBottomCenterOf(pos), CREEPER_DISTANCE);
    }
}
