// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: a player running a command; records what it is told.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    public final List<Component> successes = new ArrayList<>(); // host:
    public final List<Component> failures = new ArrayList<>(); // host:
    private final ServerPlayer player;

    public CommandSourceStack(ServerPlayer player) { // host:
        this.player = player;
    }

    public ServerPlayer getPlayer() { // host:
        return player;
    }

    public ServerPlayer getPlayerOrException() {
        return player;
    }

    public MinecraftServer getServer() {
        return player.level().getServer();
    }

    public ServerLevel getLevel() {
        return player.level();
    }

    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        successes.add(message.get());
    }

    public void sendFailure(Component message) {
        failures.add(message);
    }
}
