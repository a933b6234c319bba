/*
 * Registers the engraved_tag data component type, which carries an EngravedTag value. CODEC lets
 * the value persist with item stacks when saved, and STREAM_CODEC sends it to clients.
 */
package com.solvotra.faithfulfangs.registry;

import com.solvotra.faithfulfangs.item.EngravedTag;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModDataComponents {
    public static final DeferredRegister<DataComponentType<?>> DATA_COMPONENTS =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "faithful_fangs");

    public static final RegistryObject<DataComponentType<EngravedTag>> ENGRAVED_TAG =
            DATA_COMPONENTS.register("engraved_tag", () -> DataComponentType.<EngravedTag>builder()
                    .persistent(EngravedTag.CODEC)
                    .networkSynchronized(EngravedTag.STREAM_CODEC)
                    .build());

    private ModDataComponents() {
    }
}
