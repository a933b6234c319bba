// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: the players on a server: joining, leaving and respawning.
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;

import org.jspecify.annotations.Nullable;

/**
 * getPlayers returns a copy, not the game's live list.
 */
public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) { // host:
        this.server = server;
    }

    public List<ServerPlayer> getPlayers() {
        return List.copyOf(players);
    }

    public @Nullable ServerPlayer getPlayer(UUID id) {
        for (ServerPlayer player : players) {
            if (player.getUUID().equals(id)) {
                return player;
            }
        }
        return null;
    }

    /** An offline-mode player (id from the name) in the overworld at 0.5, 64, 0.5. */
    public ServerPlayer placeNewPlayer(String name) { // host:
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        return join(new ServerPlayer(server, server.overworld(), new GameProfile(id, name)));
    }

    private ServerPlayer join(ServerPlayer player) {
        // Every join lands here, unlike the game, which uses the saved position or the world
        // spawn.
        player.snapTo(0.5, 64, 0.5, 0, 0);
        player.level().addFreshEntity(player);
        players.add(player);
        return player;
    }

    public void remove(ServerPlayer player) { // host:
        PlayerEvent.PlayerLoggedOutEvent.BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        player.level().removeEntity(player);
        players.remove(player);
    }

    /** A new player object with the same profile and items, in the overworld. */
    public ServerPlayer respawn(ServerPlayer old, boolean fromEnd) { // host:
        old.level().removeEntity(old);
        players.remove(old);
        ServerPlayer player = new ServerPlayer(server, server.overworld(), old.getGameProfile());
        // The inventory is always copied; the game copies it on respawn only in some cases, such
        // as leaving the End or with keepInventory on.
        player.getInventory().replaceWith(old.getInventory());
        player.setPermissionLevel(old.getPermissionLevel());
        player.setInfiniteMaterials(old.hasInfiniteMaterials());
        PlayerEvent.Clone.BUS.post(new PlayerEvent.Clone(player, old, !fromEnd));
        join(player);
        if (Minecraft.getInstance().connectedPlayer() == old) {
            Minecraft.getInstance().connect(player);
        }
        PlayerEvent.PlayerRespawnEvent.BUS.post(new PlayerEvent.PlayerRespawnEvent(player, fromEnd));
        return player;
    }
}
