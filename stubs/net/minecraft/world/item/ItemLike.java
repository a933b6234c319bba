// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: anything that stands for an item.
package net.minecraft.world.item;

public interface ItemLike {
    Item asItem();
}
