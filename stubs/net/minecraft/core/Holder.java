// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: a reference to a registered value.
package net.minecraft.core;

public interface Holder<T> {
    T value();

    static <T> Holder<T> direct(T value) {
        return () -> value;
    }
}
