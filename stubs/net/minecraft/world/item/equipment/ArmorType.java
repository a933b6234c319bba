// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: armor kinds; only the wolf body is worn here.
package net.minecraft.world.item.equipment;

public enum ArmorType {
    BODY(16);

    private final int unitDurability;

    ArmorType(int unitDurability) {
        this.unitDurability = unitDurability;
    }

    public int getDurability(int factor) {
        return unitDurability * factor;
    }
}
