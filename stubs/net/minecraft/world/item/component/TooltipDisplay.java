// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: which tooltip parts show; always all here.
package net.minecraft.world.item.component;

public enum TooltipDisplay { DEFAULT }
