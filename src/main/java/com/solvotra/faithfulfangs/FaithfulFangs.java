/*
 * Mod entry point: the constructor attaches the block, item, block-entity, data-component and menu
 * deferred registers to the mod bus group. It then adds a common-setup listener that only logs and
 * a creative-tab listener, and initialises game events and networking. Client setup is registered
 * only on a client distribution. The creative-tab listener inserts the mod's items after vanilla
 * anchor items in four tabs. Each insertion is chained after the one before it, so the items keep
 * their list order.
 */
package com.solvotra.faithfulfangs;

import com.solvotra.faithfulfangs.client.ClientSetup;
import com.solvotra.faithfulfangs.event.ModEvents;
import com.solvotra.faithfulfangs.item.WolfArmorTier;
import com.solvotra.faithfulfangs.network.ModNetwork;
import com.solvotra.faithfulfangs.registry.ModBlockEntities;
import com.solvotra.faithfulfangs.registry.ModBlocks;
import com.solvotra.faithfulfangs.registry.ModDataComponents;
import com.solvotra.faithfulfangs.registry.ModItems;
import com.solvotra.faithfulfangs.registry.ModMenuTypes;
import com.mojang.logging.LogUtils;

import java.util.List;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.slf4j.Logger;

/**
 * Entry point. Registers the deferred registers and wires up the event listeners.
 */
@Mod(FaithfulFangs.MODID)
public final class FaithfulFangs {
    /**
     * Namespace of the mod; BondRegistry also uses it for the identifier of its saved data.
     */
    public static final String MODID = "faithful_fangs";
    public static final Logger LOGGER = LogUtils.getLogger();

    /** Colour order used for the dog beds in the creative tab. */
    private static final List<DyeColor> CREATIVE_COLOR_ORDER = List.of(
            DyeColor.WHITE,
            DyeColor.LIGHT_GRAY,
            DyeColor.GRAY,
            DyeColor.BLACK,
            DyeColor.BROWN,
            DyeColor.RED,
            DyeColor.ORANGE,
            DyeColor.YELLOW,
            DyeColor.LIME,
            DyeColor.GREEN,
            DyeColor.CYAN,
            DyeColor.LIGHT_BLUE,
            DyeColor.BLUE,
            DyeColor.PURPLE,
            DyeColor.MAGENTA,
            DyeColor.PINK
    );

    /**
     * Deferred registers must be attached to the mod bus here, in the constructor, so their
     * entries exist before the registration events fire.
     */
    public FaithfulFangs(FMLJavaModLoadingContext context) {
        var modBus = context.getModBusGroup();

        ModBlocks.BLOCKS.register(modBus);
        ModItems.ITEMS.register(modBus);
        ModBlockEntities.BLOCK_ENTITY_TYPES.register(modBus);
        ModDataComponents.DATA_COMPONENTS.register(modBus);
        ModMenuTypes.MENU_TYPES.register(modBus);

        FMLCommonSetupEvent.getBus(modBus).addListener(this::commonSetup);

        BuildCreativeModeTabContentsEvent.BUS.addListener(FaithfulFangs::addCreativeTabItems);

        ModEvents.register();
        ModNetwork.init();

        // Guarding on the distribution keeps a dedicated server from loading client-only setup
        // classes.
        if (FMLEnvironment.dist.isClient()) {
            ClientSetup.register(modBus);
        }
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        LOGGER.info("Faithful Fangs loaded! Your wolves thank you.");
    }

    private static void addCreativeTabItems(BuildCreativeModeTabContentsEvent event) {
        // Entries are shown both in their own tab and in the creative search tab.
        var search = CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS;

        if (event.getTabKey() == CreativeModeTabs.TOOLS_AND_UTILITIES) {
            event.getEntries().putAfter(
                    new ItemStack(Items.NAME_TAG),
                    new ItemStack(ModItems.DOG_TAG.get()),
                    search
            );
        } else if (event.getTabKey() == CreativeModeTabs.COMBAT) {
            // The anchor is moved forward after each insert. With tiers A, B, C the tab reads wolf
            // armor, A, B, C. Putting each stack directly after wolf armor would reverse them to
            // C, B, A.
            ItemStack previous = new ItemStack(Items.WOLF_ARMOR);
            for (WolfArmorTier tier : WolfArmorTier.values()) {
                ItemStack stack = new ItemStack(tier.item());
                event.getEntries().putAfter(previous, stack, search);
                previous = stack;
            }
        } else if (event.getTabKey() == CreativeModeTabs.INGREDIENTS) {
            ItemStack previous = new ItemStack(Items.BONE);
            // Same chaining as the armor tiers: vanilla bone, then ancient, blazing and ethereal
            // bone, in that order.
            for (var bone : List.of(ModItems.ANCIENT_BONE, ModItems.BLAZING_BONE, ModItems.ETHEREAL_BONE)) {
                ItemStack stack = new ItemStack(bone.get());
                event.getEntries().putAfter(previous, stack, search);
                previous = stack;
            }
        } else if (event.getTabKey() == CreativeModeTabs.FUNCTIONAL_BLOCKS) {
            ItemStack previous = new ItemStack(Items.STRAW_BED);
            // Beds follow the straw bed in CREATIVE_COLOR_ORDER rather than enum order, so the 16
            // colours run from white through the greys to the hues.
            for (DyeColor color : CREATIVE_COLOR_ORDER) {
                ItemStack bed = new ItemStack(ModItems.DOG_BEDS.get(color).get());
                event.getEntries().putAfter(previous, bed, search);
                previous = bed;
            }
        }
    }
}
