// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: the look of worn equipment, known by key.
package net.minecraft.world.item.equipment;

public interface EquipmentAsset {}
