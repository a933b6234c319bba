// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: a kind of item component; persistent when it has a codec.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import org.jspecify.annotations.Nullable;

public final class DataComponentType<T> {
    private final @Nullable Codec<T> codec;

    private DataComponentType(@Nullable Codec<T> codec) {
        this.codec = codec;
    }

    public static <T> Builder<T> builder() {
        return new Builder<>();
    }

    public @Nullable Codec<T> codec() {
        return codec;
    }

    public static final class Builder<T> {
        private @Nullable Codec<T> codec;

        public Builder<T> persistent(@Nullable Codec<T> codec) {
            this.codec = codec;
            return this;
        }

        // No stack crosses the wire here, so the stream codec is not kept.
        public Builder<T> networkSynchronized(StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec) {
            return this;
        }

        public DataComponentType<T> build() {
            return new DataComponentType<>(codec);
        }
    }
}
