/*
 * Record of a wolf awaiting recovery: wolf and owner UUIDs, name, last bed, and a CompoundTag of
 * saved data. BondRegistry keeps these keyed by wolf id, so putRecovery replaces any earlier one
 * for the same wolf.
 */
package com.solvotra.faithfulfangs.bond;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.UUID;

import net.minecraft.core.GlobalPos;
import net.minecraft.core.UUIDUtil;
import net.minecraft.nbt.CompoundTag;

/**
 * A wolf awaiting recovery: its owner, name, last bed and saved data.
 */
public record Recovery(UUID wolfId, UUID ownerId, String wolfName, GlobalPos lastBed, CompoundTag data) {
    /**
     * Every field uses fieldOf, so a saved entry lacking any of the five keys fails to decode.
     */
    public static final Codec<Recovery> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            UUIDUtil.CODEC.fieldOf("wolf").forGetter(Recovery::wolfId),
            UUIDUtil.CODEC.fieldOf("owner").forGetter(Recovery::ownerId),
            Codec.STRING.fieldOf("name").forGetter(Recovery::wolfName),
            GlobalPos.CODEC.fieldOf("last_bed").forGetter(Recovery::lastBed),
            CompoundTag.CODEC.fieldOf("data").forGetter(Recovery::data)
    ).apply(instance, Recovery::new));
}
