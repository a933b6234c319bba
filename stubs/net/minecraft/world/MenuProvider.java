// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: a named menu constructor.
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.MenuConstructor;

public interface MenuProvider extends MenuConstructor {
    Component getDisplayName();
}
