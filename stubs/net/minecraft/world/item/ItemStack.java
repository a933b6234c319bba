// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: a count of an item with its own components over the item's defaults.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;

import org.jspecify.annotations.Nullable;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
    /** {id, count, components: {id: value}}; only components whose kind has a codec are kept. */
    public static final Codec<ItemStack> CODEC = Codec.of(ItemStack::save, ItemStack::load);
    private final Item item;
    private int count;
    // The stack's own components; a null value hides the item's default.
    private final Map<DataComponentType<?>, Object> own = new HashMap<>();

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item.asItem();
        this.count = count;
    }

    public boolean isEmpty() {
        return item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean is(Item item) {
        return getItem() == item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void grow(int n) {
        count += n;
    }

    public void shrink(int n) {
        count -= n;
    }

    public ItemStack split(int n) { // host:
        ItemStack taken = copyWithCount(Math.min(n, getCount()));
        shrink(taken.getCount());
        return taken;
    }

    /** Nothing is used up by a player with infinite materials. */
    public void consume(int n, @Nullable LivingEntity entity) {
        if (!(entity instanceof Player player && player.hasInfiniteMaterials())) shrink(n);
    }

    public ItemStack copy() {
        return copyWithCount(count);
    }

    public ItemStack copyWithCount(int n) {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, n);
        copy.own.putAll(own);
        return copy;
    }

    public int getMaxStackSize() { // host:
        return getOrDefault(DataComponents.MAX_STACK_SIZE, 1);
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) { // host:
        return a.getItem() == b.getItem() && a.own.equals(b.own);
    }

    @SuppressWarnings("unchecked")
    public <T> @Nullable T get(DataComponentType<? extends T> type) {
        return (T) (own.containsKey(type) ? own.get(type) : item.components.get(type));
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        T value = get(type);
        return value == null ? fallback : value;
    }

    public <T> @Nullable T set(DataComponentType<T> type, @Nullable T value) {
        T old = get(type);
        own.put(type, value);
        return old;
    }

    public boolean has(DataComponentType<?> type) {
        return get(type) != null;
    }

    /**
     * Not clamped in this stub, unlike Minecraft, which keeps the damage value between 0 and the
     * max damage.
     */
    public int getDamageValue() {
        return getOrDefault(DataComponents.DAMAGE, 0);
    }

    public int getMaxDamage() {
        return getOrDefault(DataComponents.MAX_DAMAGE, 0);
    }

    /**
     * Only the max damage is checked here; Minecraft also needs a damage value and no unbreakable
     * component.
     */
    public boolean isDamageableItem() {
        return getMaxDamage() > 0;
    }

    /** Takes durability; at the maximum the stack breaks, leaves the entity's slot and plays its break sound. */
    public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
        // Damages on either side and for any entity here, with no enchantment effect; Minecraft
        // does this only on a server, skips players with infinite materials and lets enchantments
        // change the amount.
        if (!isDamageableItem()) return;
        int damage = getDamageValue() + amount;
        set(DataComponents.DAMAGE, damage);
        if (damage >= getMaxDamage()) {
            shrink(1);
            entity.setItemSlot(slot, EMPTY);
            SoundEvent sound = get(DataComponents.BREAK_SOUND);
            if (sound != null) entity.playSound(sound, 1.0F, 1.0F);
        }
    }

    public InteractionResult useOn(UseOnContext context) {
        return getItem().useOn(context);
    }

    /**
     * Ignores the item-name component, which Minecraft uses before the translated description id.
     */
    public Component getHoverName() {
        Component name = get(DataComponents.CUSTOM_NAME);
        return name != null ? name : Component.translatable(getItem().getDescriptionId());
    }

    public List<Component> getTooltipLines(@Nullable Player player) { // host: the name, then the item's lines
        List<Component> lines = new ArrayList<>(List.of(getHoverName()));
        getItem().appendHoverText(this, Item.TooltipContext.EMPTY, TooltipDisplay.DEFAULT, lines::add, TooltipFlag.NORMAL);
        return lines;
    }

    private static Tag save(ItemStack stack) {
        CompoundTag tag = new CompoundTag();
        CompoundTag components = new CompoundTag();
        tag.putString("id", stack.getItem().toString());
        tag.putInt("count", stack.getCount());
        DataComponents.persistent().forEach((id, type) -> {
            Object value = stack.own.get(type);
            if (value != null) components.put(id.toString(), encode(type, value));
        });
        if (!components.isEmpty()) tag.put("components", components);
        return tag;
    }

    private static ItemStack load(Tag tag) {
        CompoundTag c = tag instanceof CompoundTag t ? t : Codec.bad(tag);
        ItemStack stack = new ItemStack(Item.byId(Identifier.parse(c.getString("id").orElseGet(() -> Codec.bad(tag)))), c.getIntOr("count", 1));
        CompoundTag components = c.getCompoundOrEmpty("components");
        DataComponents.persistent().forEach((id, type) -> {
            Tag value = components.get(id.toString());
            if (value != null) stack.own.put(type, type.codec().decode(value));
        });
        return stack;
    }

    @SuppressWarnings("unchecked")
    private static <T> Tag encode(DataComponentType<T> type, Object value) {
        return type.codec().encode((T) value);
    }
}
