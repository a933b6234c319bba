// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: how cracked armor looks.
package net.minecraft.world.entity;

import net.minecraft.world.item.ItemStack;

public record Crackiness(float low, float medium, float high) {
    public static final Crackiness WOLF_ARMOR = new Crackiness(0.95F, 0.69F, 0.32F);

    /** Durability left below high is HIGH, below medium MEDIUM, below low LOW; no durability is NONE. */
    public Level byDamage(int damage, int maxDamage) {
        float left = maxDamage <= 0 ? 1 : (float) (maxDamage - damage) / maxDamage;
        return left < high ? Level.HIGH : left < medium ? Level.MEDIUM : left < low ? Level.LOW : Level.NONE;
    }

    public Level byDamage(ItemStack stack) {
        return byDamage(stack.getDamageValue(), stack.getMaxDamage());
    }

    public enum Level { NONE, LOW, MEDIUM, HIGH }
}
