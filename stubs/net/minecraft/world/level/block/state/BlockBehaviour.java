// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: block settings and the shape rules every block shares.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final boolean hasCollision;
    final Fluid fluid;

    protected BlockBehaviour(Properties properties) {
        hasCollision = properties.hasCollision;
        fluid = properties.fluid;
    }

    /** The outline: a full cube for solid blocks, nothing for the rest. */
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return hasCollision ? Shapes.block() : Shapes.empty();
    }

    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return hasCollision ? getShape(state, level, pos, context) : Shapes.empty();
    }

    public static class Properties {
        private boolean hasCollision = true;
        private Fluid fluid = Fluids.EMPTY;

        public static Properties of() {
            return new Properties();
        }

        public Properties noCollision() {
            hasCollision = false;
            return this;
        }

        public Properties fluid(Fluid fluid) { // host: the fluid a liquid block holds
            this.fluid = fluid;
            return this;
        }

        // Id, sound, map colour, strength and occlusion play no part here.
        public Properties setId(ResourceKey<Block> id) {
            return this;
        }

        public Properties sound(SoundType soundType) {
            return this;
        }

        public Properties mapColor(MapColor color) {
            return this;
        }

        public Properties strength(float strength) {
            return this;
        }

        public Properties noOcclusion() {
            return this;
        }
    }
}
