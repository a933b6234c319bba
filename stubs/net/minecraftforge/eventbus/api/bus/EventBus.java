// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: listeners of one event type, run in the order added.
package net.minecraftforge.eventbus.api.bus;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

public class EventBus<E> {
    final List<Predicate<E>> listeners = new ArrayList<>();

    public void addListener(Consumer<E> listener) {
        listeners.add(e -> {
            listener.accept(e);
            return false;
        });
    }

    /** Runs the listeners until one cancels; returns whether one did. */
    public boolean post(E event) {
        for (Predicate<E> listener : listeners) {
            if (listener.test(event)) return true;
        }
        return false;
    }
}
