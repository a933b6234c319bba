// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: the six directions.
package net.minecraft.core;

import java.util.List;

import net.minecraft.util.Mth;

public enum Direction {
    DOWN(0, -1, 0, -1), UP(0, 1, 0, -1), NORTH(0, 0, -1, 2), SOUTH(0, 0, 1, 0), WEST(-1, 0, 0, 1), EAST(1, 0, 0, 3);

    private final int dx, dy, dz, data2d;

    Direction(int dx, int dy, int dz, int data2d) {
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
        this.data2d = data2d;
    }

    public int getStepX() {
        return dx;
    }

    public int getStepY() {
        return dy;
    }

    public int getStepZ() {
        return dz;
    }

    public float toYRot() {
        return (data2d & 3) * 90;
    }

    public Direction getOpposite() {
        return values()[ordinal() ^ 1];
    }

    public static Direction fromYRot(double yRot) {
        return List.of(SOUTH, WEST, NORTH, EAST).get(Mth.floor(yRot / 90 + 0.5) & 3);
    }
}
