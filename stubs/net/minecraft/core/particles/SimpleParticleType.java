// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: a particle kind without options.
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    @Override
    public SimpleParticleType getType() {
        return this;
    }
}
