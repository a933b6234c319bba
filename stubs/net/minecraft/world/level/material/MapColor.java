// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: a map colour (rgb).
package net.minecraft.world.level.material;

public record MapColor(int col) {}
