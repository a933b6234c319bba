// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: a mod's own set of buses, one per event class.
package net.minecraftforge.eventbus.api.bus;

import java.util.HashMap;
import java.util.Map;

public final class BusGroup {
    private final Map<Class<?>, EventBus<?>> buses = new HashMap<>();

    private BusGroup() {
    }

    public static BusGroup create(String name) {
        return new BusGroup();
    }

    @SuppressWarnings("unchecked")
    public <E> EventBus<E> bus(Class<E> type) { // host: backs the events' getBus(BusGroup)
        return (EventBus<E>) buses.computeIfAbsent(type, t -> new EventBus<>());
    }
}
