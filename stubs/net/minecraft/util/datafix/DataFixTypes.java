// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: kinds of data an upgrade may fix; nothing is fixed here.
package net.minecraft.util.datafix;

public enum DataFixTypes {
    SAVED_DATA
}
