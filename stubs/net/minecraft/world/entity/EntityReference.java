// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: an entity by UUID.
package net.minecraft.world.entity;

import java.util.UUID;

public record EntityReference<T extends Entity>(UUID getUUID) {
}
