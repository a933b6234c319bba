package com.solvotra.faithfulfangs.bond;

import com.solvotra.faithfulfangs.FaithfulFangs;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.GlobalPos;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

import org.jspecify.annotations.Nullable;

/**
 * Server-side registry of all active bonds, stored as {@link SavedData} and keeping two indexes:
 * <ul>
 *     <li>by wolf (one bond per wolf)</li>
 *     <li>by bed (one bond per bed)</li>
 * </ul>
 * Bond changes go through {@link BondManager}, which also keeps the wolf entities and bed block
 * entities in sync with the registry.
 */
public final class BondRegistry extends SavedData {
    /**
     * Both lists are optional and default to empty, so a save missing either one still loads.
     */
    public static final Codec<BondRegistry> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Bond.CODEC.listOf().optionalFieldOf("bonds", List.of()).forGetter(BondRegistry::bondList),
            Recovery.CODEC.listOf().optionalFieldOf("recovering", List.of()).forGetter(BondRegistry::recoveryList)
    ).apply(instance, BondRegistry::new));

    public static final SavedDataType<BondRegistry> TYPE = new SavedDataType<>(
            Identifier.fromNamespaceAndPath(FaithfulFangs.MODID, "bonds"),
            BondRegistry::new,
            CODEC,
            null
    );

    /**
     * Invariant: each byBed entry maps a bed to a wolf whose byWolf bond has that same bed. byBed
     * stores only the id, so a rename updates just byWolf. LinkedHashMap keeps the saved list
     * order stable.
     */
    private final Map<UUID, Bond> byWolf = new LinkedHashMap<>();
    private final Map<GlobalPos, UUID> byBed = new HashMap<>();
    // Pending recoveries, by wolf id
    private final Map<UUID, Recovery> recovering = new LinkedHashMap<>();
    // Not persisted: wolf id → when its bed was first seen loading
    private final Map<UUID, Long> bedLoadingSince = new HashMap<>();

    public BondRegistry() {
    }

    /**
     * Loading goes through putInternal to rebuild byBed and resolve duplicate beds. It does not
     * mark the data dirty.
     */
    private BondRegistry(List<Bond> bonds, List<Recovery> recoveries) {
        for (Bond bond : bonds) {
            putInternal(bond);
        }
        for (Recovery recovery : recoveries) {
            this.recovering.put(recovery.wolfId(), recovery);
        }
    }

    /**
     * When nothing is saved yet, an empty registry is created.
     */
    public static BondRegistry get(MinecraftServer server) {
        return server.getDataStorage().computeIfAbsent(TYPE);
    }

    private List<Bond> bondList() {
        return List.copyOf(this.byWolf.values());
    }

    private List<Recovery> recoveryList() {
        return List.copyOf(this.recovering.values());
    }

    public Collection<Recovery> recoveries() {
        return List.copyOf(this.recovering.values());
    }

    public @Nullable Recovery getRecovery(UUID wolfId) {
        return this.recovering.get(wolfId);
    }

    public void putRecovery(Recovery recovery) {
        this.recovering.put(recovery.wolfId(), recovery);
        setDirty();
    }

    public void removeRecovery(UUID wolfId) {
        // The loading timestamp is dropped even when there is no recovery. The data is only
        // dirtied if a recovery was actually removed.
        this.bedLoadingSince.remove(wolfId);
        if (this.recovering.remove(wolfId) != null) {
            setDirty();
        }
    }

    /** Mutable (live) map from wolf id to when its bed was first seen loading. */
    public Map<UUID, Long> bedLoadingSince() {
        return this.bedLoadingSince;
    }

    public Collection<Bond> all() {
        // This is a read-only view. Changes go through put and remove.
        return Collections.unmodifiableCollection(this.byWolf.values());
    }

    public @Nullable Bond getByWolf(UUID wolfId) {
        return this.byWolf.get(wolfId);
    }

    public @Nullable Bond getByBed(GlobalPos bed) {
        UUID wolfId = this.byBed.get(bed);
        return wolfId == null ? null : this.byWolf.get(wolfId);
    }

    public void put(Bond bond) {
        putInternal(bond);
        setDirty();
    }

    public @Nullable Bond remove(UUID wolfId) {
        Bond removed = this.byWolf.remove(wolfId);
        if (removed != null) {
            // The two-argument remove drops the bed entry only while it still points at this wolf.
            this.byBed.remove(removed.bed(), wolfId);
            setDirty();
        }
        return removed;
    }

    private void putInternal(Bond bond) {
        Bond previous = this.byWolf.put(bond.wolfId(), bond);
        if (previous != null) {
            this.byBed.remove(previous.bed(), previous.wolfId());
        }

        // A bed keeps at most one bond: a displaced bond of another wolf is dropped
        UUID displaced = this.byBed.put(bond.bed(), bond.wolfId());
        // Example: wolf A holds bed P and wolf B is put at P, so A's whole bond is dropped. bind
        // refuses this case earlier, so it mainly arises from loaded data.
        if (displaced != null && !displaced.equals(bond.wolfId())) {
            this.byWolf.remove(displaced);
            FaithfulFangs.LOGGER.warn("Bed {} was bound to two wolves; dropped the bond of {}", bond.bed(), displaced);
        }
    }
}
