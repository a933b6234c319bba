// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: a living entity is about to take damage; cancelled: none taken.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.bus.CancellableEventBus;

public record LivingHurtEvent(LivingEntity getEntity, DamageSource getSource, float getAmount) {
    public static final CancellableEventBus<LivingHurtEvent> BUS = new CancellableEventBus<>();
}
