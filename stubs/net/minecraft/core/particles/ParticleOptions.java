// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: a particle to show, as recorded by levels.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
