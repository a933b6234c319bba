// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: nodes to walk and the walker's progress.
package net.minecraft.world.level.pathfinder;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Path {
    private final List<Node> nodes;
    private final boolean reached;
    private int nextNodeIndex;

    public Path(List<Node> nodes, boolean reached) {
        this.nodes = nodes;
        this.reached = reached;
    }

    public int getNodeCount() {
        return nodes.size();
    }

    public Node getNode(int index) {
        return nodes.get(index);
    }

    public int getNextNodeIndex() {
        return nextNodeIndex;
    }

    public void advance() {
        nextNodeIndex++;
    }

    public boolean isDone() {
        return nextNodeIndex >= nodes.size();
    }

    /** Whether the last node is the target (within the accuracy asked for). */
    public boolean canReach() {
        return reached;
    }

    public Vec3 getNextEntityPos(Entity entity) {
        Node n = nodes.get(nextNodeIndex);
        return new Vec3(n.x + 0.5, n.y, n.z + 0.5);
    }
}
