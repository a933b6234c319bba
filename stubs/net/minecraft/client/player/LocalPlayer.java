// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: the client player.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    private final ServerPlayer server;

    public LocalPlayer(ClientLevel level, ServerPlayer server) { // host:
        super(level, server.getGameProfile());
        this.server = server;
    }

    @Override
    public Inventory getInventory() {
        return server.getInventory();
    }

    @Override
    public boolean hasInfiniteMaterials() {
        return server.hasInfiniteMaterials();
    }
}
