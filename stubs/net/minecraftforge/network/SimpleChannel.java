// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: encodes each packet with its codec and hands a decoded copy to its handler on the other side.
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.network.CustomPayloadEvent;

public final class SimpleChannel {
    public static final List<SimpleChannel> ALL = new ArrayList<>(); // host:
    public final Identifier name; // host:
    public final int version; // host:
    public final Map<Class<?>, MessageBuilder<?>> messages = new LinkedHashMap<>(); // host:

    SimpleChannel(Identifier name, int version) {
        this.name = name;
        this.version = version;
        ALL.add(this);
    }

    public <MSG> MessageBuilder<MSG> messageBuilder(Class<MSG> type, NetworkDirection direction) {
        return new MessageBuilder<>(type, direction);
    }

    public void send(Object packet, PacketDistributor.PacketTarget target) {
        MessageBuilder<?> message = messages.get(packet.getClass());
        if (message == null || message.direction != target.direction()) {
            throw new IllegalArgumentException("Not registered for " + target.direction() + ": " + packet.getClass());
        }
        message.deliver(packet, target);
    }

    public final class MessageBuilder<MSG> {
        public final Class<MSG> type; // host:
        public final NetworkDirection direction; // host:
        private StreamCodec<? super RegistryFriendlyByteBuf, MSG> codec;
        private BiConsumer<MSG, CustomPayloadEvent.Context> handler;

        MessageBuilder(Class<MSG> type, NetworkDirection direction) {
            this.type = type;
            this.direction = direction;
        }

        public MessageBuilder<MSG> codec(StreamCodec<? super RegistryFriendlyByteBuf, MSG> codec) {
            this.codec = codec;
            return this;
        }

        public MessageBuilder<MSG> consumerMainThread(BiConsumer<MSG, CustomPayloadEvent.Context> handler) {
            this.handler = handler;
            return this;
        }

        public void add() {
            messages.put(type, this);
        }

        /** Reaches only the connected client's player; a packet that fails to encode or decode is dropped. */
        void deliver(Object packet, PacketDistributor.PacketTarget target) {
            ServerPlayer client = Minecraft.getInstance().connectedPlayer();
            boolean toClient = direction == NetworkDirection.PLAY_TO_CLIENT;
            if (client == null || toClient && target.player() != client) return;
            var buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), client.level().getServer().registryAccess());
            MSG copy;
            try {
                codec.encode(buf, type.cast(packet));
                copy = codec.decode(buf);
            } catch (RuntimeException e) {
                return;
            }
            // The handler runs at once on the thread that called send, with the decoded copy,
            // while Forge's consumerMainThread sends the packet over the connection and hands the
            // handler to the receiving side's main thread.
            handler.accept(copy, new CustomPayloadEvent.Context(toClient ? null : client));
        }
    }
}
