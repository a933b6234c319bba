// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: a server's registries.
package net.minecraft.core;

public interface RegistryAccess extends HolderLookup.Provider {
    RegistryAccess EMPTY = new RegistryAccess() {
    };
}
