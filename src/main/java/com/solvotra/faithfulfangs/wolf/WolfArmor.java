package com.solvotra.faithfulfangs.wolf;

import com.solvotra.faithfulfangs.item.WolfArmorTier;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Crackiness;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * Behaviour of the mod's wolf armor tiers, driven by wolf and piglin events.
 */
public final class WolfArmor {
    // Golden Wolf Armor: piglins won't target an owner within this range of
    // their golden-armored wolf.
    public static final double GOLDEN_RANGE = 16.0;

    private WolfArmor() {
    }

    /**
     * Lets worn tier armor take the hit, with vanilla's damage and crack
     * sounds and crack particles. Returns whether the armor took the hit.
     */
    public static boolean onLivingHurt(LivingHurtEvent event) {
        // Non-wolves and client-side wolves are left to vanilla handling.
        if (!(event.getEntity() instanceof Wolf wolf) || !(wolf.level() instanceof ServerLevel level)) {
            return false;
        }
        ItemStack armor = wolf.getBodyArmorItem();
        WolfArmorTier tier = WolfArmorTier.of(armor);
        // Armor that is not a mod tier, and damage tagged to bypass wolf armor, fall through to
        // vanilla handling.
        if (tier == null || event.getSource().is(DamageTypeTags.BYPASSES_WOLF_ARMOR)) {
            return false;
        }
        // Captured before hurtAndBreak so the crack stage can be compared afterwards.
        int damageBefore = armor.getDamageValue();
        int maxDamage = armor.getMaxDamage();
        // Rounded up, so a 2.5 hit costs 3 durability. The stack may break here, so it is read
        // again from the wolf below.
        armor.hurtAndBreak(Mth.ceil(event.getAmount()), wolf, EquipmentSlot.BODY);
        wolf.playSound(SoundEvents.WOLF_ARMOR_DAMAGE, 1.0F, 1.0F);
        // Sound and particles only play when the crack stage changes, not on every hit.
        if (Crackiness.WOLF_ARMOR.byDamage(damageBefore, maxDamage)
                != Crackiness.WOLF_ARMOR.byDamage(wolf.getBodyArmorItem())) {
            wolf.playSound(SoundEvents.WOLF_ARMOR_CRACK, 1.0F, 1.0F);
            // 20 particles, one block above the wolf's feet, spread 0.2/0.1/0.2 with speed 0.1.
            level.sendParticles(new ItemParticleOption(ParticleTypes.ITEM, tier.crackParticle()),
                    wolf.getX(), wolf.getY() + 1.0, wolf.getZ(), 20, 0.2, 0.1, 0.2, 0.1);
        }
        return true;
    }

    /**
     * Returns true when a piglin should not target a player because that
     * player has a golden-armored wolf nearby.
     */
    public static boolean onChangeTarget(LivingChangeTargetEvent event) {
        // Only server-side piglins switching to a player target are considered.
        if (!(event.getEntity() instanceof Piglin piglin)
                || !(event.getNewTarget() instanceof Player player)
                || !(piglin.level() instanceof ServerLevel)) {
            return false;
        }
        // A piglin angry at this very player still hunts them, golden wolf
        // nearby or not.
        Optional<UUID> angryAt = piglin.getBrain().getMemory(MemoryModuleType.ANGRY_AT);
        if (angryAt.isPresent() && angryAt.get().equals(player.getUUID())) {
            return false;
        }
        return hasGoldenWolfNearby(player);
    }

    private static boolean hasGoldenWolfNearby(Player player) {
        // Only the player's own living, tamed wolves in GOLDEN tier armor count, within 16 blocks
        // of the player's box on each side.
        return !player.level().getEntitiesOfClass(Wolf.class,
                player.getBoundingBox().inflate(GOLDEN_RANGE),
                wolf -> wolf.isAlive() && wolf.isTame() && wolf.isOwnedBy(player)
                        && WolfArmorTier.of(wolf.getBodyArmorItem()) == WolfArmorTier.GOLDEN)
                .isEmpty();
    }
}
