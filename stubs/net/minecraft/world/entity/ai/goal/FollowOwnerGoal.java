// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: walks a tame animal to its owner.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

import org.jspecify.annotations.Nullable;

/**
 * Paths or teleports toward the owner while too far and free to move.
 */
public class FollowOwnerGoal extends Goal {
    private final TamableAnimal mob;
    private final double speed;
    private final float startDistance, stopDistance;
    private @Nullable LivingEntity owner;
    private int timeToRecalcPath;

    public FollowOwnerGoal(TamableAnimal mob, double speed, float startDistance, float stopDistance) {
        this.mob = mob;
        this.speed = speed;
        this.startDistance = startDistance;
        this.stopDistance = stopDistance;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        owner = mob.getOwner();
        return owner != null && !mob.unableToMoveToOwner() && mob.distanceToSqr(owner) >= startDistance * startDistance;
    }

    @Override
    public boolean canContinueToUse() {
        return owner != null && !mob.unableToMoveToOwner() && mob.distanceToSqr(owner) > stopDistance * stopDistance;
    }

    @Override
    public void start() {
        // Water malus stays unchanged; Minecraft zeroes it while following.
        timeToRecalcPath = 0;
    }

    @Override
    public void stop() {
        owner = null;
        mob.getNavigation().stop();
    }

    @Override
    public void tick() {
        mob.getLookControl().setLookAt(owner, 10.0F, mob.getMaxHeadXRot());
        if (--timeToRecalcPath > 0) return;
        timeToRecalcPath = adjustedTickDelay(10);
        if (mob.shouldTryTeleportToOwner()) mob.tryToTeleportToOwner();
        else mob.getNavigation().moveTo(owner, speed);
    }
}
