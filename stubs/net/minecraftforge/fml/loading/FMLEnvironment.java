// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: the physical side, set by the launcher before the mod is built.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public final class FMLEnvironment {
    public static Dist dist;

    private FMLEnvironment() {
    }
}
