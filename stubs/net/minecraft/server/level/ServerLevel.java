// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: a server's level: ticks, chunk loading and block updates sent to the client.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource = new ServerChunkCache();
    private final Map<Long, List<Entity>> unloadedEntities = new HashMap<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) { // host:
        super(dimension, false);
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    @Override
    public RegistryAccess registryAccess() {
        return server.registryAccess();
    }

    public ServerChunkCache getChunkSource() {
        return chunkSource;
    }

    public boolean areEntitiesLoaded(long chunk) {
        return !unloaded.contains(chunk);
    }

    /** Delivers the block entity's update packet to the client. */
    @Override
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        BlockEntity be = getBlockEntity(pos);
        var packet = be == null ? null : be.getUpdatePacket();
        if (packet != null) {
            Minecraft.getInstance().handleBlockEntityData(this, packet);
        }
    }

    /** Also takes the chunk's entities (not players) out until it loads again. */
    @Override
    public void unloadChunk(ChunkPos chunk) { // host:
        super.unloadChunk(chunk);
        List<Entity> stored = unloadedEntities.computeIfAbsent(chunk.pack(), c -> new ArrayList<>());
        for (Entity entity : getAllEntities()) {
            if (!(entity instanceof Player) && ChunkPos.containing(entity.blockPosition()).pack() == chunk.pack()) {
                removeEntity(entity);
                stored.add(entity);
            }
        }
    }

    private void loadChunk(long chunk) {
        if (unloaded.remove(chunk)) {
            for (BlockEntity be : List.copyOf(blockEntities.values())) {
                if (ChunkPos.containing(be.getBlockPos()).pack() == chunk) {
                    be.onLoad();
                }
            }
            List<Entity> stored = unloadedEntities.remove(chunk);
            if (stored != null) {
                stored.forEach(this::addFreshEntity);
            }
        }
    }

    /** Time passes, ticketed chunks load, then every entity still here (players aside) ticks. */
    public void tick() { // host:
        gameTime++;
        dayTime++;
        List<Long> due = List.copyOf(chunkSource.tickets);
        chunkSource.tickets.clear();
        due.forEach(this::loadChunk);
        for (Entity entity : getAllEntities()) {
            if (!(entity instanceof Player) && getEntity(entity.getId()) == entity) {
                entity.tick();
            }
        }
    }

    /** Takes over another level's time, blocks and (saved and loaded again) block entities. */
    public void loadFrom(ServerLevel old) { // host:
        gameTime = old.gameTime;
        dayTime = old.dayTime;
        blocks.putAll(old.blocks);
        for (BlockEntity be : old.blockEntities.values()) {
            BlockPos pos = be.getBlockPos();
            BlockEntity loaded = BlockEntity.loadStatic(pos, getBlockState(pos), be.saveWithFullMetadata(registryAccess()), registryAccess());
            if (loaded != null) {
                setBlockEntity(loaded);
            }
        }
    }
}
