// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: a mob memory kind.
package net.minecraft.world.entity.ai.memory;

import java.util.UUID;

public final class MemoryModuleType<U> {
    public static final MemoryModuleType<UUID> ANGRY_AT = new MemoryModuleType<>();
}
