// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: a registered entry, present once registration has run.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

import org.jspecify.annotations.Nullable;

public final class RegistryObject<T> implements Supplier<T> {
    final ResourceKey<?> key;
    private final Supplier<? extends T> supplier;
    private @Nullable T value;

    RegistryObject(ResourceKey<?> key, Supplier<? extends T> supplier) {
        this.key = key;
        this.supplier = supplier;
    }

    void create() {
        value = supplier.get();
    }

    @Override
    public T get() {
        if (value == null) throw new IllegalStateException("Not registered yet: " + getId());
        return value;
    }

    public Identifier getId() { // host:
        return key.identifier();
    }
}
