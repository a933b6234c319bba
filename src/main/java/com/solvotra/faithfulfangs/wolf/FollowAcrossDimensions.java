package com.solvotra.faithfulfangs.wolf;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

/**
 * Brings following wolves along when their owner changes dimension. Wolves
 * that sit, stay home, are leashed or ride something stay behind.
 * <p>
 * Following wolves near the owner are captured before the change and
 * teleported to the owner once the change is done.
 */
public final class FollowAcrossDimensions {
    /**
     * The search box is the player's bounding box grown by 24 blocks on every side.
     */
    private static final double RADIUS = 24.0;

    // Owner -> the following wolves captured before the dimension change.
    // Cleared on logout; a new capture replaces an old one.
    private static final Map<UUID, List<Wolf>> PENDING = new HashMap<>();

    private FollowAcrossDimensions() {
    }

    /**
     * Captures the following wolves where the player stood, before leaving.
     */
    public static void onTravelToDimension(EntityTravelToDimensionEvent event) {
        // A travel event into the current dimension is ignored.
        if (event.getEntity() instanceof ServerPlayer player
                && event.getDimension() != player.level().dimension()) {
            capture(player, player);
        }
    }

    /**
     * The player has arrived: fetch the captured wolves across too.
     */
    public static void onChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            bringWolves(player);
        }
    }

    /**
     * A clone that isn't a death but lands in another dimension: capture the
     * wolves around the original player for the new one.
     */
    public static void onClone(PlayerEvent.Clone event) {
        // Only non-death clones count, and only when the dimension changed. Wolves are searched
        // around the original player, and the new player becomes the owner key that onRespawn
        // looks up.
        if (!event.isWasDeath()
                && event.getEntity() instanceof ServerPlayer player
                && event.getOriginal() instanceof ServerPlayer original
                && original.level().dimension() != player.level().dimension()) {
            capture(original, player);
        }
    }

    /**
     * Returning from the End respawns the player: bring the captured wolves.
     */
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        // Only respawns after conquering the End bring wolves. A respawn after death does not.
        if (event.isEndConquered() && event.getEntity() instanceof ServerPlayer player) {
            bringWolves(player);
        }
    }

    public static void onLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        PENDING.remove(event.getEntity().getUUID());
    }

    private static void capture(ServerPlayer where, ServerPlayer owner) {
        List<Wolf> wolves = where.level().getEntitiesOfClass(Wolf.class,
                where.getBoundingBox().inflate(RADIUS), wolf -> isFollowing(wolf, owner));
        // An empty capture also clears an older entry, so wolves from an earlier trip are never
        // brought along later.
        if (wolves.isEmpty()) {
            PENDING.remove(owner.getUUID());
        } else {
            PENDING.put(owner.getUUID(), wolves);
        }
    }

    private static void bringWolves(ServerPlayer player) {
        // The entry is removed, so each capture is delivered at most once.
        List<Wolf> wolves = PENDING.remove(player.getUUID());
        if (wolves == null) {
            return;
        }
        ServerLevel to = player.level();
        Vec3 position = player.position();
        for (Wolf wolf : wolves) {
            // Conditions are checked again, because between capture and arrival a wolf may have
            // died, already arrived, or been ordered to sit, leashed or mounted.
            if (wolf.isRemoved() || wolf.level() == to || !isFollowing(wolf, player)) {
                continue;
            }
            // The wolf lands on the owner's position with no velocity and keeps its own rotation.
            wolf.teleport(new TeleportTransition(to, position, Vec3.ZERO,
                    wolf.getYRot(), wolf.getXRot(), TeleportTransition.DO_NOTHING));
        }
    }

    /**
     * Every condition must hold. Wolves in STAY_HOME mode never follow.
     */
    private static boolean isFollowing(Wolf wolf, Player owner) {
        return wolf.isAlive() && wolf.isTame() && wolf.isOwnedBy(owner)
                && !wolf.isOrderedToSit()
                && WolfData.getStandingMode(wolf) == WolfMode.FOLLOW
                && !wolf.isLeashed() && !wolf.isPassenger();
    }
}
