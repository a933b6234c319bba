// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: a trip to a place and what follows.
package net.minecraft.world.level.portal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.TicketType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.phys.Vec3;

public record TeleportTransition(ServerLevel newLevel, Vec3 position, Vec3 deltaMovement, float yRot, float xRot,
        PostTeleportTransition postTeleportTransition) {
    public static final PostTeleportTransition DO_NOTHING = entity -> {
    };
    public static final PostTeleportTransition PLACE_PORTAL_TICKET = entity -> ((ServerLevel) entity.level())
            .getChunkSource().addTicketWithRadius(TicketType.PORTAL, ChunkPos.containing(entity.blockPosition()), 3);

    @FunctionalInterface
    public interface PostTeleportTransition {
        void onTransition(Entity entity);
    }
}
