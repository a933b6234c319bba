// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: marks the mod's entry class with its id.
package net.minecraftforge.fml.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Mod {
    String value();
}
