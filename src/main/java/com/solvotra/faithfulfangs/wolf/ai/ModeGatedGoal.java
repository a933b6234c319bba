package com.solvotra.faithfulfangs.wolf.ai;

import java.util.function.BooleanSupplier;

import net.minecraft.world.entity.ai.goal.Goal;

/**
 * Runs the wrapped goal only while its gate holds. It carries the wrapped goal's flags and hands
 * everything else on to it.
 */
public class ModeGatedGoal extends Goal {
    private final Goal goal;
    private final BooleanSupplier gate;

    public ModeGatedGoal(Goal goal, BooleanSupplier gate) {
        this.goal = goal;
        this.gate = gate;
        setFlags(goal.getFlags());
    }

    @Override
    public boolean canUse() {
        return gate.getAsBoolean() && goal.canUse();
    }

    @Override
    public boolean canContinueToUse() {
        return gate.getAsBoolean() && goal.canContinueToUse();
    }

    @Override
    public boolean isInterruptable() {
        return goal.isInterruptable();
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return goal.requiresUpdateEveryTick();
    }

    @Override
    public void start() {
        goal.start();
    }

    @Override
    public void stop() {
        goal.stop();
    }

    @Override
    public void tick() {
        goal.tick();
    }
}
