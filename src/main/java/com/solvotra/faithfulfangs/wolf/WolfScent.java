package com.solvotra.faithfulfangs.wolf;

import com.solvotra.faithfulfangs.bond.BondRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

import org.jspecify.annotations.Nullable;

/**
 * Scent finds for tamed, following wolves.
 *
 * <p>The distance the wolf travels with its owner counts down two hidden counters, one for common
 * finds and one for rare finds. When a counter reaches zero the wolf digs up loot from the matching table.</p>
 */
public final class WolfScent {
    public static final ResourceKey<LootTable> COMMON_FINDS = lootTable("scent/common");
    public static final ResourceKey<LootTable> RARE_FINDS = lootTable("scent/rare");

    public static final int SAMPLE_TICKS = 100;
    /**
     * Compared as a square against distanceToSqr, so 24 blocks becomes 576.
     */
    public static final double OWNER_RANGE = 24.0;

    /**
     * Samples under 2 blocks are ignored entirely, and one sample counts at most 30 blocks.
     */
    private static final double MIN_PROGRESS = 2.0;
    private static final double MAX_PROGRESS = 30.0;
    /**
     * Averages only: each roll lands within ±SPREAD of them, so common falls in 450–1350 blocks
     * and rare in 3600–10800.
     */
    private static final float COMMON_DISTANCE = 900.0f;
    private static final float RARE_DISTANCE = 7_200.0f;
    private static final float SPREAD = 0.5f;
    /**
     * Each hostile kill adds 0.25 to the rare multiplier, capped at 2.0 (rare then counts triple),
     * and it lapses 12,000 ticks after the last kill.
     */
    private static final float KILL_BONUS = 0.25f;
    private static final float MAX_KILL_BONUS = 2.0f;
    private static final long KILL_BONUS_TICKS = 12_000L;

    private WolfScent() {}

    private static ResourceKey<LootTable> lootTable(String path) {
        return ResourceKey.create(Registries.LOOT_TABLE, Identifier.fromNamespaceAndPath("faithful_fangs", path));
    }

    /** The living owner whose scent the wolf is currently tracking, or {@code null} when not sniffing. */
    public static @Nullable ServerPlayer sniffingOwner(Wolf wolf) {
        // A sitting, untamed or dead wolf never sniffs, so it never builds progress.
        if (!wolf.isTame() || !wolf.isAlive() || wolf.isOrderedToSit()) return null;
        if (WolfData.getStandingMode(wolf) != WolfMode.FOLLOW) return null;
        if (!(wolf.level() instanceof ServerLevel level)) return null;
        // Only wolves with a bond entry sniff.
        if (BondRegistry.get(level.getServer()).getByWolf(wolf.getUUID()) == null) return null;
        if (!(wolf.getOwner() instanceof ServerPlayer owner)
                || owner.level() != level
                || !owner.isAlive()
                || owner.isSpectator()
                || owner.distanceToSqr(wolf) > OWNER_RANGE * OWNER_RANGE) {
            return null;
        }
        return owner;
    }

    /** Counts travelled distance down both counters. The scent upgrade speeds both; recent kills speed the rare one. */
    public static void addProgress(Wolf wolf, double movedBlocks) {
        if (movedBlocks < MIN_PROGRESS) return;

        float clamped = (float) Math.min(movedBlocks, MAX_PROGRESS);
        float common = clamped * WolfUpgrades.scentMultiplier(wolf);
        // Example: 20 blocks at scent level 2 (1.3x) with bonus 0.5 take 26 from common and 39
        // from rare.
        float rare = common * (1.0f + killBonus(wolf));
        // Counters floor at 0, so a due counter stays due until tryFind rerolls it.
        WolfData.setScentDistance(wolf, false, Math.max(0.0f, distanceLeft(wolf, false) - common));
        WolfData.setScentDistance(wolf, true, Math.max(0.0f, distanceLeft(wolf, true) - rare));
    }

    /** Hidden distance left to the common or rare roll. Rolls a fresh distance the first time asked. */
    public static float distanceLeft(Wolf wolf, boolean rare) {
        // An absent value means never rolled, while a stored 0 means due; the two must stay
        // distinct.
        return WolfData.getScentDistance(wolf, rare).orElseGet(() -> {
            float rolled = rollDistance(wolf.getRandom(), rare);
            WolfData.setScentDistance(wolf, rare, rolled);
            return rolled;
        });
    }

    /** Makes the common or rare counter due at once. */
    public static void makeDue(Wolf wolf, boolean rare) {
        WolfData.setScentDistance(wolf, rare, 0.0f);
    }

    private static float rollDistance(RandomSource random, boolean rare) {
        float average = rare ? RARE_DISTANCE : COMMON_DISTANCE;
        // Example: nextFloat 0.25 gives 900 × (0.5 + 0.25) = 675 blocks.
        return average * (1.0f - SPREAD + random.nextFloat() * 2.0f * SPREAD);
    }

    /** Hostile mob kills train the same radar: the next rare find arrives faster for a while. */
    public static void onLivingDeath(LivingDeathEvent event, boolean cancelled) {
        if (cancelled || !(event.getEntity() instanceof Enemy)) return;
        if (!(event.getSource().getEntity() instanceof Wolf wolf) || !wolf.isTame()) return;
        if (!(wolf.level() instanceof ServerLevel level)) return;

        float next = Math.min(MAX_KILL_BONUS, killBonus(wolf) + KILL_BONUS);
        // The overworld clock is used so the kill time matches killBonus from any dimension.
        WolfData.setKillBonus(wolf, next, level.getServer().overworld().getGameTime());
    }

    /** Current kill bonus, forgetting itself once it leaves the dog's recent memory. */
    public static float killBonus(Wolf wolf) {
        float bonus = WolfData.getKillBonus(wolf);
        if (bonus <= 0.0f || !(wolf.level() instanceof ServerLevel level)) return bonus;
        long elapsed = level.getServer().overworld().getGameTime() - WolfData.getLastKillTime(wolf);
        // A stored time ahead of the current clock also clears the bonus instead of keeping it
        // indefinitely.
        if (elapsed < 0 || elapsed > KILL_BONUS_TICKS) {
            WolfData.setKillBonus(wolf, 0.0f, 0L);
            return 0.0f;
        }
        return bonus;
    }

    /** Digging needs the wolf on the ground, out of liquids and fire, not riding, not fighting and not in danger. */
    public static boolean canDig(Wolf wolf) {
        return wolf.onGround()
                && !wolf.isInWater()
                && !wolf.isInLava()
                && !wolf.isOnFire()
                && !wolf.isPassenger()
                && wolf.getTarget() == null
                && !WolfSafety.isInDanger(wolf);
    }

    /**
     * Rolls for a find when its distance has arrived, digs immediately, and rolls the next
     * distance from that same moment. Unsuitable terrain merely postpones the roll: the counter stays due.
     */
    public static List<ItemEntity> tryFind(Wolf wolf) {
        // Rare wins when both are due; the common counter stays at zero for a later call.
        boolean rare = distanceLeft(wolf, true) <= 0.0f;
        if (!rare && distanceLeft(wolf, false) > 0.0f) return List.of();
        // Returning here leaves the counter at zero, so the find is retried on a later call.
        if (!canDig(wolf) || !(wolf.level() instanceof ServerLevel level)) return List.of();

        List<ItemEntity> drops = dig(level, wolf, rare ? RARE_FINDS : COMMON_FINDS, rare);
        // Rerolled even when the table yields nothing, so an empty dig still uses up the find.
        WolfData.setScentDistance(wolf, rare, rollDistance(wolf.getRandom(), rare));
        // A rare find spends the kill bonus.
        if (rare) WolfData.setKillBonus(wolf, 0.0f, 0L);
        if (!drops.isEmpty()
                && wolf.getOwner() instanceof ServerPlayer owner) {
            owner.sendOverlayMessage(Component.translatable(
                    rare ? "message.faithful_fangs.wolf_found_special" : "message.faithful_fangs.wolf_found_something",
                    wolf.getName()));
        }
        return drops;
    }

    private static List<ItemEntity> dig(ServerLevel level, Wolf wolf, ResourceKey<LootTable> table, boolean rare) {
        List<ItemEntity> drops = new ArrayList<>();
        RandomSource random = wolf.getRandom();
        wolf.dropFromGiftLootTable(level, table, (eachLevel, stack) -> {
            ItemEntity item = new ItemEntity(
                    eachLevel,
                    wolf.getX(),
                    wolf.getY() + 0.1,
                    wolf.getZ(),
                    stack,
                    (random.nextDouble() - 0.5) * 0.1,
                    0.25,
                    (random.nextDouble() - 0.5) * 0.1);
            item.setDefaultPickUpDelay();
            // Only items that actually spawned are returned, so a rejected spawn triggers no
            // particles or message.
            if (eachLevel.addFreshEntity(item)) drops.add(item);
        });

        if (drops.isEmpty()) return drops;
        BlockState ground = wolf.getBlockStateOn();
        if (!ground.isAir()) {
            level.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, ground),
                    wolf.getX(), wolf.getY() + 0.1, wolf.getZ(), 16, 0.25, 0.05, 0.25, 0.15);
        }
        if (rare) {
            level.sendParticles(ParticleTypes.HAPPY_VILLAGER,
                    wolf.getX(), wolf.getY() + 0.5, wolf.getZ(), 12, 0.5, 0.4, 0.5, 0.0);
        }
        return drops;
    }
}
