// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: the two hands.
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND, OFF_HAND }
