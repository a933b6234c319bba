// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: a mob picks a new target; cancelled: the target stays.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.bus.CancellableEventBus;

import org.jspecify.annotations.Nullable;

public record LivingChangeTargetEvent(LivingEntity getEntity, @Nullable LivingEntity getNewTarget) {
    public static final CancellableEventBus<LivingChangeTargetEvent> BUS = new CancellableEventBus<>();
}
