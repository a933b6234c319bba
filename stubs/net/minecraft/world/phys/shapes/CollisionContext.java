// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: a shape query's context.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
    static CollisionContext empty() {
        return new CollisionContext() {
        };
    }
}
