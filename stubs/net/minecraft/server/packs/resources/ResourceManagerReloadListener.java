// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: reload callback.
package net.minecraft.server.packs.resources;

public interface ResourceManagerReloadListener {
    void onResourceManagerReload(ResourceManager resourceManager);
}
