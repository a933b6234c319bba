// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: turns a mob's head.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    private final Mob mob;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    /** Turns the head toward the target at once. */
    public void setLookAt(Entity target, float yMax, float xMax) {
        mob.setYHeadRot((float) Math.toDegrees(Math.atan2(target.getZ() - mob.getZ(), target.getX() - mob.getX())) - 90);
    }
}
