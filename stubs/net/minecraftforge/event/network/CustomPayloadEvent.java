// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: what a packet handler is told.
package net.minecraftforge.event.network;

import net.minecraft.server.level.ServerPlayer;

import org.jspecify.annotations.Nullable;

public final class CustomPayloadEvent {
    private CustomPayloadEvent() {
    }

    /** getSender: the player who sent a packet to the server; null on the client. */
    public record Context(@Nullable ServerPlayer getSender) {
    }
}
