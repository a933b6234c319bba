// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: a listener taking the event and its cancelled flag.
package net.minecraftforge.eventbus.api.listener;

@FunctionalInterface
public interface ObjBooleanBiConsumer<T> {
    void accept(T t, boolean b);
}
