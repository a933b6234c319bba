package com.solvotra.faithfulfangs.wolf;

import com.solvotra.faithfulfangs.FaithfulFangs;
import com.solvotra.faithfulfangs.block.DogBedBlock;
import com.solvotra.faithfulfangs.bond.Bond;
import com.solvotra.faithfulfangs.bond.BondManager;
import com.solvotra.faithfulfangs.bond.BondRegistry;
import com.solvotra.faithfulfangs.bond.Recovery;
import com.solvotra.faithfulfangs.wolf.ai.PassiveNoTargetGoal;

import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.TicketType;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.level.storage.TagValueOutput;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

import org.jspecify.annotations.Nullable;

/**
 * What happens when a bonded wolf dies.
 *
 * <p>Instead of dying, the wolf is calmed, its state saved and the entity discarded; the saved
 * data is stored as a {@link Recovery}. On a later server tick the wolf is respawned at its bed
 * (or, if the bond is gone, at the last known bed position) once that chunk's entities are
 * loaded, and the owner is told.
 */
public final class WolfRecovery {
    /** Health the wolf has when it comes back. */
    private static final float RETURN_HEALTH = 1.0f;

    /** Ticks to wait before adding the chunk ticket for the bed again. */
    private static final long LOADING_RETRY = 200;

    private WolfRecovery() {
    }

    /**
     * Turns the death of a bonded tame wolf into a pending recovery. Returns true if it did so,
     * false for everything else that dies (including a wolf that already has a recovery).
     */
    public static boolean onDeath(LivingDeathEvent event) {
        // Client-side and untamed wolves die normally.
        if (!(event.getEntity() instanceof Wolf wolf)
                || !(wolf.level() instanceof ServerLevel level)
                || !wolf.isTame()) {
            return false;
        }
        MinecraftServer server = level.getServer();
        BondRegistry registry = BondRegistry.get(server);
        Bond bond = registry.getByWolf(wolf.getUUID());
        // A wolf with a recovery already pending dies normally, so its saved data is never
        // overwritten.
        if (bond == null || registry.getRecovery(wolf.getUUID()) != null) {
            return false;
        }
        WolfSounds.whine(level, wolf, wolf.position());
        // Entity event 60 is sent before the discard, while the wolf is still there.
        level.broadcastEntityEvent(wolf, (byte) 60);
        // The calm state must be set before saving, because the respawned wolf is built only from
        // this data.
        prepareForRest(wolf);
        CompoundTag data = save(level, wolf);
        registry.putRecovery(new Recovery(wolf.getUUID(), bond.ownerId(), bond.wolfName(), bond.bed(), data));
        // After the discard, the recovery in the registry is the only copy of the wolf.
        wolf.discard();
        return true;
    }

    /**
     * Puts the wolf into a calm, clean state before it is saved: off any leash and riders, no
     * effects, fire or motion, full air, no target, standing in stay-home mode, with the return
     * health.
     */
    private static void prepareForRest(Wolf wolf) {
        if (wolf.isLeashed()) {
            wolf.dropLeash();
        }
        wolf.ejectPassengers();
        wolf.stopRiding();
        wolf.removeAllEffects();
        wolf.clearFire();
        wolf.resetFallDistance();
        wolf.setDeltaMovement(Vec3.ZERO);
        wolf.setAirSupply(wolf.getMaxAirSupply());
        PassiveNoTargetGoal.calmDown(wolf);
        wolf.setOrderedToSit(false);
        wolf.setInSittingPose(false);
        // Saved in stay-home mode so that, on joining, updateHome anchors the wolf to its bed.
        WolfData.setStandingMode(wolf, WolfMode.STAY_HOME);
        WolfData.setReturning(wolf, false);
        wolf.setHealth(RETURN_HEALTH);
    }

    /** Saves the wolf's full state (without its entity type id). */
    private static CompoundTag save(ServerLevel level, Wolf wolf) {
        TagValueOutput output = TagValueOutput.createWithContext(
                ProblemReporter.DISCARDING, level.registryAccess());
        // The id is left out because load always creates the entity as EntityTypes.WOLF.
        wolf.saveWithoutId(output);
        return output.buildResult();
    }

    /**
     * Tries every pending recovery once per server tick until it either succeeds or is dropped.
     */
    public static void onServerTick(TickEvent.ServerTickEvent.Post event) {
        MinecraftServer server = event.server();
        BondRegistry registry = BondRegistry.get(server);
        if (registry.recoveries().isEmpty()) {
            return;
        }
        // Overworld game time serves as the one clock for the ticket timestamps of every
        // dimension.
        long now = server.overworld().getGameTime();
        for (Recovery recovery : registry.recoveries()) {
            tryReturn(server, registry, recovery, now);
        }
    }

    private static void tryReturn(MinecraftServer server, BondRegistry registry, Recovery recovery, long now) {
        // Follow the bond's current bed if the bond still stands; otherwise use the bed saved at death.
        Bond bond = registry.getByWolf(recovery.wolfId());
        GlobalPos dest = bond != null ? bond.bed() : recovery.lastBed();
        ServerLevel level = server.getLevel(dest.dimension());
        // The recovery is kept, so the return and the warning repeat on each tick while the
        // dimension is missing.
        if (level == null) {
            FaithfulFangs.LOGGER.warn("Can't bring back {}: dimension {} is missing", recovery.wolfName(), dest.dimension());
            return;
        }
        ChunkPos chunk = ChunkPos.containing(dest.pos());
        Map<UUID, Long> loading = registry.bedLoadingSince();
        // While the bed chunk's entities aren't loaded, a ticket with radius 3 is added there, at
        // most every 200 ticks; for example, a ticket at tick 1000 isn't added again before tick
        // 1200.
        if (!level.areEntitiesLoaded(chunk.pack())) {
            Long since = loading.get(recovery.wolfId());
            // Add a chunk ticket for the bed at most every LOADING_RETRY ticks; `now < since`
            // covers the game time going backwards.
            if (since == null || now - since >= LOADING_RETRY || now < since) {
                level.getChunkSource().addTicketWithRadius(TicketType.PORTAL, chunk, 3);
                loading.put(recovery.wolfId(), now);
            }
            return;
        }
        Wolf wolf = load(level, recovery.data());
        // Unreadable data can never load, so the recovery is dropped for good.
        if (wolf == null) {
            FaithfulFangs.LOGGER.error("Could not bring back {}: its saved data is unreadable", recovery.wolfName());
            registry.removeRecovery(recovery.wolfId());
            return;
        }
        boolean onBed = bond != null;
        // Without a bond, the wolf goes to the bottom centre of the last bed block: (4, 70, 9)
        // gives (4.5, 70.0, 9.5).
        Vec3 spot = onBed ? WolfHome.bedSurface(dest.pos()) : Vec3.atBottomCenterOf(dest.pos());
        // The wolf faces the way the bed faces, with a level pitch.
        wolf.snapTo(spot.x, spot.y, spot.z, bedYaw(level, dest.pos(), wolf.getYRot()), 0.0f);
        wolf.setHealth(RETURN_HEALTH);
        wolf.setDeltaMovement(Vec3.ZERO);
        wolf.resetFallDistance();
        wolf.clearFire();
        if (!level.addFreshEntity(wolf)) {
            // If a wolf with this UUID is already loaded, the saved copy is dropped; otherwise
            // the return is retried on a later tick.
            if (BondManager.findLoadedWolf(server, recovery.wolfId()) != null) {
                FaithfulFangs.LOGGER.warn("{} is already in the world; dropping its saved copy", recovery.wolfName());
                registry.removeRecovery(recovery.wolfId());
            }
            return;
        }
        // The recovery is removed only after the wolf is really in the world.
        registry.removeRecovery(recovery.wolfId());
        level.sendParticles(ParticleTypes.POOF, spot.x, spot.y + 0.4, spot.z, 12, 0.3, 0.3, 0.3, 0.02);
        WolfSounds.whine(level, wolf, spot);
        // Prefer the bond's current name over the one saved at death.
        String name = bond != null ? bond.wolfName() : recovery.wolfName();
        tellOwner(server, recovery.ownerId(), Component.translatable(
                onBed ? "message.faithful_fangs.wolf_back_home" : "message.faithful_fangs.wolf_back_no_bed", name));
    }

    /** Creates the wolf from its saved data, or null if that fails. */
    private static @Nullable Wolf load(ServerLevel level, CompoundTag data) {
        return EntityType.create(
                        EntityTypes.WOLF,
                        TagValueInput.create(ProblemReporter.DISCARDING, level.registryAccess(), data),
                        level,
                        EntitySpawnReason.LOAD)
                .filter(Wolf.class::isInstance)
                .map(Wolf.class::cast)
                .orElse(null);
    }

    /** The yaw of the dog bed at the position, or the fallback if there is none. */
    private static float bedYaw(ServerLevel level, BlockPos pos, float fallback) {
        BlockState state = level.getBlockState(pos);
        // If the bed block is gone or replaced, the wolf keeps its saved yaw.
        return state.hasProperty(DogBedBlock.FACING) ? state.getValue(DogBedBlock.FACING).toYRot() : fallback;
    }

    private static void tellOwner(MinecraftServer server, UUID ownerId, Component message) {
        // An offline owner gets no message, and it is not sent again later.
        ServerPlayer owner = server.getPlayerList().getPlayer(ownerId);
        if (owner != null) {
            owner.sendSystemMessage(message);
        }
    }
}
