// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: math helpers.
package net.minecraft.util;

public final class Mth {
    public static int floor(double v) {
        return (int) Math.floor(v);
    }

    public static int ceil(double v) {
        return (int) Math.ceil(v);
    }
}
