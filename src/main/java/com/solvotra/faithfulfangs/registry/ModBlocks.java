/*
 * Registers one dog bed block per dye colour in the faithful_fangs block register and exposes them
 * by colour through DOG_BEDS. ModItems and ModBlockEntities look the beds up through that map and
 * through dogBedName.
 */
package com.solvotra.faithfulfangs.registry;

import com.solvotra.faithfulfangs.block.DogBedBlock;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(Registries.BLOCK, "faithful_fangs");

    // One dog bed per dye colour.
    public static final Map<DyeColor, RegistryObject<DogBedBlock>> DOG_BEDS = registerDogBeds();

    private static Map<DyeColor, RegistryObject<DogBedBlock>> registerDogBeds() {
        // EnumMap keeps the colours in enum order. Each lambda captures its own color and name, so
        // every block is built only when the register fires, with its own map colour and registry
        // key.
        Map<DyeColor, RegistryObject<DogBedBlock>> beds = new EnumMap<>(DyeColor.class);
        for (DyeColor color : DyeColor.values()) {
            String name = dogBedName(color);
            beds.put(color, BLOCKS.register(name, () -> new DogBedBlock(color,
                    BlockBehaviour.Properties.of()
                            .setId(BLOCKS.key(name))
                            .mapColor(color.getMapColor())
                            .sound(SoundType.WOOL)
                            .strength(0.2F)
                            .noOcclusion())));
        }
        return Collections.unmodifiableMap(beds);
    }

    /**
     * Builds the registry path shared by a bed block and its item, so their ids match; white gives
     * "white_dog_bed".
     */
    public static String dogBedName(DyeColor color) {
        return color.getName() + "_dog_bed";
    }

    private ModBlocks() {
    }
}
