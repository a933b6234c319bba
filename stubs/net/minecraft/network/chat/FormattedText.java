// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: text.
package net.minecraft.network.chat;

public interface FormattedText {
    String getString();
}
