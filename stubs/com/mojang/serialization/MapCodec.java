// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: one named field of a compound.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Objects;
import java.util.function.Function;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

/** An optional field is not written when default and reads as default when missing. */
public record MapCodec<A>(String name, Codec<A> codec, A defaultValue, boolean optional) {
    public void encode(A value, CompoundTag tag) { // host:
        if (!optional || !Objects.equals(value, defaultValue)) tag.put(name, codec.encode(value));
    }

    public A decode(CompoundTag tag) { // host:
        Tag t = tag.get(name);
        if (t != null) return codec.decode(t);
        if (optional) return defaultValue;
        throw new IllegalArgumentException("No key " + name);
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }
}
