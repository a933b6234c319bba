// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: sound categories.
package net.minecraft.sounds;

public enum SoundSource { BLOCKS, NEUTRAL, PLAYERS }
