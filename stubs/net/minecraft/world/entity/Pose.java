// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: an entity's body pose.
package net.minecraft.world.entity;

public enum Pose { STANDING, SITTING }
