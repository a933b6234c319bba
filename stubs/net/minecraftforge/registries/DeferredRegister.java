// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: collects a mod's entries of one registry and creates them when the host fires registration.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.eventbus.api.bus.BusGroup;

public final class DeferredRegister<T> {
    private static final List<DeferredRegister<?>> ATTACHED = new ArrayList<>();
    private final ResourceKey<? extends Registry<T>> registry;
    private final String modid;
    private final List<RegistryObject<? extends T>> entries = new ArrayList<>();

    private DeferredRegister(ResourceKey<? extends Registry<T>> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> registry, String modid) {
        return new DeferredRegister<>(registry, modid);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        ResourceKey<T> key = key(name);
        if (entries.stream().anyMatch(o -> o.key == key)) throw new IllegalArgumentException("Duplicate " + key.identifier());
        RegistryObject<I> object = new RegistryObject<>(key, supplier);
        entries.add(object);
        return object;
    }

    public ResourceKey<T> key(String name) {
        return ResourceKey.create(registry, Identifier.fromNamespaceAndPath(modid, name));
    }

    public void register(BusGroup modBus) {
        ATTACHED.add(this);
    }

    public static List<DeferredRegister<?>> attached() { // host: in the order attached
        return ATTACHED;
    }

    public ResourceKey<? extends Registry<T>> registry() { // host:
        return registry;
    }

    public List<RegistryObject<? extends T>> getEntries() { // host:
        return entries;
    }

    public void fire() { // host: creates every entry, in the order registered
        entries.forEach(RegistryObject::create);
    }
}
