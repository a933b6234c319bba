// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: the damage type tags in use; DamageSource.is decides membership.
package net.minecraft.tags;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;

public final class DamageTypeTags {
    private static final ResourceKey<Registry<DamageType>> TYPE = ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("damage_type"));
    public static final TagKey<DamageType> BYPASSES_WOLF_ARMOR = bind("bypasses_wolf_armor");
    public static final TagKey<DamageType> PANIC_ENVIRONMENTAL_CAUSES = bind("panic_environmental_causes");
    public static final TagKey<DamageType> IS_FIRE = bind("is_fire");

    private static TagKey<DamageType> bind(String name) {
        return TagKey.create(TYPE, Identifier.withDefaultNamespace(name));
    }
}
