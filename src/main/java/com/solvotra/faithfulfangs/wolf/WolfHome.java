package com.solvotra.faithfulfangs.wolf;

import com.solvotra.faithfulfangs.bond.Bond;
import com.solvotra.faithfulfangs.bond.BondRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Wolf behavior in {@link WolfMode#STAY_HOME}: the wolf's vanilla "home" is anchored to its bed
 * while it is in the bed's dimension, so it wanders within {@link #HOME_RADIUS} of it.
 */
public final class WolfHome {
    /** Radius of the home area around the bed. */
    public static final int HOME_RADIUS = 10;

    /** Height of the top surface of a dog bed above its block position. */
    private static final double BED_SURFACE = 0.125;

    private WolfHome() {
    }

    /** Whether the wolf is tame and set to stay home. */
    public static boolean isStayHome(Wolf wolf) {
        // Only the stored standing mode is checked, so a wolf ordered to sit whose standing mode
        // is STAY_HOME still counts as staying home.
        return wolf.isTame() && WolfData.getStandingMode(wolf) == WolfMode.STAY_HOME;
    }

    /** The bond of a stay-home wolf, or null when it isn't staying home. */
    public static @Nullable Bond homeBond(Wolf wolf) {
        // Also null on the client side, where there is no bond registry to ask.
        if (!isStayHome(wolf) || !(wolf.level() instanceof ServerLevel level)) {
            return null;
        }
        return BondRegistry.get(level.getServer()).getByWolf(wolf.getUUID());
    }

    /** Whether the bond's bed is in the wolf's current dimension. */
    public static boolean isInHomeDimension(Wolf wolf, Bond bond) {
        return bond.bed().dimension() == wolf.level().dimension();
    }

    /** Where a wolf standing on its bed puts its feet: dead centre, on the top of the bed. */
    public static Vec3 bedSurface(BlockPos bed) {
        // For example, a bed at (10, 64, -3) gives (10.5, 64.125, -2.5).
        return new Vec3(bed.getX() + 0.5, bed.getY() + BED_SURFACE, bed.getZ() + 0.5);
    }

    /**
     * Keeps a stay-home wolf's home anchored to its bed while it is in the bed's dimension, and
     * clears the home it set otherwise. No-op when already in sync. A leashed wolf is left alone.
     */
    public static void updateHome(Wolf wolf) {
        // Returns before touching anything, so a leashed wolf keeps whatever home and applied flag
        // it had until the leash comes off.
        if (wolf.isLeashed()) {
            return;
        }
        Bond bond = homeBond(wolf);
        boolean anchored = bond != null && isInHomeDimension(wolf, bond);
        if (!anchored) {
            // Not staying home, no bond, or out of the home dimension: restore normal wandering.
            if (WolfData.isHomeApplied(wolf)) {
                wolf.clearHome();
                WolfData.setHomeApplied(wolf, false);
            }
            return;
        }
        BlockPos bed = bond.bed().pos();
        // Re-applies only when the bed, the radius or the presence of a home differs, so repeated
        // calls don't reset the home every time.
        if (!wolf.hasHome() || !wolf.getHomePosition().equals(bed) || wolf.getHomeRadius() != HOME_RADIUS) {
            wolf.setHomeTo(bed, HOME_RADIUS);
        }
        if (!WolfData.isHomeApplied(wolf)) {
            WolfData.setHomeApplied(wolf, true);
        }
    }

    /**
     * Called when a wolf joins the world: ends an emergency return (resetting the invulnerability
     * timer and clearing the flag), then updates its home.
     */
    public static void onJoin(Wolf wolf) {
        // The returning flag is cleared on every join, so it never survives a reload or a
        // dimension change.
        if (WolfData.isReturning(wolf)) {
            wolf.setInvulnerableTime(0);
            WolfData.setReturning(wolf, false);
        }
        updateHome(wolf);
    }

    /**
     * Teleports the wolf onto its bed in the bed's dimension, with a puff of smoke at both ends.
     *
     * @return true if the teleport succeeded.
     */
    public static boolean teleportHome(Wolf wolf, Bond bond) {
        if (!(wolf.level() instanceof ServerLevel from)) {
            return false;
        }
        MinecraftServer server = from.getServer();
        ServerLevel to = server.getLevel(bond.bed().dimension());
        if (to == null) {
            return false;
        }
        Vec3 origin = wolf.position();
        poof(from, origin);
        Vec3 arrival = bedSurface(bond.bed().pos());
        // Drop the current path and target before the move.
        wolf.getNavigation().stop();
        // Dropping the target keeps the wolf from chasing it again after arriving.
        wolf.setTarget(null);
        Entity moved = wolf.teleport(new TeleportTransition(
                to,
                arrival,
                Vec3.ZERO,
                wolf.getYRot(),
                0.0F,
                TeleportTransition.PLACE_PORTAL_TICKET));
        // On failure the departure puff has already been shown, but no arrival puff is shown.
        if (moved == null) {
            return false;
        }
        poof(to, arrival);
        return true;
    }

    /** A puff of smoke at the given position. */
    private static void poof(ServerLevel level, Vec3 pos) {
        // The cloud is lifted 0.4 above the feet, with 12 particles spread 0.3 on each axis.
        level.sendParticles(ParticleTypes.POOF, pos.x, pos.y + 0.4, pos.z, 12, 0.3, 0.3, 0.3, 0.02);
    }
}
