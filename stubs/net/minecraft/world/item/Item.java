// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: an item kind with its default components; items are found by id.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.equipment.ArmorMaterial;
import net.minecraft.world.item.equipment.ArmorType;
import net.minecraft.world.item.equipment.Equippable;

public class Item implements ItemLike {
    private static final Map<Identifier, Item> BY_ID = new HashMap<>();
    final Identifier id;
    final Map<DataComponentType<?>, Object> components;
    private final String descriptionId;

    public Item(Properties properties) {
        id = properties.id.identifier();
        components = properties.components;
        descriptionId = (properties.blockPrefix ? "block." : "item.") + id.getNamespace() + "." + id.getPath();
        // Building an item also files it by id for byId in this stub; in Minecraft, items are
        // found through the item registry instead.
        BY_ID.put(id, this);
    }

    /** Air for an unknown id; reading Items.AIR first makes the vanilla items. */
    public static Item byId(Identifier id) { // host:
        return BY_ID.getOrDefault(id, Items.AIR);
    }

    @Override
    public Item asItem() {
        return this;
    }

    public String getDescriptionId() {
        return descriptionId;
    }

    public InteractionResult useOn(UseOnContext context) {
        return InteractionResult.PASS;
    }

    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> text, TooltipFlag flag) {
    }

    @Override
    public String toString() {
        return id.toString();
    }

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {};
    }

    public static class Properties {
        private ResourceKey<Item> id;
        private boolean blockPrefix;
        private final Map<DataComponentType<?>, Object> components = new HashMap<>(Map.of(DataComponents.MAX_STACK_SIZE, 64, DataComponents.RARITY, Rarity.COMMON));

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }

        public Properties useBlockDescriptionPrefix() {
            blockPrefix = true;
            return this;
        }

        public Properties rarity(Rarity rarity) {
            return set(DataComponents.RARITY, rarity);
        }

        public Properties fireResistant() {
            return set(DataComponents.DAMAGE_RESISTANT, DamageTypeTags.IS_FIRE);
        }

        public Properties stacksTo(int size) {
            return set(DataComponents.MAX_STACK_SIZE, size);
        }

        /**
         * Sets only durability, a stack size of 1, the break sound and the equippable; Minecraft's
         * wolf armor also gets the material's armor attributes and its repair ingredient.
         */
        public Properties wolfArmor(ArmorMaterial material) {
            set(DataComponents.MAX_DAMAGE, ArmorType.BODY.getDurability(material.durability()));
            set(DataComponents.MAX_STACK_SIZE, 1);
            set(DataComponents.BREAK_SOUND, SoundEvents.WOLF_ARMOR_BREAK);
            return set(DataComponents.EQUIPPABLE, new Equippable(EquipmentSlot.BODY, material.equipSound(), material.assetId(), true));
        }

        private <T> Properties set(DataComponentType<T> type, T value) {
            components.put(type, value);
            return this;
        }
    }
}
