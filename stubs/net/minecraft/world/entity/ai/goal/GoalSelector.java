// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: runs a mob's goals by priority and control flags.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GoalSelector {
    private final Set<WrappedGoal> goals = new LinkedHashSet<>();
    private final Map<Goal.Flag, WrappedGoal> locks = new EnumMap<>(Goal.Flag.class);

    public void addGoal(int priority, Goal goal) {
        goals.add(new WrappedGoal(priority, goal));
    }

    public void removeGoal(Goal goal) {
        goals.removeIf(w -> {
            if (w.getGoal() != goal) return false;
            if (w.running) stop(w);
            return true;
        });
    }

    public Set<WrappedGoal> getAvailableGoals() {
        return goals;
    }

    /** Stops, starts (flags free or held by interruptable goals of a higher number), then ticks. */
    public void tick() { // host:
        for (WrappedGoal w : List.copyOf(goals)) {
            if (w.running && !w.getGoal().canContinueToUse()) stop(w);
        }
        for (WrappedGoal w : List.copyOf(goals)) {
            if (w.running || !goals.contains(w)
                    || !w.getGoal().getFlags().stream().allMatch(f -> !locks.containsKey(f) || locks.get(f).getGoal().isInterruptable() && w.getPriority() < locks.get(f).getPriority())
                    || !w.getGoal().canUse()) continue;
            for (Goal.Flag f : w.getGoal().getFlags()) {
                WrappedGoal held = locks.put(f, w);
                if (held != null) stop(held);
            }
            w.running = true;
            w.getGoal().start();
        }
        for (WrappedGoal w : List.copyOf(goals)) {
            if (w.running) w.getGoal().tick();
        }
    }

    private void stop(WrappedGoal w) {
        w.running = false;
        locks.values().removeIf(held -> held == w);
        w.getGoal().stop();
    }
}
