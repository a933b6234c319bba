// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: a bus whose listeners may cancel; monitors run last and see the outcome.
package net.minecraftforge.eventbus.api.bus;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraftforge.eventbus.api.listener.ObjBooleanBiConsumer;

public final class CancellableEventBus<E> extends EventBus<E> {
    private final List<ObjBooleanBiConsumer<E>> monitors = new ArrayList<>();

    /** A true result cancels the event and skips the later listeners. */
    public void addListener(Predicate<E> listener) {
        listeners.add(listener);
    }

    public void addListener(ObjBooleanBiConsumer<E> monitor) {
        monitors.add(monitor);
    }

    @Override
    public boolean post(E event) {
        boolean cancelled = super.post(event);
        for (ObjBooleanBiConsumer<E> monitor : monitors) monitor.accept(event, cancelled);
        return cancelled;
    }
}
