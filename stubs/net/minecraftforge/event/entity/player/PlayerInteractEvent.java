// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: a player uses his hand on something.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.eventbus.api.bus.CancellableEventBus;

public final class PlayerInteractEvent {
    private PlayerInteractEvent() {
    }

    /** On an entity; when cancelled, the cancellation result is the outcome. */
    public static final class EntityInteractSpecific {
        public static final CancellableEventBus<EntityInteractSpecific> BUS = new CancellableEventBus<>();
        private final Player player;
        private final InteractionHand hand;
        private final Entity target;
        private InteractionResult cancellationResult = InteractionResult.PASS;

        /**
         * localPos is dropped in this stub, so there is no getLocalPos as in Forge.
         */
        public EntityInteractSpecific(Player player, InteractionHand hand, Entity target, Vec3 localPos) {
            this.player = player;
            this.hand = hand;
            this.target = target;
        }

        public Player getEntity() { return player; }

        public InteractionHand getHand() { return hand; }

        public Entity getTarget() { return target; }

        public ItemStack getItemStack() { return player.getItemInHand(hand); }

        public InteractionResult getCancellationResult() { return cancellationResult; }

        public void setCancellationResult(InteractionResult result) { cancellationResult = result; }
    }
}
