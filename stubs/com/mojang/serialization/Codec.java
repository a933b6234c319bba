// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: a two-way NBT codec.
package com.mojang.serialization;

import java.util.List;
import java.util.function.Function;

import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;

public interface Codec<A> {
    Codec<String> STRING = of(Tag.Value::new, t -> t instanceof Tag.Value(String s) ? s : bad(t));
    Codec<Integer> INT = of(Tag.Value::new, t -> t instanceof Tag.Value(Number n) ? n.intValue() : bad(t));

    /**
     * Encodes straight to an NBT tag and decodes by throwing; DataFixerUpper's codecs work through
     * DynamicOps and report failure in a DataResult instead of throwing.
     */
    Tag encode(A value); // host:

    /** Throws IllegalArgumentException on bad data. */
    A decode(Tag tag); // host:

    static <A> Codec<A> of(Function<A, Tag> encoder, Function<Tag, A> decoder) { // host:
        return new Codec<>() {
            public Tag encode(A value) {
                return encoder.apply(value);
            }

            public A decode(Tag tag) {
                return decoder.apply(tag);
            }
        };
    }

    static <T> T bad(Tag tag) { // host:
        throw new IllegalArgumentException("Unexpected " + tag);
    }

    default <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        return of(b -> encode(from.apply(b)), t -> to.apply(decode(t)));
    }

    default Codec<List<A>> listOf() {
        return of(l -> {
            ListTag tag = new ListTag();
            l.forEach(a -> tag.add(encode(a)));
            return tag;
        }, t -> t instanceof ListTag l ? l.stream().map(this::decode).toList() : bad(t));
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, this, null, false);
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return new MapCodec<>(name, this, defaultValue, true);
    }
}
