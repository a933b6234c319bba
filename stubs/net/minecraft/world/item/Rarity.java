// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: item rarity.
package net.minecraft.world.item;

public enum Rarity { COMMON, UNCOMMON, RARE, EPIC }
