// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: the path type of a spot for a walking mob.
package net.minecraft.world.level.pathfinder;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class WalkNodeEvaluator extends NodeEvaluator {
    /** An empty spot over a solid floor is WALKABLE (DAMAGING on a burning or cactus floor, OPEN over none), or *_IN_NEIGHBOR by what is around. */
    public static PathType getPathTypeStatic(Mob mob, BlockPos pos) {
        Level level = mob.level();
        PathType type = typeAt(level, pos);
        if (type != PathType.OPEN) return type;
        BlockPos below = pos.below();
        if (level.getBlockState(below).getCollisionShape(level, below).isEmpty()) return PathType.OPEN;
        if (typeAt(level, below) != PathType.BLOCKED) return PathType.DAMAGING;
        for (BlockPos p : BlockPos.betweenClosed(pos.offset(-1, -1, -1), pos.offset(1, 1, 1))) {
            PathType near = typeAt(level, p);
            if (near == PathType.FIRE || near == PathType.LAVA) return PathType.FIRE_IN_NEIGHBOR;
            if (near == PathType.DAMAGING) type = PathType.DAMAGING_IN_NEIGHBOR;
        }
        return type == PathType.OPEN ? PathType.WALKABLE : type;
    }

    /** The type of the block space itself. */
    private static PathType typeAt(Level level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        if (state.getFluidState().is(FluidTags.LAVA)) return PathType.LAVA;
        if (isBurningBlock(state)) return PathType.FIRE;
        if (state.is(Blocks.CACTUS) || state.is(Blocks.POWDER_SNOW)) return PathType.DAMAGING;
        if (state.getFluidState().is(FluidTags.WATER)) return PathType.WATER;
        return state.getCollisionShape(level, pos).isEmpty() ? PathType.OPEN : PathType.BLOCKED;
    }
}
