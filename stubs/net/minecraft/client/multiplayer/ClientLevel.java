// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: a view of a server level.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.TagValueInput;

public class ClientLevel extends Level {
    private final ServerLevel server;

    public ClientLevel(ServerLevel server) { // host:
        super(server.dimension(), true);
        this.server = server;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        // Reads the server level directly. Minecraft's client level keeps its own copy of the
        // chunks the server sends.
        return server.getBlockState(pos);
    }

    @Override
    public Entity getEntity(int id) {
        return server.getEntity(id);
    }

    @Override
    public List<Entity> getAllEntities() {
        return server.getAllEntities();
    }

    /** A fresh client copy from the packet. */
    public void receive(ClientboundBlockEntityDataPacket packet) { // host:
        BlockPos pos = packet.getPos();
        BlockState state = server.getBlockState(pos);
        if (state.getBlock() instanceof EntityBlock block) {
            // Makes a new block entity for each packet. Minecraft's client loads the tag into the
            // block entity already at that position.
            BlockEntity be = block.newBlockEntity(pos, state);
            setBlockEntity(be);
            be.loadWithComponents(TagValueInput.create(ProblemReporter.DISCARDING, server.registryAccess(), packet.getTag()));
        }
    }

    /** Drops copies whose block entity left the server. */
    public List<BlockEntity> blockEntityCopies() { // host:
        blockEntities.keySet().removeIf(pos -> server.getBlockEntity(pos) == null);
        return new ArrayList<>(blockEntities.values());
    }
}
