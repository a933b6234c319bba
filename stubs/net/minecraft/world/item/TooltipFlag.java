// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: tooltip detail level.
package net.minecraft.world.item;

public enum TooltipFlag { NORMAL }
