// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: a creative tab, known here only by its key.
package net.minecraft.world.item;

public final class CreativeModeTab {
    public enum TabVisibility { PARENT_AND_SEARCH_TABS }
}
