// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: marks a registry's key type.
package net.minecraft.core;

public interface Registry<T> {
}
