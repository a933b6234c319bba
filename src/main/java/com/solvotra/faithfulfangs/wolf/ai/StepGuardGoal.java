package com.solvotra.faithfulfangs.wolf.ai;

import com.solvotra.faithfulfangs.wolf.WolfSafety;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.phys.Vec3;

/**
 * Stops a tame wolf in place when {@link WolfSafety} reports a hazard ahead, unless the wolf
 * is sitting or already in danger.
 */
public class StepGuardGoal extends Goal {
    private final Wolf wolf;

    public StepGuardGoal(Wolf wolf) {
        this.wolf = wolf;
        // No flags: it stops motion without taking movement from other goals.
        this.setFlags(EnumSet.noneOf(Goal.Flag.class));
    }

    @Override
    public boolean canUse() {
        return this.wolf.isTame();
    }

    @Override
    public boolean canContinueToUse() {
        return this.wolf.isTame();
    }

    // Checked every tick so the wolf can't step into a hazard between checks.
    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public void tick() {
        // A sitting wolf isn't walking. A wolf already in danger must stay free to move out of it.
        if (this.wolf.isOrderedToSit() || WolfSafety.isInDanger(this.wolf)) {
            return;
        }
        if (!WolfSafety.isHazardAhead(this.wolf)) {
            return;
        }

        // Stop short of the hazard: cancel horizontal and upward motion, keep any falling.
        this.wolf.getNavigation().stop();
        Vec3 motion = this.wolf.getDeltaMovement();
        // Math.min keeps a negative (falling) y, but zeroes a jump.
        this.wolf.setDeltaMovement(0.0, Math.min(motion.y, 0.0), 0.0);
    }
}
