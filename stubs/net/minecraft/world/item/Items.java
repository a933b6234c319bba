// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: the vanilla items the mod, its loot and its tests use.
package net.minecraft.world.item;

import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.equipment.ArmorMaterial;
import net.minecraft.world.item.equipment.ArmorType;
import net.minecraft.world.item.equipment.EquipmentAssets;

public final class Items {
    public static final Item AIR = item("air");
    public static final Item NAME_TAG = item("name_tag");
    public static final Item LEAD = item("lead");
    public static final Item WOLF_ARMOR = register("wolf_armor", new Item.Properties().wolfArmor(new ArmorMaterial(4, Map.of(ArmorType.BODY, 11), 10,
            SoundEvents.ARMOR_EQUIP_WOLF, 0.0F, 0.0F, ItemTags.REPAIRS_WOLF_ARMOR, ResourceKey.create(EquipmentAssets.ROOT_ID, Identifier.withDefaultNamespace("armadillo_scute")))));
    public static final Item ARROW = item("arrow");
    public static final Item STRAW_BED = item("straw_bed");
    public static final Item WHITE_BED = item("white_bed");
    public static final Item STICK = item("stick");
    public static final Item FLINT = item("flint");
    public static final Item BONE = item("bone");
    public static final Item BONE_MEAL = item("bone_meal");
    public static final Item STRING = item("string");
    public static final Item FEATHER = item("feather");
    public static final Item LEATHER = item("leather");
    public static final Item COPPER_INGOT = item("copper_ingot");
    public static final Item IRON_INGOT = item("iron_ingot");
    public static final Item GOLD_INGOT = item("gold_ingot");
    public static final Item NETHERITE_INGOT = register("netherite_ingot", new Item.Properties().fireResistant());
    public static final Item DIAMOND = item("diamond");
    public static final Item EMERALD = item("emerald");

    /**
     * Each item here is a plain Item whose use on a block passes, and the white bed gets the item.
     * prefix; Minecraft gives the bed, lead, name tag, arrow and bone meal their own item classes.
     */
    private static Item item(String name) {
        return register(name, new Item.Properties());
    }

    private static Item register(String name, Item.Properties properties) {
        return new Item(properties.setId(ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name))));
    }
}
