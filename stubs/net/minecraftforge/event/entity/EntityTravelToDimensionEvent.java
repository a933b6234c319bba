// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: an entity is about to change dimension; cancelled: it stays.
package net.minecraftforge.event.entity;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.bus.CancellableEventBus;

public record EntityTravelToDimensionEvent(Entity getEntity, ResourceKey<Level> getDimension) {
    public static final CancellableEventBus<EntityTravelToDimensionEvent> BUS = new CancellableEventBus<>();
}
