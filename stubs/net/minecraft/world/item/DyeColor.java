// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: the 16 dye colours, each with a map colour.
package net.minecraft.world.item;

import java.util.Locale;

import net.minecraft.world.level.material.MapColor;

public enum DyeColor {
    WHITE(0xFFFFFF), ORANGE(0xF07F10), MAGENTA(0xC040C0), LIGHT_BLUE(0x60A0E0), YELLOW(0xF0E020), LIME(0x80D020),
    PINK(0xF090B0), GRAY(0x505050), LIGHT_GRAY(0xA0A0A0), CYAN(0x208890), PURPLE(0x8030B0), BLUE(0x3040A0),
    BROWN(0x705030), GREEN(0x507020), RED(0xA03030), BLACK(0x181818);

    private final MapColor mapColor;

    DyeColor(int rgb) {
        mapColor = new MapColor(rgb);
    }

    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }

    public MapColor getMapColor() {
        return mapColor;
    }
}
