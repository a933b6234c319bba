// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: the attributes in use.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public final class Attributes {
    public static final Holder<Attribute> MAX_HEALTH = of("max_health");
    public static final Holder<Attribute> ATTACK_DAMAGE = of("attack_damage");
    public static final Holder<Attribute> MOVEMENT_SPEED = of("movement_speed");
    public static final Holder<Attribute> SAFE_FALL_DISTANCE = of("safe_fall_distance");
    public static final Holder<Attribute> FOLLOW_RANGE = of("follow_range");

    private Attributes() {
    }

    private static Holder<Attribute> of(String id) {
        return Holder.direct(new Attribute(id));
    }
}
