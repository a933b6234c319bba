// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: registry lookups.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
