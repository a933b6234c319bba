// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: the damage sources in use, with their tags.
package net.minecraft.world.damagesource;

import java.util.Set;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;

/**
 * Tags are fixed in code and each call builds a new source; the game loads tags from data and
 * caches its sources.
 */
@SuppressWarnings("unchecked")
public class DamageSources {
    private static DamageSource of(String id, TagKey<DamageType>... tags) {
        return new DamageSource(new DamageType(id, Set.of(tags)), null);
    }

    public DamageSource generic() {
        return of("generic");
    }

    public DamageSource mobAttack(LivingEntity mob) {
        return new DamageSource(new DamageType("mob", Set.of()), mob);
    }

    public DamageSource inFire() {
        return of("inFire", DamageTypeTags.IS_FIRE, DamageTypeTags.PANIC_ENVIRONMENTAL_CAUSES);
    }

    public DamageSource onFire() {
        return of("onFire", DamageTypeTags.IS_FIRE, DamageTypeTags.PANIC_ENVIRONMENTAL_CAUSES);
    }

    public DamageSource lava() {
        return of("lava", DamageTypeTags.IS_FIRE, DamageTypeTags.PANIC_ENVIRONMENTAL_CAUSES);
    }

    public DamageSource magic() {
        return of("magic", DamageTypeTags.BYPASSES_WOLF_ARMOR);
    }

    public DamageSource fall() {
        return of("fall", DamageTypeTags.BYPASSES_WOLF_ARMOR);
    }
}
