// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: the open screen.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;

public class Gui {
    public Screen screen;

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(320, 240);
    }
}
