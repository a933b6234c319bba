// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: reads saved values (a CompoundTag).
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

import java.util.Optional;

import net.minecraft.nbt.Tag;

/**
 * Reads values by key from saved data; each typed getter returns its fallback when the key is
 * missing or holds another kind, and booleans are nonzero numbers.
 */
public interface ValueInput {
    Tag get(String key); // host:

    /** Empty when missing or not decodable. */
    default <T> Optional<T> read(String key, Codec<T> codec) {
        try {
            return Optional.ofNullable(get(key)).map(codec::decode);
        } catch (RuntimeException e) {
            return Optional.empty();
        }
    }

    default String getStringOr(String key, String fallback) {
        return get(key) instanceof Tag.Value(String s) ? s : fallback;
    }

    default int getIntOr(String key, int fallback) {
        return get(key) instanceof Tag.Value(Number n) ? n.intValue() : fallback;
    }

    default long getLongOr(String key, long fallback) {
        return get(key) instanceof Tag.Value(Number n) ? n.longValue() : fallback;
    }

    default float getFloatOr(String key, float fallback) {
        return get(key) instanceof Tag.Value(Number n) ? n.floatValue() : fallback;
    }

    default boolean getBooleanOr(String key, boolean fallback) {
        return get(key) instanceof Tag.Value(Number n) ? n.intValue() != 0 : fallback;
    }
}
