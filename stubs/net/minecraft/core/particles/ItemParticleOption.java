// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: particles showing an item.
package net.minecraft.core.particles;

import net.minecraft.world.item.Item;

public record ItemParticleOption(ParticleType<ItemParticleOption> getType, Item item) implements ParticleOptions {}
