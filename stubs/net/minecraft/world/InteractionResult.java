// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: the outcome of a use.
package net.minecraft.world;

public enum InteractionResult { SUCCESS, FAIL, PASS }
