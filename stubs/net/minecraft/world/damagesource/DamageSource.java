// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: a hit: its type and the entity behind it.
package net.minecraft.world.damagesource;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

import org.jspecify.annotations.Nullable;

public record DamageSource(DamageType type, @Nullable Entity getEntity) {
    public boolean is(TagKey<DamageType> tag) {
        return type.tags().contains(tag);
    }
}
