// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: why an entity came.
package net.minecraft.world.entity;

public enum EntitySpawnReason { LOAD }
