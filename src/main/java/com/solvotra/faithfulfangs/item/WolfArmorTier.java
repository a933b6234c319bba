/*
 * Defines the five wolf armor tiers, each with a durability factor and a repair-item tag. From
 * these each tier builds its ArmorMaterial, item name and equipment asset key. Tiers are also
 * mapped back from an item stack through the registered items.
 */
package com.solvotra.faithfulfangs.item;

import com.solvotra.faithfulfangs.registry.ModItems;

import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.equipment.ArmorMaterial;
import net.minecraft.world.item.equipment.ArmorType;
import net.minecraft.world.item.equipment.EquipmentAssets;

import org.jspecify.annotations.Nullable;

/** The five tiers of wolf armor. */
public enum WolfArmorTier {
    COPPER("copper", 6, ItemTags.REPAIRS_COPPER_ARMOR),
    IRON("iron", 8, ItemTags.REPAIRS_IRON_ARMOR),
    GOLDEN("golden", 7, ItemTags.REPAIRS_GOLD_ARMOR),
    DIAMOND("diamond", 16, ItemTags.REPAIRS_DIAMOND_ARMOR),
    NETHERITE("netherite", 24, ItemTags.REPAIRS_NETHERITE_ARMOR);

    /**
     * Every tier gets the same body-slot defense. Tiers differ only in durability factor, repair
     * items and assets.
     */
    private static final int BODY_DEFENSE = 11;

    private final String name;
    private final int durabilityFactor;
    private final TagKey<Item> repairItems;

    WolfArmorTier(String name, int durabilityFactor, TagKey<Item> repairItems) {
        this.name = name;
        this.durabilityFactor = durabilityFactor;
        this.repairItems = repairItems;
    }

    /**
     * For example, COPPER yields "copper_wolf_armor". The same string forms the equipment asset
     * path under the faithful_fangs namespace.
     */
    public String itemName() {
        return name + "_wolf_armor";
    }

    /** Netherite armor survives lava. */
    public boolean fireResistant() {
        return this == NETHERITE;
    }

    /**
     * A fresh material is built on every call. Enchantability, toughness and knockback resistance
     * are all zero.
     */
    public ArmorMaterial material() {
        return new ArmorMaterial(
                durabilityFactor,
                Map.of(ArmorType.BODY, BODY_DEFENSE),
                0,
                SoundEvents.ARMOR_EQUIP_WOLF,
                0.0F,
                0.0F,
                repairItems,
                ResourceKey.create(EquipmentAssets.ROOT_ID, Identifier.fromNamespaceAndPath("faithful_fangs", itemName()))
        );
    }

    /** Item used for this tier's crack particles. */
    public Item crackParticle() {
        // The switch covers every constant, so it needs no default branch.
        return switch (this) {
            case COPPER -> Items.COPPER_INGOT;
            case IRON -> Items.IRON_INGOT;
            case GOLDEN -> Items.GOLD_INGOT;
            case DIAMOND -> Items.DIAMOND;
            case NETHERITE -> Items.NETHERITE_INGOT;
        };
    }

    /**
     * This depends on ModItems.WOLF_ARMORS having an entry for this tier. The registered item is
     * resolved on each call.
     */
    public Item item() {
        return ModItems.WOLF_ARMORS.get(this).get();
    }

    /**
     * Checks the tiers in declaration order. Empty stacks and items that are not wolf armor return
     * null.
     */
    public static @Nullable WolfArmorTier of(ItemStack stack) {
        if (stack.isEmpty()) return null;
        for (WolfArmorTier tier : values()) {
            if (stack.is(tier.item())) return tier;
        }
        return null;
    }
}
