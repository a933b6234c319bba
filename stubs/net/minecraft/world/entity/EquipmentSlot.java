// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: where an entity wears an item.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND(0), OFFHAND(1), FEET(0), LEGS(1), CHEST(2), HEAD(3), BODY(0);

    private final int index;

    EquipmentSlot(int index) {
        this.index = index;
    }

    /** The place within its group: hands, or armor from the feet up. */
    public int getIndex() {
        return index;
    }
}
