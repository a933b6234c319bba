// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: a living entity dies; cancelled: it does not.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.bus.CancellableEventBus;

public record LivingDeathEvent(LivingEntity getEntity, DamageSource getSource) {
    public static final CancellableEventBus<LivingDeathEvent> BUS = new CancellableEventBus<>();
}
