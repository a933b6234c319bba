// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: UUID codecs.
package net.minecraft.core;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.minecraft.network.codec.StreamCodec;

public final class UUIDUtil {
    public static final Codec<UUID> CODEC = Codec.STRING.xmap(UUID::fromString, UUID::toString);
    public static final StreamCodec<ByteBuf, UUID> STREAM_CODEC = StreamCodec.of(
            (b, u) -> b.writeLong(u.getMostSignificantBits()).writeLong(u.getLeastSignificantBits()),
            b -> new UUID(b.readLong(), b.readLong()));
}
