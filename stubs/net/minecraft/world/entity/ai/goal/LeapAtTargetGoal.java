// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: springs at a near target now and then.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class LeapAtTargetGoal extends Goal {
    private final Mob mob;
    private final float yd;

    public LeapAtTargetGoal(Mob mob, float yd) {
        this.mob = mob;
        this.yd = yd;
        setFlags(EnumSet.of(Flag.JUMP, Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        LivingEntity target = mob.getTarget();
        if (target == null || !mob.onGround()) return false;
        double d = mob.distanceToSqr(target);
        return d >= 4 && d <= 16 && mob.getRandom().nextInt(5) == 0;
    }

    @Override
    public boolean canContinueToUse() {
        return false;
    }

    @Override
    public void start() {
        mob.setDeltaMovement(mob.getTarget().position().subtract(mob.position()).normalize().scale(0.4).add(0, yd, 0));
    }
}
