// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: a mob angry at someone until a game time; Mob keeps the state.
package net.minecraft.world.entity;

import java.util.UUID;

import org.jspecify.annotations.Nullable;

public interface NeutralMob {
    boolean isAngry();

    void setPersistentAngerEndTime(long time);

    void setPersistentAngerTarget(@Nullable UUID target);
}
