/*
 * Registers the faithful_fangs items: the dog tag, three special bones, one wolf armor per
 * WolfArmorTier and one bed item per dye colour. Each entry is a supplier that runs when the
 * deferred register fires, and setId uses the registry key built from the same name. Bed items
 * fetch their block from ModBlocks.DOG_BEDS inside the supplier, so block registration must have
 * run before these suppliers fire.
 */
package com.solvotra.faithfulfangs.registry;

import com.solvotra.faithfulfangs.item.DogTagItem;
import com.solvotra.faithfulfangs.item.SpecialBoneItem;
import com.solvotra.faithfulfangs.item.WolfArmorTier;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(Registries.ITEM, "faithful_fangs");

    public static final RegistryObject<Item> DOG_TAG = ITEMS.register("dog_tag",
            () -> new DogTagItem(new Item.Properties().setId(ITEMS.key("dog_tag"))));

    /**
     * Rarity rises from ancient to ethereal, and only the blazing bone resists fire.
     */
    public static final RegistryObject<Item> ANCIENT_BONE = registerBone("ancient_bone", Rarity.UNCOMMON, false);
    public static final RegistryObject<Item> BLAZING_BONE = registerBone("blazing_bone", Rarity.RARE, true);
    public static final RegistryObject<Item> ETHEREAL_BONE = registerBone("ethereal_bone", Rarity.EPIC, false);

    public static final Map<WolfArmorTier, RegistryObject<Item>> WOLF_ARMORS = registerWolfArmors();

    // One dog bed item per dye colour.
    public static final Map<DyeColor, RegistryObject<BlockItem>> DOG_BEDS = registerDogBeds();

    /**
     * Shared by the three bones. The name serves as both the registry path and the id key, and
     * fireResistant only adds that property before SpecialBoneItem is built.
     */
    private static RegistryObject<Item> registerBone(String name, Rarity rarity, boolean fireResistant) {
        return ITEMS.register(name, () -> {
            Item.Properties properties = new Item.Properties().setId(ITEMS.key(name)).rarity(rarity);
            return new SpecialBoneItem(fireResistant ? properties.fireResistant() : properties);
        });
    }

    // The Item.Properties#wolfArmor component does the work, so these are
    // plain Items with no custom behaviour.
    private static Map<WolfArmorTier, RegistryObject<Item>> registerWolfArmors() {
        Map<WolfArmorTier, RegistryObject<Item>> armors = new EnumMap<>(WolfArmorTier.class);
        // One registration per tier. The tier supplies the item name, the armor material for
        // wolfArmor and whether the item resists fire.
        for (WolfArmorTier tier : WolfArmorTier.values()) {
            String name = tier.itemName();
            armors.put(tier, ITEMS.register(name, () -> {
                Item.Properties properties = new Item.Properties().setId(ITEMS.key(name)).wolfArmor(tier.material());
                return new Item(tier.fireResistant() ? properties.fireResistant() : properties);
            }));
        }
        return Collections.unmodifiableMap(armors);
    }

    // Bed items use the block's description and stack to one.
    private static Map<DyeColor, RegistryObject<BlockItem>> registerDogBeds() {
        Map<DyeColor, RegistryObject<BlockItem>> beds = new EnumMap<>(DyeColor.class);
        for (DyeColor color : DyeColor.values()) {
            // Reuses the block's name, so each colour's item and block share one id.
            String name = ModBlocks.dogBedName(color);
            beds.put(color, ITEMS.register(name, () -> new BlockItem(
                    ModBlocks.DOG_BEDS.get(color).get(),
                    new Item.Properties()
                            .setId(ITEMS.key(name))
                            .useBlockDescriptionPrefix()
                            .stacksTo(1))));
        }
        return Collections.unmodifiableMap(beds);
    }

    private ModItems() {
    }
}
