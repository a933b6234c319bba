// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: leaves (wolves never teleport onto them).
package net.minecraft.world.level.block;

public class LeavesBlock extends Block {
    public LeavesBlock(Properties properties) {
        super(properties);
    }
}
