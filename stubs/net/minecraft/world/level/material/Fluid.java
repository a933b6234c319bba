// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: a fluid with the fluid tags it belongs to.
package net.minecraft.world.level.material;

import java.util.Set;

import net.minecraft.tags.TagKey;

public class Fluid {
    final Set<TagKey<Fluid>> tags;
    private final FluidState defaultState = new FluidState(this);

    @SafeVarargs
    public Fluid(TagKey<Fluid>... tags) { // host:
        this.tags = Set.of(tags);
    }

    public FluidState defaultFluidState() {
        return defaultState;
    }
}
