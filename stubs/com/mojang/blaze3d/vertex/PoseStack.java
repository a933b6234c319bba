// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: a translation.
package com.mojang.blaze3d.vertex;

import net.minecraft.world.phys.Vec3;

public class PoseStack {
    private Vec3 origin = Vec3.ZERO;

    public void translate(double x, double y, double z) {
        origin = origin.add(x, y, z);
    }

    public Vec3 origin() { // host:
        return origin;
    }
}
