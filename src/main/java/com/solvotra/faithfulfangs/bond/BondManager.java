package com.solvotra.faithfulfangs.bond;

import com.solvotra.faithfulfangs.block.DogBedBlockEntity;
import com.solvotra.faithfulfangs.wolf.WolfData;
import com.solvotra.faithfulfangs.wolf.WolfMode;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.animal.wolf.Wolf;

import org.jspecify.annotations.Nullable;

/**
 * High-level operations over bonds. Always goes through here instead of editing
 * {@link BondRegistry} directly: beds and wolves mirror the bond with denormalised data.
 */
public final class BondManager {
    private BondManager() {
    }

    /**
     * On failure, takenBy is the bed's current bond and previous is null. On success, takenBy is
     * null and previous is the wolf's earlier bond, or null if it had none.
     */
    public record BindResult(boolean success, @Nullable Bond takenBy, @Nullable Bond previous) {
    }

    /** Binds {@code wolfId} to the bed at {@code bedPos}, replacing any previous bond of the wolf. */
    public static BindResult bind(ServerLevel bedLevel, BlockPos bedPos, UUID wolfId, UUID ownerId, String name) {
        MinecraftServer server = bedLevel.getServer();
        BondRegistry registry = BondRegistry.get(server);
        GlobalPos bed = GlobalPos.of(bedLevel.dimension(), bedPos.immutable());

        // A bed held by another wolf is refused. Rebinding a wolf to its own bed succeeds and
        // updates its owner and name.
        Bond occupant = registry.getByBed(bed);
        if (occupant != null && !occupant.wolfId().equals(wolfId)) {
            return new BindResult(false, occupant, null);
        }

        Bond previous = registry.getByWolf(wolfId);
        // The registry is updated before any refresh, because syncBed and syncWolf read from it.
        registry.put(new Bond(wolfId, ownerId, name, bed));

        // The old bed is cleared only if the bond moved. The new bed is refreshed either way.
        if (previous != null && !previous.bed().equals(bed)) {
            refreshBedIfLoaded(server, previous.bed());
        }
        refreshBedIfLoaded(server, bed);
        refreshWolfIfLoaded(server, wolfId);

        return new BindResult(true, null, previous);
    }

    /** Removes the wolf's bond, leaving it free. */
    public static @Nullable Bond unbind(MinecraftServer server, UUID wolfId) {
        // A wolf with no bond returns null and nothing is refreshed.
        Bond removed = BondRegistry.get(server).remove(wolfId);
        if (removed != null) {
            refreshBedIfLoaded(server, removed.bed());
            refreshWolfIfLoaded(server, wolfId);
        }
        return removed;
    }

    /** Called when the bed block is destroyed: the wolf is left free. */
    public static @Nullable Bond onBedRemoved(ServerLevel level, BlockPos pos) {
        MinecraftServer server = level.getServer();
        BondRegistry registry = BondRegistry.get(server);
        Bond bond = registry.getByBed(GlobalPos.of(level.dimension(), pos));
        if (bond != null) {
            // Only the wolf is refreshed, since the bed is being removed.
            registry.remove(bond.wolfId());
            refreshWolfIfLoaded(server, bond.wolfId());
        }
        return bond;
    }

    /** Renames the wolf: the name follows it to its bed. */
    public static boolean rename(MinecraftServer server, UUID wolfId, String newName) {
        BondRegistry registry = BondRegistry.get(server);
        Bond bond = registry.getByWolf(wolfId);
        if (bond == null) {
            return false;
        }
        registry.put(bond.withName(newName));
        refreshBedIfLoaded(server, bond.bed());
        refreshWolfIfLoaded(server, wolfId);
        return true;
    }

    /** Syncs a bed block entity with the registry (called on load and when its bond changes). */
    public static void syncBed(ServerLevel level, DogBedBlockEntity bed) {
        GlobalPos pos = GlobalPos.of(level.dimension(), bed.getBlockPos());
        bed.applyBond(BondRegistry.get(level.getServer()).getByBed(pos));
    }

    /** Syncs a wolf with the registry: bonded wolves carry their name, free ones don't. */
    public static void syncWolf(MinecraftServer server, Wolf wolf) {
        Bond bond = BondRegistry.get(server).getByWolf(wolf.getUUID());
        // This is the name the mod last applied. Comparing against it shows whether a player has
        // renamed the wolf since.
        String appliedName = WolfData.getBondName(wolf);

        if (bond != null) {
            // The custom name is rewritten only when the bond name differs, so repeated syncs
            // leave it alone.
            if (!bond.wolfName().equals(appliedName)) {
                wolf.setCustomName(Component.literal(bond.wolfName()));
                WolfData.setBondName(wolf, bond.wolfName());
            }
        } else {
            // Undo the bond name if it hasn't been edited since
            if (appliedName != null) {
                Component current = wolf.getCustomName();
                // A name the player changed afterwards is kept. Only a name still equal to the
                // bond name is cleared.
                if (current != null && current.getString().equals(appliedName)) {
                    wolf.setCustomName(null);
                }
                WolfData.setBondName(wolf, null);
            }
            // A free wolf has no bed to stay at: switch it back to following.
            if (WolfData.getStandingMode(wolf) == WolfMode.STAY_HOME) {
                WolfData.setStandingMode(wolf, WolfMode.FOLLOW);
            }
        }
    }

    public static @Nullable Wolf findLoadedWolf(MinecraftServer server, UUID wolfId) {
        // Every dimension is searched, but only loaded entities are found. An unloaded wolf
        // returns null.
        for (ServerLevel level : server.getAllLevels()) {
            if (level.getEntity(wolfId) instanceof Wolf wolf) {
                return wolf;
            }
        }
        return null;
    }

    private static void refreshWolfIfLoaded(MinecraftServer server, UUID wolfId) {
        Wolf wolf = findLoadedWolf(server, wolfId);
        if (wolf != null) {
            syncWolf(server, wolf);
        }
    }

    private static void refreshBedIfLoaded(MinecraftServer server, GlobalPos bed) {
        ServerLevel level = server.getLevel(bed.dimension());
        // The isLoaded check means a refresh never forces a chunk load. An unloaded bed catches up
        // in its own onLoad.
        if (level != null
                && level.isLoaded(bed.pos())
                && level.getBlockEntity(bed.pos()) instanceof DogBedBlockEntity bedEntity) {
            syncBed(level, bedEntity);
        }
    }
}
