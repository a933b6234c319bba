/*
 * Immutable pairing of one wolf with one bed, plus the owner's UUID and the wolf's name; the bed
 * is a dimension plus position, so beds in different dimensions never collide. CODEC requires all
 * four fields under the keys wolf, owner, name and bed.
 */
package com.solvotra.faithfulfangs.bond;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.UUID;

import net.minecraft.core.GlobalPos;
import net.minecraft.core.UUIDUtil;

/**
 * A bond: a specific wolf paired with a specific bed, together with the wolf's owner and name.
 */
public record Bond(UUID wolfId, UUID ownerId, String wolfName, GlobalPos bed) {
    public static final Codec<Bond> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            UUIDUtil.CODEC.fieldOf("wolf").forGetter(Bond::wolfId),
            UUIDUtil.CODEC.fieldOf("owner").forGetter(Bond::ownerId),
            Codec.STRING.fieldOf("name").forGetter(Bond::wolfName),
            GlobalPos.CODEC.fieldOf("bed").forGetter(Bond::bed)
    ).apply(instance, Bond::new));

    /**
     * Returns a new record with only the name changed; BondManager.rename puts it back, replacing
     * the wolf's old entry.
     */
    public Bond withName(String newName) {
        return new Bond(this.wolfId, this.ownerId, newName, this.bed);
    }
}
