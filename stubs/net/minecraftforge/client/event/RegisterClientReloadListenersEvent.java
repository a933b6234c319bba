// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: listener registration.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraftforge.eventbus.api.bus.EventBus;

public final class RegisterClientReloadListenersEvent {
    public static final EventBus<RegisterClientReloadListenersEvent> BUS = new EventBus<>();
    public final List<ResourceManagerReloadListener> listeners = new ArrayList<>(); // host:

    public void registerReloadListener(ResourceManagerReloadListener listener) {
        listeners.add(listener);
    }
}
