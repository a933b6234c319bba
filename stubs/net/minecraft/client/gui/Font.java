// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: 6 pixels a character.
package net.minecraft.client.gui;

import net.minecraft.network.chat.FormattedText;

public class Font {
    public final int lineHeight = 9;

    public int width(FormattedText text) {
        return width(text.getString());
    }

    public int width(String text) {
        return text.length() * 6;
    }
}
