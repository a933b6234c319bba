// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: frame state.
package net.minecraft.client.renderer.blockentity.state;

import net.minecraft.core.BlockPos;

public class BlockEntityRenderState {
    public BlockPos blockPos;
    public int lightCoords;
}
