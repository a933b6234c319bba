// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: an interned registry key.
package net.minecraft.resources;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Registry;

@SuppressWarnings("unchecked")
public record ResourceKey<T>(Identifier registry, Identifier identifier) {
    /**
     * Holds keys strongly, so none is ever dropped; the game's intern map holds them weakly.
     */
    private static final Map<List<Identifier>, ResourceKey<?>> KEYS = new ConcurrentHashMap<>();

    private static <T> ResourceKey<T> intern(Identifier registry, Identifier id) {
        return (ResourceKey<T>) KEYS.computeIfAbsent(List.of(registry, id), k -> new ResourceKey<>(registry, id));
    }

    public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registry, Identifier id) {
        return intern(registry.identifier, id);
    }

    public static <T> ResourceKey<Registry<T>> createRegistryKey(Identifier id) {
        return intern(Identifier.withDefaultNamespace("root"), id);
    }
}
