// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: synced integers.
package net.minecraft.world.inventory;

public interface ContainerData {
    int get(int index);

    void set(int index, int value);

    int getCount();
}
