// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: a block's sound set; only its name is kept.
package net.minecraft.world.level.block;

public record SoundType(String name) {
    public static final SoundType WOOL = new SoundType("wool");
}
