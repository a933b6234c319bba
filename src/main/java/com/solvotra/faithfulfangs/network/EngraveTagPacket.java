/*
 * Carries a wolf's entity id and a chosen name from client to server, where the handler passes
 * both, with the sending player, to DogTagItem.handleNameConfirmed. The codec writes the id as a
 * var-int, then the name as a length-limited UTF-8 string.
 */
package com.solvotra.faithfulfangs.network;

import com.solvotra.faithfulfangs.item.DogTagItem;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.network.CustomPayloadEvent;

/**
 * Client → server: the name chosen on the dog tag screen for the given wolf, handed to
 * {@link DogTagItem} on the server.
 */
public record EngraveTagPacket(int wolfEntityId, String name) {

    /**
     * Caps the name on the wire, so a longer string fails to encode or decode.
     */
    private static final int MAX_RAW_LENGTH = 256;

    public static final StreamCodec<RegistryFriendlyByteBuf, EngraveTagPacket> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.VAR_INT, EngraveTagPacket::wolfEntityId,
                    ByteBufCodecs.stringUtf8(MAX_RAW_LENGTH), EngraveTagPacket::name,
                    EngraveTagPacket::new);

    public static void handle(EngraveTagPacket packet, CustomPayloadEvent.Context context) {
        // With no sending player there is no one to act for, so the packet is dropped.
        ServerPlayer player = context.getSender();
        if (player != null) {
            DogTagItem.handleNameConfirmed(player, packet.wolfEntityId(), packet.name());
        }
    }
}
