/*
 * Registers the dog_bed block entity type under the faithful_fangs namespace, bound to every dog
 * bed block in ModBlocks.DOG_BEDS. Its supplier runs only when the deferred register fires, so the
 * blocks must be registered by then.
 */
package com.solvotra.faithfulfangs.registry;

import com.solvotra.faithfulfangs.block.DogBedBlockEntity;

import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "faithful_fangs");

    public static final RegistryObject<BlockEntityType<DogBedBlockEntity>> DOG_BED =
            BLOCK_ENTITY_TYPES.register("dog_bed", () -> new BlockEntityType<>(
                    DogBedBlockEntity::new, allDogBeds()));

    /**
     * Resolves each colour's registry object with get, so the blocks must already exist when the
     * type supplier runs; the result is an unmodifiable set.
     */
    private static Set<Block> allDogBeds() {
        return ModBlocks.DOG_BEDS.values().stream()
                .map(RegistryObject::get)
                .collect(Collectors.toUnmodifiableSet());
    }

    private ModBlockEntities() {
    }
}
