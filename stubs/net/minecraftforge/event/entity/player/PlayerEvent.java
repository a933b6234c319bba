// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: events about a player.
package net.minecraftforge.event.entity.player;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.bus.EventBus;

public final class PlayerEvent {
    private PlayerEvent() {
    }

    public record PlayerChangedDimensionEvent(Player getEntity, ResourceKey<Level> getFrom, ResourceKey<Level> getTo) {
        public static final EventBus<PlayerChangedDimensionEvent> BUS = new EventBus<>();
    }

    /** A new player object replaces the original (respawn or leaving the End). */
    public record Clone(Player getEntity, Player getOriginal, boolean isWasDeath) {
        public static final EventBus<Clone> BUS = new EventBus<>();
    }

    public record PlayerRespawnEvent(Player getEntity, boolean isEndConquered) {
        public static final EventBus<PlayerRespawnEvent> BUS = new EventBus<>();
    }

    public record PlayerLoggedOutEvent(Player getEntity) {
        public static final EventBus<PlayerLoggedOutEvent> BUS = new EventBus<>();
    }
}
