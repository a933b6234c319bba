// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: targets the nearest entity passing a selector.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;
import java.util.EnumSet;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

import org.jspecify.annotations.Nullable;

/**
 * Picks the nearest living entity, other than the mob, that passes the selector inside a box of
 * follow range sideways and 4 blocks up and down; start hands it to the mob, which keeps it while
 * it is alive, in the same level and within follow range.
 */
public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    private final Mob mob;
    private final Class<T> targetType;
    private final int randomInterval;
    private final @Nullable Selector selector;
    private @Nullable LivingEntity target;

    /** Sight and reach are not checked here. */
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee, boolean mustReach,
            @Nullable Selector selector) {
        this.mob = mob;
        this.targetType = targetType;
        this.randomInterval = randomInterval;
        this.selector = selector;
        setFlags(EnumSet.of(Flag.TARGET));
    }

    private double range() {
        return mob.getAttributeValue(Attributes.FOLLOW_RANGE);
    }

    @Override
    public boolean canUse() {
        if (randomInterval > 0 && mob.getRandom().nextInt(randomInterval) != 0 || !(mob.level() instanceof ServerLevel level)) return false;
        target = level.getEntitiesOfClass(targetType, mob.getBoundingBox().inflate(range(), 4, range()),
                e -> e != mob && e.isAlive() && (selector == null || selector.test(e, level)))
                .stream().min(Comparator.comparingDouble(mob::distanceToSqr)).orElse(null);
        return target != null;
    }

    @Override
    public boolean canContinueToUse() {
        LivingEntity t = mob.getTarget();
        return t != null && t.isAlive() && t.level() == mob.level() && mob.distanceToSqr(t) <= range() * range();
    }

    @Override
    public void start() {
        mob.setTarget(target);
    }

    @Override
    public void stop() {
        mob.setTarget(null);
        target = null;
    }

    @FunctionalInterface
    public interface Selector {
        boolean test(LivingEntity target, ServerLevel level);
    }
}
