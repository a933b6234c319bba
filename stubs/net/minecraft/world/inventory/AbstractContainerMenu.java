// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: slots and synced data.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Slot list and data holders; broadcastChanges copies only data to the client copy, never slots,
 * and removed does nothing, while the game's menu returns the carried stack there.
 */
public abstract class AbstractContainerMenu {
    public final int containerId;
    public final List<Slot> slots = new ArrayList<>();
    private final MenuType<?> menuType;
    private final List<ContainerData> data = new ArrayList<>();
    public AbstractContainerMenu clientCopy; // host: the client side

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        return menuType;
    }

    protected Slot addSlot(Slot slot) {
        slots.add(slot);
        return slot;
    }

    protected void addDataSlots(ContainerData data) {
        this.data.add(data);
    }

    /** Main slots 9 to 35 in rows, then the hotbar 0 to 8. */
    protected void addStandardInventorySlots(Inventory inventory, int x, int y) {
        for (int i = 0; i < 36; i++) {
            int slot = (i + 9) % 36;
            addSlot(new Slot(inventory, slot, x + i % 9 * 18, y + (i < 27 ? i / 9 * 18 : 58)));
        }
    }

    /** Merges into matching stacks, then fills empty slots. */
    protected boolean moveItemStackTo(ItemStack stack, int from, int to, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2; pass++) {
            for (int k = 0; k < to - from && !stack.isEmpty(); k++) {
                Slot slot = slots.get(reverse ? to - 1 - k : from + k);
                ItemStack in = slot.getItem();
                int room = Math.min(slot.getMaxStackSize(), stack.getMaxStackSize()) - in.getCount();
                boolean fits = pass == 0 ? !in.isEmpty() && ItemStack.isSameItemSameComponents(in, stack)
                        : in.isEmpty() && slot.mayPlace(stack);
                int n = Math.min(room, stack.getCount());
                if (fits && n > 0) {
                    if (pass == 0) {
                        in.grow(n);
                        slot.setChanged();
                    } else {
                        // The game's empty-slot pass stops after one placement; this keeps filling
                        // empty slots.
                        slot.setByPlayer(stack.copyWithCount(n));
                    }
                    stack.shrink(n);
                    moved = true;
                }
            }
        }
        return moved;
    }

    /** Copies the data to the client copy, as the sync packets would. */
    public void broadcastChanges() {
        if (clientCopy == null) return;
        for (int i = 0; i < data.size(); i++) {
            ContainerData to = clientCopy.data.get(i);
            for (int j = 0; j < to.getCount(); j++) to.set(j, data.get(i).get(j));
        }
    }

    public boolean clickMenuButton(Player player, int id) {
        return false;
    }

    public abstract boolean stillValid(Player player);

    public abstract ItemStack quickMoveStack(Player player, int index);

    public void removed(Player player) {
    }
}
