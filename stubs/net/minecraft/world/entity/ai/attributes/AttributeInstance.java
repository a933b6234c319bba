// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: an entity's attribute value with its modifiers.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

/**
 * Computes an attribute's value from its base and modifiers.
 */
public class AttributeInstance {
    private final Map<Identifier, AttributeModifier> modifiers = new LinkedHashMap<>();
    private final Runnable onChange;
    private double base;

    public AttributeInstance(double base, Runnable onChange) { // host:
        this.base = base;
        this.onChange = onChange;
    }

    public void setBaseValue(double base) {
        this.base = base;
        onChange.run();
    }

    public double getValue() {
        double add = base, multiplyBase = 1, total = 1;
        for (AttributeModifier m : modifiers.values()) {
            switch (m.operation()) {
                case ADD_VALUE -> add += m.amount();
                case ADD_MULTIPLIED_BASE -> multiplyBase += m.amount();
                case ADD_MULTIPLIED_TOTAL -> total *= 1 + m.amount();
            }
        }
        // Not clamped to the attribute's range, unlike Minecraft.
        return add * multiplyBase * total;
    }

    public void addOrReplacePermanentModifier(AttributeModifier modifier) {
        modifiers.put(modifier.id(), modifier);
        onChange.run();
    }

    public void removeModifier(Identifier id) {
        modifiers.remove(id);
        onChange.run();
    }
}
