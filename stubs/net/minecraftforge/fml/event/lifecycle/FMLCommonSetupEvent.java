// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: posted on the mod bus after registration.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.eventbus.api.bus.EventBus;

public final class FMLCommonSetupEvent {
    public static EventBus<FMLCommonSetupEvent> getBus(BusGroup group) {
        return group.bus(FMLCommonSetupEvent.class);
    }
}
