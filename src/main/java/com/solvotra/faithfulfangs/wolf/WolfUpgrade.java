/*
 * Defines the four buyable wolf upgrades, each with a per-level amount and, for attribute
 * upgrades, the attribute modifier it produces at a given level. The bone price of a level comes
 * from cost; its Cost record checks with canPay before pay removes bones from the player's
 * inventory, and countBones supplies the inventory total. The display total scales the same
 * per-level amount for showing to players.
 */
package com.solvotra.faithfulfangs.wolf;

import com.solvotra.faithfulfangs.registry.ModItems;

import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

/** A permanent wolf power bought with bones. Health, Strength and Agility boost attributes; Scent speeds the hidden scent counters. */
public enum WolfUpgrade {
    HEALTH("health", Attributes.MAX_HEALTH, 4.0, AttributeModifier.Operation.ADD_VALUE, 0.5),
    STRENGTH("strength", Attributes.ATTACK_DAMAGE, 1.0, AttributeModifier.Operation.ADD_VALUE, 1.0),
    AGILITY("agility", Attributes.MOVEMENT_SPEED, 0.1, AttributeModifier.Operation.ADD_MULTIPLIED_BASE, 100.0),
    /**
     * Null attribute and operation mark Scent as a non-attribute upgrade: modifier throws for it,
     * so callers must skip it, and its display factor shows 0.15 per level as 15.
     */
    SCENT("scent", null, 0.15, null, 100.0);

    public static final int MAX_LEVEL = 5;

    private final String id;
    private final @Nullable Holder<Attribute> attribute;
    private final double perLevel;
    private final AttributeModifier.@Nullable Operation operation;
    private final Identifier modifierId;
    private final double displayFactor;

    WolfUpgrade(String id, @Nullable Holder<Attribute> attribute, double perLevel, AttributeModifier.@Nullable Operation operation, double displayFactor) {
        this.id = id;
        this.attribute = attribute;
        this.perLevel = perLevel;
        this.operation = operation;
        this.displayFactor = displayFactor;
        // The id is fixed per upgrade, so applying a new level replaces the old modifier instead
        // of adding a second one.
        this.modifierId = Identifier.fromNamespaceAndPath("faithful_fangs", "upgrade_" + id);
    }

    public String id() {
        return id;
    }

    public String translationKey() {
        return "upgrade.faithful_fangs." + id;
    }

    public @Nullable Holder<Attribute> attribute() {
        return attribute;
    }

    public double perLevel() {
        return perLevel;
    }

    public Identifier modifierId() {
        return modifierId;
    }

    public long displayTotal(int level) {
        // Example: Health at level 3 gives 4.0 × 3 × 0.5 = 6, and Agility at level 3 gives 0.1 × 3
        // × 100 = 30.
        return Math.round(perLevel * level * displayFactor);
    }

    public AttributeModifier modifier(int level) {
        if (operation == null) throw new IllegalStateException(id + " is not an attribute upgrade");
        return new AttributeModifier(modifierId, perLevel * level, operation);
    }

    /** Anything out of range falls back to the first upgrade. */
    public static WolfUpgrade byOrdinal(int ordinal) {
        WolfUpgrade[] values = values();
        return (ordinal < 0 || ordinal >= values.length) ? HEALTH : values[ordinal];
    }

    public static Cost cost(int nextLevel) {
        // Levels 1 and 2 cost ancient bones and levels 3 and 4 cost blazing bones; every other
        // value, including level 5, costs one ethereal bone.
        return switch (nextLevel) {
            case 1 -> new Cost(ModItems.ANCIENT_BONE, 1);
            case 2 -> new Cost(ModItems.ANCIENT_BONE, 2);
            case 3 -> new Cost(ModItems.BLAZING_BONE, 1);
            case 4 -> new Cost(ModItems.BLAZING_BONE, 2);
            default -> new Cost(ModItems.ETHEREAL_BONE, 1);
        };
    }

    public record Cost(Supplier<Item> bone, int count) {
        public Item item() {
            return bone.get();
        }

        public boolean canPay(Player player) {
            // Players with infinite materials pass without owning bones, and pay takes nothing
            // from them.
            return player.hasInfiniteMaterials() || countBones(player, item()) >= count;
        }

        public void pay(Player player) {
            if (player.hasInfiniteMaterials()) return;
            Inventory inventory = player.getInventory();
            int left = count;
            // Takes from the lowest slots first and stops once the count is covered; it does not
            // check the total, so canPay must succeed first.
            for (int slot = 0; slot < inventory.getContainerSize() && left > 0; slot++) {
                ItemStack stack = inventory.getItem(slot);
                if (stack.is(item())) {
                    int taken = Math.min(left, stack.getCount());
                    stack.shrink(taken);
                    left -= taken;
                }
            }
            inventory.setChanged();
        }
    }

    public static int countBones(Player player, Item bone) {
        Inventory inventory = player.getInventory();
        int count = 0;
        // Sums matching stacks over every slot of the inventory.
        for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
            ItemStack stack = inventory.getItem(slot);
            if (stack.is(bone)) count += stack.getCount();
        }
        return count;
    }
}
