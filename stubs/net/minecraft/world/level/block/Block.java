// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: a block type with its states, shapes and default state.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jspecify.annotations.Nullable;

public class Block extends BlockBehaviour {
    public static final int UPDATE_CLIENTS = 2;
    protected final StateDefinition<Block, BlockState> stateDefinition;
    private BlockState defaultState;

    public Block(Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        createBlockStateDefinition(builder);
        // Only one state is built here, with the first value of each property, whereas Minecraft
        // builds a state for every combination of property values.
        stateDefinition = builder.create(values -> new BlockState(this, values));
        defaultState = stateDefinition.any();
    }

    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
    }

    protected final void registerDefaultState(BlockState state) {
        defaultState = state;
    }

    public final BlockState defaultBlockState() {
        return defaultState;
    }

    public @Nullable BlockState getStateForPlacement(BlockPlaceContext context) {
        return defaultBlockState();
    }

    /** A box in pixels (sixteenths of a block). */
    public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) {
        return Shapes.box(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16);
    }

    /** Drops the stack as an item near the centre of the block. */
    public static void popResource(Level level, BlockPos pos, ItemStack stack) {
        // Unlike Minecraft, this stub does not check the block-drops game rule before dropping.
        if (level.isClientSide() || stack.isEmpty()) {
            return;
        }
        var r = level.getRandom();
        ItemEntity item = new ItemEntity(level, pos.getX() + 0.25 + r.nextDouble() * 0.5,
                pos.getY() + 0.25 + r.nextDouble() * 0.5, pos.getZ() + 0.25 + r.nextDouble() * 0.5, stack);
        item.setDefaultPickUpDelay();
        level.addFreshEntity(item);
    }
}
