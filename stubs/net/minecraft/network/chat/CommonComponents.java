// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: shared texts.
package net.minecraft.network.chat;

public final class CommonComponents {
    public static final Component GUI_CANCEL = Component.translatable("gui.cancel");
}
