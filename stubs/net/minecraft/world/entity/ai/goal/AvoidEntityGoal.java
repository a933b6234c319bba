// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: runs from the nearest entity of a class.
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Picks the nearest living match within range and paths away when a farther spot is found.
 */
public class AvoidEntityGoal<T extends LivingEntity> extends Goal {
    private final PathfinderMob mob;
    private final Class<T> avoidClass;
    private final float maxDistance;
    private final double walkSpeed;
    private @Nullable T toAvoid;
    private @Nullable Vec3 pos;

    /**
     * sprintSpeed is ignored; Minecraft switches to it when the threat is near.
     */
    public AvoidEntityGoal(PathfinderMob mob, Class<T> avoidClass, float maxDistance, double walkSpeed, double sprintSpeed) {
        this.mob = mob;
        this.avoidClass = avoidClass;
        this.maxDistance = maxDistance;
        this.walkSpeed = walkSpeed;
        setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        toAvoid = mob.level().getEntitiesOfClass(avoidClass, mob.getBoundingBox().inflate(maxDistance, 3, maxDistance),
                e -> e != mob && e.isAlive() && e.distanceToSqr(mob) <= maxDistance * maxDistance)
                .stream().min(Comparator.comparingDouble(mob::distanceToSqr)).orElse(null);
        if (toAvoid == null) return false;
        pos = DefaultRandomPos.getPosAway(mob, 16, 7, toAvoid.position());
        return pos != null && toAvoid.distanceToSqr(pos) > toAvoid.distanceToSqr(mob);
    }

    @Override
    public boolean canContinueToUse() {
        return !mob.getNavigation().isDone();
    }

    @Override
    public void start() {
        mob.getNavigation().moveTo(pos.x, pos.y, pos.z, walkSpeed);
    }
}
