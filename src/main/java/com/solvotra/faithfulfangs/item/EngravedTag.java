package com.solvotra.faithfulfangs.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.StringUtil;

import org.jspecify.annotations.Nullable;

/** Data component on engraved Dog Tags: the wolf bound to it. */
public record EngravedTag(UUID wolfId, String wolfName) {
    /**
     * The cap is counted in Java chars, after filtering and trimming.
     */
    public static final int MAX_NAME_LENGTH = 50;

    /**
     * Neither codec enforces the cap or filters text, so names read back from a stored tag are
     * sanitized again wherever they are used.
     */
    public static final Codec<EngravedTag> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            UUIDUtil.CODEC.fieldOf("wolf").forGetter(EngravedTag::wolfId),
            Codec.STRING.fieldOf("name").forGetter(EngravedTag::wolfName)
    ).apply(instance, EngravedTag::new));

    public static final StreamCodec<ByteBuf, EngravedTag> STREAM_CODEC = StreamCodec.composite(
            UUIDUtil.STREAM_CODEC, EngravedTag::wolfId,
            ByteBufCodecs.STRING_UTF8, EngravedTag::wolfName,
            EngravedTag::new
    );

    /**
     * Filters disallowed characters, trims, and enforces the length cap.
     * Returns null for a null, empty or too long name.
     */
    public static @Nullable String sanitizeName(@Nullable String raw) {
        if (raw == null) return null;
        // Filtering happens before trimming. For example, "  Rex  " becomes "Rex", and a name made
        // only of spaces returns null.
        String name = StringUtil.filterText(raw).trim();
        return name.isEmpty() || name.length() > MAX_NAME_LENGTH ? null : name;
    }
}
