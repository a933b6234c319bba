// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: item slots.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface Container {
    int getContainerSize();

    ItemStack getItem(int slot);

    void setItem(int slot, ItemStack stack);

    ItemStack removeItem(int slot, int count);

    default void setChanged() {
    }

    default boolean stillValid(Player player) {
        return true;
    }
}
