package com.solvotra.faithfulfangs.item;

import net.minecraft.world.item.Item;

/**
 * The ancient, blazing and ethereal bones: what wolf upgrades cost and what rare scent finds dig
 * up. Rarity and fire resistance come in through the properties.
 */
public class SpecialBoneItem extends Item {
    public SpecialBoneItem(Properties properties) {
        super(properties);
    }
}
