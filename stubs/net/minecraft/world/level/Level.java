// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: one dimension's blocks, block entities, entities, chunks, time and sound and particle logs.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

import org.jspecify.annotations.Nullable;

public class Level implements BlockGetter {
    public static final ResourceKey<Level> OVERWORLD = key("overworld");
    public static final ResourceKey<Level> NETHER = key("the_nether");
    public static final ResourceKey<Level> END = key("the_end");

    public final List<SoundEvent> sounds = new ArrayList<>(); // host: every sound played
    public final List<ParticleOptions> particles = new ArrayList<>(); // host: every particle sent
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    protected final Map<Integer, Entity> entities = new LinkedHashMap<>();
    protected final Set<Long> unloaded = new HashSet<>();
    private final ResourceKey<Level> dimension;
    private final boolean clientSide;
    private final RandomSource random = RandomSource.create();
    protected long gameTime;
    protected long dayTime;

    protected Level(ResourceKey<Level> dimension, boolean clientSide) { // host:
        this.dimension = dimension;
        this.clientSide = clientSide;
    }

    private static ResourceKey<Level> key(String path) {
        return ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace(path));
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public @Nullable MinecraftServer getServer() {
        // Always null in this stub, unlike a Minecraft server level, which returns its server.
        return null;
    }

    public RegistryAccess registryAccess() {
        return RegistryAccess.EMPTY;
    }

    public RandomSource getRandom() {
        return random;
    }

    public DamageSources damageSources() {
        return new DamageSources();
    }

    public long getGameTime() {
        return gameTime;
    }

    public void setDayTime(long time) { // host:
        dayTime = time;
    }

    /** Night in the overworld: ticks 13000 to 22999 of the day. */
    public boolean isDarkOutside() {
        // Minecraft instead reads the sky darkness, which rain and thunder also raise, in any
        // dimension without fixed time.
        long t = Math.floorMod(dayTime, 24000L);
        return dimension == OVERWORLD && t >= 13000 && t < 23000;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state == null ? Blocks.AIR.defaultBlockState() : state;
    }

    @Override
    public FluidState getFluidState(BlockPos pos) {
        return getBlockState(pos).getFluidState();
    }

    @Override
    public @Nullable BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /** A changed block drops its block entity first; an EntityBlock gets a new one. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // Always succeeds and passes the flags only to the update call; Minecraft checks the build
        // height, returns false when nothing changes and notifies neighbours.
        pos = pos.immutable();
        BlockState old = getBlockState(pos);
        BlockEntity be = blockEntities.get(pos);
        if (be != null && old.getBlock() != state.getBlock()) {
            be.preRemoveSideEffects(pos, old);
            be.setRemoved();
            blockEntities.remove(pos);
            be = null;
        }
        if (state.isAir()) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
        if (be != null) {
            be.setBlockState(state);
        } else if (state.getBlock() instanceof EntityBlock block && (be = block.newBlockEntity(pos, state)) != null) {
            setBlockEntity(be);
        }
        sendBlockUpdated(pos, old, state, flags);
        return true;
    }

    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        // Always puts air and ignores isMoving; Minecraft leaves the block's fluid in its place,
        // such as water from a waterlogged block.
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    public void setBlockEntity(BlockEntity be) { // host: places it and, on a server, loads it
        be.setLevel(this);
        blockEntities.put(be.getBlockPos(), be);
        if (!clientSide) {
            be.onLoad();
        }
    }

    /**
     * Empty here; a Minecraft server level sends the change to the clients tracking it.
     */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    public boolean isLoaded(BlockPos pos) {
        return !unloaded.contains(ChunkPos.containing(pos).pack());
    }

    public void unloadChunk(ChunkPos chunk) { // host:
        unloaded.add(chunk.pack());
    }

    /** No block collision shape meets the box. */
    public boolean noCollision(@Nullable Entity entity, AABB box) {
        // Only block shapes count here; Minecraft also tests hard entity shapes and the world
        // border.
        for (BlockPos pos : BlockPos.betweenClosed(BlockPos.containing(box.minX, box.minY, box.minZ),
                BlockPos.containing(box.maxX, box.maxY, box.maxZ))) {
            for (AABB part : getBlockState(pos).getCollisionShape(this, pos).toAabbs()) {
                if (part.move(pos).intersects(box)) {
                    return false;
                }
            }
        }
        return true;
    }

    public boolean addFreshEntity(Entity entity) {
        if (getEntity(entity.getUUID()) != null) {
            return false;
        }
        entity.setLevel(this);
        if (!clientSide && EntityJoinLevelEvent.BUS.post(new EntityJoinLevelEvent(entity, this))) {
            return false;
        }
        entities.put(entity.getId(), entity);
        return true;
    }

    public void removeEntity(Entity entity) { // host:
        entities.remove(entity.getId(), entity);
    }

    public List<Entity> getAllEntities() { // host:
        return new ArrayList<>(entities.values());
    }

    public @Nullable Entity getEntity(int id) {
        return entities.get(id);
    }

    public @Nullable Entity getEntity(UUID id) {
        for (Entity entity : entities.values()) {
            if (entity.getUUID().equals(id)) {
                return entity;
            }
        }
        return null;
    }

    public List<Entity> getEntities(@Nullable Entity except, AABB box, Predicate<? super Entity> filter) {
        return getEntitiesOfClass(Entity.class, box, e -> e != except && filter.test(e));
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : getAllEntities()) {
            if (type.isInstance(entity) && entity.getBoundingBox().intersects(box) && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    /** Clients share the server's entity objects here, so there is nothing to deliver. */
    public void broadcastEntityEvent(Entity entity, byte event) {
    }

    public void playSound(@Nullable Entity except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Only logs the sound, where Minecraft sends it with its position, volume and pitch to
        // nearby players.
        sounds.add(sound);
    }

    public void playSound(@Nullable Entity except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound);
    }

    public void playSound(@Nullable Entity except, double x, double y, double z, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound.value());
    }

    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed) {
        // Returns the requested count here; Minecraft's server level returns how many players
        // received the particles.
        particles.add(particle);
        return count;
    }
}
