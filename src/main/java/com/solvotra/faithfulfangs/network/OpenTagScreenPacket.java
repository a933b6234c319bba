/*
 * Carries a wolf's entity id, the name to prefill and a rename flag from server to client. There,
 * handle passes the whole packet to ClientPacketHandlers.openTagScreen. The codec order is var-int
 * id, UTF-8 name, then boolean.
 */
package com.solvotra.faithfulfangs.network;

import com.solvotra.faithfulfangs.client.ClientPacketHandlers;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.fml.loading.FMLEnvironment;

/**
 * Server → client: open the dog tag naming screen for the given wolf entity, prefilled with
 * {@code currentName}.
 */
public record OpenTagScreenPacket(int wolfEntityId, String currentName, boolean rename) {

    /**
     * Unlike EngraveTagPacket, the name here uses the library's default string length limit
     * instead of 256.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, OpenTagScreenPacket> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.VAR_INT, OpenTagScreenPacket::wolfEntityId,
                    ByteBufCodecs.STRING_UTF8, OpenTagScreenPacket::currentName,
                    ByteBufCodecs.BOOL, OpenTagScreenPacket::rename,
                    OpenTagScreenPacket::new);

    public static void handle(OpenTagScreenPacket packet, CustomPayloadEvent.Context context) {
        // The distribution check means the client-only handler is only called on a client.
        if (FMLEnvironment.dist.isClient()) {
            ClientPacketHandlers.openTagScreen(packet);
        }
    }
}
