// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: posted on the mod bus on a client; the launcher runs the queued work after it.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.eventbus.api.bus.EventBus;

public final class FMLClientSetupEvent {
    public final List<Runnable> work = new ArrayList<>(); // host:

    public static EventBus<FMLClientSetupEvent> getBus(BusGroup group) {
        return group.bus(FMLClientSetupEvent.class);
    }

    public void enqueueWork(Runnable task) {
        work.add(task);
    }
}
