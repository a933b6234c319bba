// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: camera position.
package net.minecraft.client.renderer.state.level;

import net.minecraft.world.phys.Vec3;

public class CameraRenderState {
    public Vec3 pos = Vec3.ZERO;
}
