// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: judges blocks for pathfinding.
package net.minecraft.world.level.pathfinder;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public abstract class NodeEvaluator {
    public static boolean isBurningBlock(BlockState state) {
        return state.is(Blocks.FIRE) || state.is(Blocks.LAVA) || state.is(Blocks.MAGMA_BLOCK);
    }
}
