// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: where an item is worn, and whether only wolves wear it.
package net.minecraft.world.item.equipment;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EquipmentSlot;

public record Equippable(EquipmentSlot slot, Holder<SoundEvent> equipSound, ResourceKey<EquipmentAsset> assetId, boolean wolfArmor) {}
