// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: particles showing a block state.
package net.minecraft.core.particles;

import net.minecraft.world.level.block.state.BlockState;

public record BlockParticleOption(ParticleType<BlockParticleOption> getType, BlockState state) implements ParticleOptions {}
