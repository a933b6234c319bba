// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: a player's 36 slots, 4 armor slots and offhand.
package net.minecraft.world.entity.player;

import net.minecraft.util.Prediction;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
    public static final int SLOT_OFFHAND = 40;
    public int selected;
    public final Player player;

    public Inventory(Player player) {
        super(41);
        this.player = player;
    }

    @Override
    public boolean stillValid(Player player) {
        return this.player.isAlive();
    }

    /** Tops up stacks of the same item, then fills empty main slots; the stack keeps what is left. */
    public boolean add(ItemStack stack) {
        for (int i = 0; i < 36 && !stack.isEmpty(); i++) {
            ItemStack slot = getItem(i);
            if (!slot.isEmpty() && ItemStack.isSameItemSameComponents(slot, stack)) {
                int moved = Math.min(stack.getCount(), slot.getMaxStackSize() - slot.getCount());
                slot.grow(moved);
                stack.shrink(moved);
            }
        }
        for (int i = 0; i < 36 && !stack.isEmpty(); i++) {
            if (getItem(i).isEmpty()) {
                setItem(i, stack.split(stack.getMaxStackSize()));
            }
        }
        return stack.isEmpty();
    }

    /** Adds the stack; what does not fit is dropped at the player. */
    public void placeItemBackInInventory(ItemStack stack, Prediction prediction) {
        if (!add(stack)) {
            player.level().addFreshEntity(new ItemEntity(player.level(), player.getX(), player.getY() + 1.3, player.getZ(), stack));
        }
    }

    public void replaceWith(Inventory other) { // host: a respawned player keeps his items
        for (int i = 0; i < getContainerSize(); i++) setItem(i, other.getItem(i));
        selected = other.selected;
    }
}
