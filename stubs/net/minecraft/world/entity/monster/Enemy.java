// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: marks hostile mobs.
package net.minecraft.world.entity.monster;

public interface Enemy {
}
