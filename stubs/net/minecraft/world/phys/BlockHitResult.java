// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: a ray hit on a block, or a miss.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
    private final Type type;
    private final Direction direction;
    private final BlockPos pos;

    private BlockHitResult(Type type, Vec3 location, Direction direction, BlockPos pos) {
        super(location);
        this.type = type;
        this.direction = direction;
        this.pos = pos;
    }

    public BlockHitResult(Vec3 location, Direction direction, BlockPos pos, boolean inside) {
        this(Type.BLOCK, location, direction, pos);
    }

    public static BlockHitResult miss(Vec3 location, Direction direction, BlockPos pos) {
        return new BlockHitResult(Type.MISS, location, direction, pos);
    }

    public BlockPos getBlockPos() {
        return pos;
    }

    public Direction getDirection() {
        return direction;
    }

    @Override
    public Type getType() {
        return type;
    }
}
