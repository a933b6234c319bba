// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: straight-line paths over the ground, walked node by node.
package net.minecraft.world.entity.ai.navigation;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Node;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.level.pathfinder.PathType;
import net.minecraft.world.level.pathfinder.WalkNodeEvaluator;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public class PathNavigation {
    private final Mob mob;
    private @Nullable Path path;
    private double speedModifier;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    /**
     * A node per block column on the straight line to the target, its height following the ground
     * (a step up, a drop to the floor or water); ends before a wall, a 64-block drop or a node type of negative malus.
     */
    public @Nullable Path createPath(BlockPos target, int accuracy) {
        Level level = mob.level();
        BlockPos start = mob.blockPosition();
        int dx = target.getX() - start.getX(), dz = target.getZ() - start.getZ(), n = Math.max(Math.abs(dx), Math.abs(dz));
        List<Node> nodes = new ArrayList<>();
        BlockPos at = start;
        for (int i = 1; i <= n; i++) {
            BlockPos p = new BlockPos(start.getX() + Math.round((float) dx * i / n), at.getY(), start.getZ() + Math.round((float) dz * i / n));
            if (solid(level, p)) {
                p = p.above();
                if (solid(level, p)) break;
            } else {
                int drop = 0;
                while (drop++ <= 64 && !solid(level, p.below()) && level.getFluidState(p).isEmpty()) p = p.below();
                if (drop > 64) break;
            }
            PathType type = WalkNodeEvaluator.getPathTypeStatic(mob, p);
            if (mob.getPathfindingMalus(type) < 0) break;
            nodes.add(new Node(p.getX(), p.getY(), p.getZ(), type));
            at = p;
        }
        return new Path(nodes, at.distSqr(target) <= accuracy * accuracy);
    }

    private static boolean solid(Level level, BlockPos pos) {
        return !level.getBlockState(pos).getCollisionShape(level, pos).isEmpty();
    }

    public boolean moveTo(double x, double y, double z, double speed) {
        return moveTo(createPath(BlockPos.containing(x, y, z), 1), speed);
    }

    public boolean moveTo(Entity entity, double speed) {
        return moveTo(createPath(entity.blockPosition(), 1), speed);
    }

    /** False when there is nothing to walk. */
    public boolean moveTo(@Nullable Path path, double speed) {
        this.path = path;
        speedModifier = speed;
        return !isDone();
    }

    public @Nullable Path getPath() {
        return path;
    }

    public boolean isDone() {
        return path == null || path.isDone();
    }

    public void stop() {
        path = null;
    }

    /** Passes nodes within half a block (the last on arrival) and aims the move control at the next. */
    public void tick() { // host:
        while (!isDone()) {
            Vec3 next = path.getNextEntityPos(mob);
            boolean last = path.getNextNodeIndex() == path.getNodeCount() - 1;
            if (mob.position().distanceToSqr(next) >= (last ? 1.0E-4 : 0.25)) {
                mob.getMoveControl().setWantedPosition(next.x, next.y, next.z, speedModifier);
                return;
            }
            path.advance();
        }
    }
}
