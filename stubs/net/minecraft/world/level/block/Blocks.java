// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: the vanilla blocks the mod's jobs meet.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluids;

public final class Blocks {
    /**
     * Apart from the leaves, each block here is a plain Block, whereas Minecraft gives air, the
     * liquids, fire, cactus, magma and powder snow their own subclasses.
     */
    public static final Block AIR = new Block(props("air").noCollision());
    public static final Block STONE = new Block(props("stone"));
    public static final Block GRASS_BLOCK = new Block(props("grass_block"));
    public static final Block DIRT = new Block(props("dirt"));
    public static final Block WATER = new Block(props("water").noCollision().fluid(Fluids.WATER));
    public static final Block LAVA = new Block(props("lava").noCollision().fluid(Fluids.LAVA));
    public static final Block FIRE = new Block(props("fire").noCollision());
    public static final Block OAK_LEAVES = new LeavesBlock(props("oak_leaves"));
    public static final Block MAGMA_BLOCK = new Block(props("magma_block"));
    public static final Block CACTUS = new Block(props("cactus"));
    public static final Block POWDER_SNOW = new Block(props("powder_snow").noCollision());

    private Blocks() {
    }

    private static Properties props(String id) {
        return Properties.of().setId(ResourceKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(id)));
    }
}
