// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: text colours.
package net.minecraft;

public enum ChatFormatting {
    GREEN, RED, GOLD, GRAY, YELLOW, WHITE
}
