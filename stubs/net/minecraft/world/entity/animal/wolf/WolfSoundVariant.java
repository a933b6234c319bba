// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: a wolf's sounds.
package net.minecraft.world.entity.animal.wolf;

import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;

public record WolfSoundVariant(WolfSoundSet adultSounds, WolfSoundSet babySounds) {
    private static final WolfSoundSet CLASSIC_SOUNDS = new WolfSoundSet(Holder.direct(SoundEvents.WOLF_AMBIENT), Holder.direct(SoundEvents.WOLF_WHINE));
    public static final Holder<WolfSoundVariant> CLASSIC = Holder.direct(new WolfSoundVariant(CLASSIC_SOUNDS, CLASSIC_SOUNDS)); // host:

    public record WolfSoundSet(Holder<SoundEvent> ambientSound, Holder<SoundEvent> whineSound) {
    }
}
