// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: a compound codec built from fields.
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

import net.minecraft.nbt.CompoundTag;

@SuppressWarnings("unchecked")
public record RecordCodecBuilder<O, F>(MapCodec<F> field, Function<O, F> getter) {
    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    public static final class Instance<O> {
        public <A> P<O, Function<A, O>> group(RecordCodecBuilder<O, A> a) {
            return new P<>(List.of(a), (m, x) -> m.apply((A) x[0]));
        }

        public <A, B> P<O, BiFunction<A, B, O>> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) {
            return new P<>(List.of(a, b), (m, x) -> m.apply((A) x[0], (B) x[1]));
        }

        public <A, B, C> P<O, F3<A, B, C, O>> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
            return new P<>(List.of(a, b, c), (m, x) -> m.apply((A) x[0], (B) x[1], (C) x[2]));
        }

        public <A, B, C, D> P<O, F4<A, B, C, D, O>> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d) {
            return new P<>(List.of(a, b, c, d), (m, x) -> m.apply((A) x[0], (B) x[1], (C) x[2], (D) x[3]));
        }

        public <A, B, C, D, E> P<O, F5<A, B, C, D, E, O>> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e) {
            return new P<>(List.of(a, b, c, d, e), (m, x) -> m.apply((A) x[0], (B) x[1], (C) x[2], (D) x[3], (E) x[4]));
        }

        /**
         * Grouping stops at six fields in this stub, while DataFixerUpper's
         * RecordCodecBuilder.Instance offers group overloads for up to sixteen fields.
         */
        public <A, B, C, D, E, F> P<O, F6<A, B, C, D, E, F, O>> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e, RecordCodecBuilder<O, F> f) {
            return new P<>(List.of(a, b, c, d, e, f), (m, x) -> m.apply((A) x[0], (B) x[1], (C) x[2], (D) x[3], (E) x[4], (F) x[5]));
        }
    }

    /** call feeds the decoded fields to the constructor given to apply. */
    public record P<O, N>(List<RecordCodecBuilder<O, ?>> fields, BiFunction<N, Object[], O> call) {
        /**
         * The Instance argument is ignored here. Encoding writes each field into a fresh
         * CompoundTag in group order. Decoding throws on a non-compound tag or a missing required
         * field, where DataFixerUpper would return a failed DataResult.
         */
        public Codec<O> apply(Instance<O> i, N make) {
            return Codec.of(o -> {
                CompoundTag tag = new CompoundTag();
                fields.forEach(f -> ((RecordCodecBuilder<O, Object>) f).field.encode(f.getter.apply(o), tag));
                return tag;
            }, t -> call.apply(make, fields.stream().map(f -> f.field.decode(t instanceof CompoundTag c ? c : Codec.bad(t))).toArray()));
        }
    }

    public interface F3<A, B, C, R> {
        R apply(A a, B b, C c);
    }

    public interface F4<A, B, C, D, R> {
        R apply(A a, B b, C c, D d);
    }

    public interface F5<A, B, C, D, E, R> {
        R apply(A a, B b, C c, D d, E e);
    }

    public interface F6<A, B, C, D, E, F, R> {
        R apply(A a, B b, C c, D d, E e, F f);
    }
}
