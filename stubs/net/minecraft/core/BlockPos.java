// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: a block position.
package net.minecraft.core;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

public class BlockPos {
    /**
     * A list shorter than three throws here and extra entries are ignored, where Minecraft's codec
     * reports a decode error instead.
     */
    public static final Codec<BlockPos> CODEC = Codec.INT.listOf()
            .xmap(l -> new BlockPos(l.get(0), l.get(1), l.get(2)), p -> List.of(p.x, p.y, p.z));

    protected int x, y, z;

    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos(Mth.floor(x), Mth.floor(y), Mth.floor(z));
    }

    public static BlockPos containing(Vec3 v) {
        return containing(v.x, v.y, v.z);
    }

    public BlockPos offset(int dx, int dy, int dz) {
        return new BlockPos(x + dx, y + dy, z + dz);
    }

    public BlockPos subtract(BlockPos v) {
        return offset(-v.x, -v.y, -v.z);
    }

    public BlockPos above() {
        return offset(0, 1, 0);
    }

    public BlockPos below() {
        return offset(0, -1, 0);
    }

    public BlockPos relative(Direction d) {
        return offset(d.getStepX(), d.getStepY(), d.getStepZ());
    }

    public BlockPos immutable() {
        return this;
    }

    public double distSqr(BlockPos o) {
        return Math.pow(x - o.x, 2) + Math.pow(y - o.y, 2) + Math.pow(z - o.z, 2);
    }

    public double distToCenterSqr(Vec3 p) {
        return Vec3.atCenterOf(this).distanceToSqr(p);
    }

    public String toShortString() {
        return x + ", " + y + ", " + z;
    }

    /** x fastest, through one reused mutable position. */
    public static Iterable<BlockPos> betweenClosed(BlockPos a, BlockPos b) {
        int x0 = Math.min(a.x, b.x), y0 = Math.min(a.y, b.y), z0 = Math.min(a.z, b.z);
        int w = Math.abs(a.x - b.x) + 1, h = Math.abs(a.y - b.y) + 1, n = w * h * (Math.abs(a.z - b.z) + 1);
        return () -> {
            MutableBlockPos p = new MutableBlockPos();
            return IntStream.range(0, n).<BlockPos>mapToObj(j -> p.set(x0 + j % w, y0 + j / w % h, z0 + j / (w * h))).iterator();
        };
    }

    public static Iterable<BlockPos> withinBoxByManhattanDistance(BlockPos o, int rx, int ry, int rz) {
        List<BlockPos> all = new ArrayList<>();
        betweenClosed(o.offset(-rx, -ry, -rz), o.offset(rx, ry, rz)).forEach(p -> all.add(p.immutable()));
        all.sort(Comparator.comparingInt(p -> Math.abs(p.x - o.x) + Math.abs(p.y - o.y) + Math.abs(p.z - o.z)));
        return all;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlockPos p && x == p.x && y == p.y && z == p.z;
    }

    @Override
    public int hashCode() {
        return (y + z * 31) * 31 + x;
    }

    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() {
            super(0, 0, 0);
        }

        public MutableBlockPos set(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }

        @Override
        public BlockPos immutable() {
            return new BlockPos(x, y, z);
        }
    }
}
