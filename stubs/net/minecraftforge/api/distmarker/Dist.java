// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: the physical sides.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER;

    public boolean isClient() {
        return this == CLIENT;
    }
}
