// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: where a packet goes: to one player's client or to the server.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

import org.jspecify.annotations.Nullable;

public final class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(NetworkDirection.PLAY_TO_CLIENT);
    public static final PacketDistributor<Void> SERVER = new PacketDistributor<>(NetworkDirection.PLAY_TO_SERVER);
    private final NetworkDirection direction;

    private PacketDistributor(NetworkDirection direction) {
        this.direction = direction;
    }

    public PacketTarget with(T player) {
        return new PacketTarget(direction, (ServerPlayer) player);
    }

    public PacketTarget noArg() {
        return new PacketTarget(direction, null);
    }

    public record PacketTarget(NetworkDirection direction, @Nullable ServerPlayer player) {
    }
}
