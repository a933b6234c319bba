// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: a piglin with a brain.
package net.minecraft.world.entity.monster.piglin;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.level.Level;

public class Piglin extends AbstractPiglin {
    private final Brain brain = new Brain();

    public Piglin(EntityType<? extends Piglin> type, Level level) {
        super(type, level);
    }

    public Brain getBrain() {
        return brain;
    }
}
