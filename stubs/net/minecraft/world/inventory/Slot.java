// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: a menu slot.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    public final Container container;
    private final int slot;
    public final int x;
    public final int y;

    public Slot(Container container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
        this.x = x;
        this.y = y;
    }

    public ItemStack getItem() {
        return container.getItem(slot);
    }

    public boolean hasItem() {
        return !getItem().isEmpty();
    }

    public void set(ItemStack stack) {
        container.setItem(slot, stack);
        setChanged();
    }

    public void setByPlayer(ItemStack stack) {
        set(stack);
    }

    public void setChanged() {
        container.setChanged();
    }

    public boolean mayPlace(ItemStack stack) {
        return true;
    }

    public boolean isActive() {
        return true;
    }

    public void onTake(Player player, ItemStack stack) {
        setChanged();
    }

    public int getMaxStackSize() {
        // Fixed at 99 in this stub, unlike Minecraft, where a slot's limit comes from its
        // container.
        return 99;
    }
}
