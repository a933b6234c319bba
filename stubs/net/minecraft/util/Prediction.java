// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: inventory prediction.
package net.minecraft.util;

public enum Prediction {
    SERVER_ONLY
}
