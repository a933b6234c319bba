/*
 * Keeps wolf upgrade levels in the wolf's saved data and turns them into attribute modifiers. The
 * upgrade method checks ownership and the level cap, charges the next level's bone cost, stores
 * the new level and rebuilds the modifiers; reset zeroes every level and rebuilds them too. Scent
 * has no modifier and instead feeds scentMultiplier.
 */
package com.solvotra.faithfulfangs.wolf;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.animal.wolf.Wolf;

/** Upgrade levels are stored in the wolf's data and applied as vanilla attribute modifiers. */
public final class WolfUpgrades {
    public enum Result { UPGRADED, MAX_LEVEL, MISSING_BONES, NOT_ALLOWED }

    private WolfUpgrades() {}

    public static int level(Wolf wolf, WolfUpgrade upgrade) {
        // Clamps the stored level into 0 to MAX_LEVEL so an out-of-range saved value can't yield
        // an oversized modifier or cost.
        return Math.clamp(WolfData.getUpgradeLevel(wolf, upgrade), 0, WolfUpgrade.MAX_LEVEL);
    }

    /** Rebuilds every attribute modifier from the saved levels — the sole source of truth, so nothing stacks. */
    public static void applyModifiers(Wolf wolf) {
        for (WolfUpgrade upgrade : WolfUpgrade.values()) {
            if (upgrade.attribute() == null) continue;
            AttributeInstance instance = wolf.getAttribute(upgrade.attribute());
            if (instance == null) continue;

            int level = level(wolf, upgrade);
            if (level > 0) {
                instance.addOrReplacePermanentModifier(upgrade.modifier(level));
            } else {
                // Level 0 removes the modifier by id, which is how reset clears attribute effects.
                instance.removeModifier(upgrade.modifierId());
            }
        }
    }

    public static Result upgrade(ServerPlayer player, Wolf wolf, WolfUpgrade upgrade) {
        if (!wolf.isAlive() || !wolf.isTame() || !wolf.isOwnedBy(player)) return Result.NOT_ALLOWED;
        if (!(wolf.level() instanceof ServerLevel level)) return Result.NOT_ALLOWED;

        int current = level(wolf, upgrade);
        if (current >= WolfUpgrade.MAX_LEVEL) return Result.MAX_LEVEL;

        WolfUpgrade.Cost cost = WolfUpgrade.cost(current + 1);
        if (!cost.canPay(player)) return Result.MISSING_BONES;

        // The level must be saved before applyModifiers, which reads it back from the wolf's data.
        cost.pay(player);
        WolfData.setUpgradeLevel(wolf, upgrade, current + 1);
        applyModifiers(wolf);
        // Heals by the 4 health just added so the raised maximum isn't left empty.
        if (upgrade == WolfUpgrade.HEALTH) wolf.heal((float) upgrade.perLevel());

        level.playSound(null, wolf.getX(), wolf.getY(), wolf.getZ(), SoundEvents.PLAYER_LEVELUP, SoundSource.NEUTRAL, 0.75f, 1.0f);
        level.sendParticles(ParticleTypes.HAPPY_VILLAGER, wolf.getX(), wolf.getY() + 0.6, wolf.getZ(), 15, 0.4, 0.4, 0.4, 0.0);
        return Result.UPGRADED;
    }

    /** Clears every upgrade level and removes the matching attribute modifiers. */
    public static void reset(Wolf wolf) {
        for (WolfUpgrade upgrade : WolfUpgrade.values()) {
            WolfData.setUpgradeLevel(wolf, upgrade, 0);
        }
        applyModifiers(wolf);
    }

    public static float scentMultiplier(Wolf wolf) {
        // Example: Scent level 2 gives 1 + 0.15 × 2 = 1.3, so each counted block of travel removes
        // 1.3 from the scent counters.
        return 1.0f + (float) (WolfUpgrade.SCENT.perLevel() * level(wolf, WolfUpgrade.SCENT));
    }
}
