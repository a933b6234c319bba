// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: a kind of damage and its tags.
package net.minecraft.world.damagesource;

import java.util.Set;

import net.minecraft.tags.TagKey;

public record DamageType(String msgId, Set<TagKey<DamageType>> tags) {
}
