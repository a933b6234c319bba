// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: the item tags in use.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public final class ItemTags {
    public static final TagKey<Item> REPAIRS_COPPER_ARMOR = bind("repairs_copper_armor");
    public static final TagKey<Item> REPAIRS_IRON_ARMOR = bind("repairs_iron_armor");
    public static final TagKey<Item> REPAIRS_GOLD_ARMOR = bind("repairs_gold_armor");
    public static final TagKey<Item> REPAIRS_DIAMOND_ARMOR = bind("repairs_diamond_armor");
    public static final TagKey<Item> REPAIRS_NETHERITE_ARMOR = bind("repairs_netherite_armor");
    public static final TagKey<Item> REPAIRS_WOLF_ARMOR = bind("repairs_wolf_armor");

    private static TagKey<Item> bind(String name) {
        return TagKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name));
    }
}
