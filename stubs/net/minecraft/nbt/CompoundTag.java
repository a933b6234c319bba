// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: an NBT compound.
package net.minecraft.nbt;

import com.mojang.serialization.Codec;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/** Saved values are read from and written to a compound. */
public class CompoundTag implements Tag, ValueInput, ValueOutput {
    public static final Codec<CompoundTag> CODEC = Codec.of(CompoundTag::copy, t -> t instanceof CompoundTag c ? c.copy() : Codec.bad(t));
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    @Override
    public Tag get(String key) {
        return tags.get(key);
    }

    /**
     * Vanilla's put returns the tag it replaced; this one returns nothing.
     */
    @Override
    public void put(String key, Tag tag) {
        tags.put(key, tag);
    }

    public void putString(String key, String v) {
        put(key, new Value(v));
    }

    public void putInt(String key, int v) {
        put(key, new Value(v));
    }

    public void putLong(String key, long v) {
        put(key, new Value(v));
    }

    public void putFloat(String key, float v) {
        put(key, new Value(v));
    }

    public void putBoolean(String key, boolean v) {
        put(key, new Value((byte) (v ? 1 : 0)));
    }

    public void remove(String key) {
        tags.remove(key);
    }

    public boolean isEmpty() {
        return tags.isEmpty();
    }

    public Optional<String> getString(String key) {
        return Optional.ofNullable(getStringOr(key, null));
    }

    public Optional<Float> getFloat(String key) {
        return get(key) instanceof Value(Number n) ? Optional.of(n.floatValue()) : Optional.empty();
    }

    /** The stored compound, or a new empty one that is not attached. */
    public CompoundTag getCompoundOrEmpty(String key) {
        return get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    @Override
    public CompoundTag copy() {
        CompoundTag c = new CompoundTag();
        tags.forEach((k, v) -> c.put(k, v.copy()));
        return c;
    }
}
