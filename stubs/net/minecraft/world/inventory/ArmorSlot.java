// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: an equipment slot.
package net.minecraft.world.inventory;

import net.minecraft.resources.Identifier;
import net.minecraft.world.Container;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/**
 * The empty icon is ignored, and nothing stops taking out cursed items.
 */
public class ArmorSlot extends Slot {
    private final LivingEntity owner;
    private final EquipmentSlot slot;

    public ArmorSlot(Container container, LivingEntity owner, EquipmentSlot slot, int index, int x, int y,
            Identifier emptyIcon) {
        super(container, index, x, y);
        this.owner = owner;
        this.slot = slot;
    }

    @Override
    public boolean mayPlace(ItemStack stack) {
        return owner.isEquippableInSlot(stack, slot);
    }

    @Override
    public int getMaxStackSize() {
        return 1;
    }
}
