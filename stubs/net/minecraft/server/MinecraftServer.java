// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: the integrated server: three levels, the players, saved data and commands.
package net.minecraft.server;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;

import org.jspecify.annotations.Nullable;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private DimensionDataStorage dataStorage = new DimensionDataStorage();
    private final Commands commands = new Commands();

    public MinecraftServer() { // host:
        for (ResourceKey<Level> key : List.of(Level.OVERWORLD, Level.NETHER, Level.END)) {
            levels.put(key, new ServerLevel(this, key));
        }
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    public @Nullable ServerLevel getLevel(ResourceKey<Level> key) {
        return levels.get(key);
    }

    public Collection<ServerLevel> getAllLevels() {
        return levels.values();
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    public Commands getCommands() {
        return commands;
    }

    public RegistryAccess registryAccess() {
        return RegistryAccess.EMPTY;
    }

    /** Every level ticks, then every player, then the server tick event. */
    public void tickServer() { // host:
        levels.values().forEach(ServerLevel::tick);
        playerList.getPlayers().forEach(ServerPlayer::tick);
        TickEvent.ServerTickEvent.Post.BUS.post(new TickEvent.ServerTickEvent.Post(this));
    }

    /** The world saved and opened again: saved data, blocks, block entities and time; no players or entities. */
    public MinecraftServer saveAndReload() { // host:
        MinecraftServer reloaded = new MinecraftServer();
        reloaded.dataStorage = dataStorage.saveAndReload();
        levels.forEach((key, level) -> reloaded.getLevel(key).loadFrom(level));
        RegisterCommandsEvent.BUS.post(new RegisterCommandsEvent(reloaded.commands.getDispatcher()));
        return reloaded;
    }
}
