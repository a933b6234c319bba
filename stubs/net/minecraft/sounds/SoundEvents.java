// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: the sounds in use.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final SoundEvent WOOL_PLACE = of("block.wool.place");
    public static final SoundEvent UI_CARTOGRAPHY_TABLE_TAKE_RESULT = of("ui.cartography_table.take_result");
    public static final Holder<SoundEvent> ARMOR_EQUIP_WOLF = Holder.direct(of("item.armor.equip_wolf"));
    public static final SoundEvent WOLF_ARMOR_DAMAGE = of("item.wolf_armor.damage");
    public static final SoundEvent WOLF_ARMOR_CRACK = of("item.wolf_armor.crack");
    public static final SoundEvent WOLF_ARMOR_BREAK = of("item.wolf_armor.break");
    public static final SoundEvent PLAYER_LEVELUP = of("entity.player.levelup");
    public static final SoundEvent WOLF_AMBIENT = of("entity.wolf.ambient");
    public static final SoundEvent WOLF_WHINE = of("entity.wolf.whine");

    /**
     * Builds unregistered events; the game registers each one in its sound event registry.
     */
    private static SoundEvent of(String name) {
        return new SoundEvent(Identifier.withDefaultNamespace(name));
    }
}
