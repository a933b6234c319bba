// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: a mob behaviour holding control flags.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public abstract class Goal {
    private EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

    public abstract boolean canUse();

    public boolean canContinueToUse() {
        return canUse();
    }

    public boolean isInterruptable() {
        return true;
    }

    public boolean requiresUpdateEveryTick() {
        return false;
    }

    public void start() {
    }

    public void stop() {
    }

    public void tick() {
    }

    public void setFlags(EnumSet<Flag> flags) {
        this.flags = flags;
    }

    public EnumSet<Flag> getFlags() {
        return flags;
    }

    /** Goals tick every tick here. */
    protected int adjustedTickDelay(int ticks) {
        return ticks;
    }

    public enum Flag { MOVE, LOOK, JUMP, TARGET }
}
