// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: a sound, known by its id.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public record SoundEvent(Identifier location) {}
