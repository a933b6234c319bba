// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: where a block from a use would go: the clicked air, else its neighbour on the clicked face.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos pos;

    public BlockPlaceContext(UseOnContext context) {
        super(context.getPlayer(), context.getHand(), context.hitResult);
        BlockPos clicked = context.getClickedPos();
        pos = getLevel().getBlockState(clicked).isAir() ? clicked : clicked.relative(context.getClickedFace());
    }

    @Override
    public BlockPos getClickedPos() {
        return pos;
    }
}
