/*
 * Plays a wolf's bark or whine from the sound set chosen by its sound variant component and age;
 * both methods look that set up first and stay silent when it is missing.
 */
package com.solvotra.faithfulfangs.wolf;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.animal.wolf.WolfSoundVariant;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/** Vanilla wolf sounds, played through the wolf's own sound variant. */
public final class WolfSounds {
    private WolfSounds() {}

    public static void bark(Wolf wolf) {
        WolfSoundVariant.WolfSoundSet sounds = sounds(wolf);
        if (sounds != null) {
            // Uses the ambient sound as the bark, louder than normal at volume 1.5 and at the
            // wolf's own voice pitch.
            wolf.playSound(sounds.ambientSound().value(), 1.5f, wolf.getVoicePitch());
        }
    }

    public static void whine(ServerLevel level, Wolf wolf, Vec3 pos) {
        WolfSoundVariant.WolfSoundSet sounds = sounds(wolf);
        if (sounds != null) {
            level.playSound(null, pos.x, pos.y, pos.z, sounds.whineSound(), SoundSource.NEUTRAL, 1.0f, 1.0f);
        }
    }

    private static WolfSoundVariant.@Nullable WolfSoundSet sounds(Wolf wolf) {
        Holder<WolfSoundVariant> variant = wolf.get(DataComponents.WOLF_SOUND_VARIANT);
        if (variant == null) return null;
        // Babies use the variant's baby set, all others its adult set.
        return wolf.isBaby() ? variant.value().babySounds() : variant.value().adultSounds();
    }
}
