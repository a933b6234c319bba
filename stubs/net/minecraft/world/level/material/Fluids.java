// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: the fluids.
package net.minecraft.world.level.material;

import net.minecraft.tags.FluidTags;

public final class Fluids {
    public static final Fluid EMPTY = new Fluid();
    public static final Fluid WATER = new Fluid(FluidTags.WATER);
    public static final Fluid LAVA = new Fluid(FluidTags.LAVA);

    private Fluids() {
    }
}
