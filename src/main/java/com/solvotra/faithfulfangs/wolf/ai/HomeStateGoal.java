package com.solvotra.faithfulfangs.wolf.ai;

import com.solvotra.faithfulfangs.wolf.WolfHome;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.wolf.Wolf;

/**
 * Periodically refreshes a tamed wolf's home, and makes a stay-home wolf drop targets that are
 * too far from it.
 *
 * <p>Carries no flags, so it never conflicts with other goals.
 */
public class HomeStateGoal extends Goal {
    /** Once a second. */
    private static final int INTERVAL = 20;
    private static final int CHASE_MARGIN = 2;

    private final Wolf wolf;
    private int cooldown;

    public HomeStateGoal(Wolf wolf) {
        this.wolf = wolf;
        setFlags(EnumSet.noneOf(Flag.class));
    }

    @Override
    public boolean canUse() {
        return wolf.isTame();
    }

    @Override
    public boolean canContinueToUse() {
        // Stops only when the wolf is no longer tame.
        return wolf.isTame();
    }

    @Override
    public boolean isInterruptable() {
        // Nothing should postpone the home check.
        return false;
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        // The cooldown counts single ticks.
        return true;
    }

    @Override
    public void tick() {
        // cooldown starts at 0, so the first tick runs the check, and then every INTERVAL (20)
        // ticks.
        if (--cooldown > 0) return;
        cooldown = INTERVAL;

        WolfHome.updateHome(wolf);

        // A stay-home wolf gives up targets too far from its home.
        LivingEntity target = wolf.getTarget();
        // Targets more than HOME_RADIUS + CHASE_MARGIN = 12 blocks (144 squared) from the home
        // center are dropped.
        if (target != null && WolfHome.isStayHome(wolf) && wolf.hasHome()
                && wolf.getHomePosition().distToCenterSqr(target.position())
                        > (WolfHome.HOME_RADIUS + CHASE_MARGIN) * (WolfHome.HOME_RADIUS + CHASE_MARGIN))
            wolf.setTarget(null);
    }
}
