// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: the server's saved data; a save encodes dirty data with its type's codec, a load decodes it.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.Tag;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public class DimensionDataStorage {
    private final Map<Identifier, Tag> saved = new HashMap<>();
    private final Map<Identifier, SavedData> cache = new HashMap<>();
    private final Map<Identifier, Codec<SavedData>> codecs = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        codecs.put(type.id(), (Codec<SavedData>) (Codec<?>) type.codec());
        return (T) cache.computeIfAbsent(type.id(),
                id -> saved.containsKey(id) ? type.codec().decode(saved.get(id)) : type.constructor().get());
    }

    /** A new storage as a reload would see it: what was saved before plus the dirty data now. */
    public DimensionDataStorage saveAndReload() { // host:
        DimensionDataStorage reloaded = new DimensionDataStorage();
        reloaded.saved.putAll(saved);
        cache.forEach((id, data) -> {
            if (data.isDirty()) {
                reloaded.saved.put(id, codecs.get(id).encode(data));
                data.setDirty(false);
            }
        });
        saved.putAll(reloaded.saved);
        return reloaded;
    }
}
