// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: an entity joins a server level; cancelled: not added.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.bus.CancellableEventBus;

public record EntityJoinLevelEvent(Entity getEntity, Level getLevel) {
    public static final CancellableEventBus<EntityJoinLevelEvent> BUS = new CancellableEventBus<>();
}
