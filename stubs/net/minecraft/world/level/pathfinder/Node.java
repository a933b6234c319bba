// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: one block of a path.
package net.minecraft.world.level.pathfinder;

public class Node {
    public final int x, y, z;
    public final PathType type;

    public Node(int x, int y, int z, PathType type) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.type = type;
    }
}
