/*
 * Opens the dog tag screen on the client from a received packet, passing the wolf's entity id,
 * current name and rename flag straight through.
 */
package com.solvotra.faithfulfangs.client;

import com.solvotra.faithfulfangs.network.OpenTagScreenPacket;

import net.minecraft.client.Minecraft;

/**
 * Client-side handlers for packets that open client-only screens.
 */
public final class ClientPacketHandlers {
    private ClientPacketHandlers() {
    }

    public static void openTagScreen(OpenTagScreenPacket packet) {
        Minecraft.getInstance().gui.setScreen(new DogTagScreen(
                packet.wolfEntityId(), packet.currentName(), packet.rename()));
    }
}
