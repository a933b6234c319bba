// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: basic stream codecs.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

public final class ByteBufCodecs {
    public static final StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of((b, v) -> {
        while ((v & ~0x7F) != 0) {
            b.writeByte(v & 0x7F | 0x80);
            v >>>= 7;
        }
        b.writeByte(v);
    }, b -> {
        // Vanilla throws once a VarInt passes five bytes; this loop keeps reading until a byte
        // without the high bit.
        for (int v = 0, i = 0, x; ; i += 7) {
            v |= ((x = b.readByte()) & 0x7F) << i;
            if (x >= 0) return v;
        }
    });
    public static final StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
    public static final StreamCodec<ByteBuf, String> STRING_UTF8 = stringUtf8(32767);

    /** UTF-8 after a VarInt byte count; decoding refuses more than max chars. */
    public static StreamCodec<ByteBuf, String> stringUtf8(int max) {
        // Encoding checks no length here, while vanilla refuses a string over max.
        return StreamCodec.of((b, s) -> {
            byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
            VAR_INT.encode(b, bytes.length);
            b.writeBytes(bytes);
        }, b -> {
            int n = VAR_INT.decode(b);
            String s = n > max * 3 ? "" : b.readCharSequence(n, StandardCharsets.UTF_8).toString();
            if (n > max * 3 || s.length() > max) throw new IllegalArgumentException("String too long: " + n + " bytes");
            return s;
        });
    }
}
