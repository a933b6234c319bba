// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: writes saved values (a CompoundTag).
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

import net.minecraft.nbt.Tag;

import org.jspecify.annotations.Nullable;

public interface ValueOutput {
    void put(String key, Tag tag); // host:

    void putString(String key, String v);

    void putFloat(String key, float v);

    void putBoolean(String key, boolean v);

    default <T> void store(String key, Codec<T> codec, T value) {
        put(key, codec.encode(value));
    }

    default <T> void storeNullable(String key, Codec<T> codec, @Nullable T value) {
        if (value != null) store(key, codec, value);
    }
}
