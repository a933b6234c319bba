/*
 * Builds one Forge SimpleChannel and registers the two dog-tag packets on it, each with its
 * direction, codec and main-thread handler. init has to run before either send helper is used for
 * these packet types, since the channel only sends registered message classes.
 */
package com.solvotra.faithfulfangs.network;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.ChannelBuilder;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.SimpleChannel;

/**
 * The mod's network channel and its packet registrations.
 */
public final class ModNetwork {

    /**
     * Client and server compare this number when connecting, so a change to either packet's layout
     * should come with a new value.
     */
    private static final int PROTOCOL_VERSION = 1;

    public static final SimpleChannel CHANNEL = ChannelBuilder
            .named(Identifier.fromNamespaceAndPath("faithful_fangs", "main"))
            .networkProtocolVersion(PROTOCOL_VERSION)
            .simpleChannel();

    private ModNetwork() {
    }

    public static void init() {
        // consumerMainThread runs the handler on the game thread rather than the network thread,
        // so it can touch the world and screens.
        CHANNEL.messageBuilder(OpenTagScreenPacket.class, NetworkDirection.PLAY_TO_CLIENT)
                .codec(OpenTagScreenPacket.STREAM_CODEC)
                .consumerMainThread(OpenTagScreenPacket::handle)
                .add();
        CHANNEL.messageBuilder(EngraveTagPacket.class, NetworkDirection.PLAY_TO_SERVER)
                .codec(EngraveTagPacket.STREAM_CODEC)
                .consumerMainThread(EngraveTagPacket::handle)
                .add();
    }

    /**
     * Targets only this player's connection.
     */
    public static void sendToPlayer(Object packet, ServerPlayer player) {
        CHANNEL.send(packet, PacketDistributor.PLAYER.with(player));
    }

    public static void sendToServer(Object packet) {
        CHANNEL.send(packet, PacketDistributor.SERVER.noArg());
    }
}
