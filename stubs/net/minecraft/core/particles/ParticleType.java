// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: a particle kind, compared by identity.
package net.minecraft.core.particles;

public class ParticleType<T extends ParticleOptions> {
}
