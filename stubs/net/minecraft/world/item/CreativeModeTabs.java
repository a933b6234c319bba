// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: the vanilla creative tabs the mod adds to, with their vanilla items.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class CreativeModeTabs {
    private static final ResourceKey<Registry<CreativeModeTab>> TAB = ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("creative_mode_tab"));
    public static final ResourceKey<CreativeModeTab> FUNCTIONAL_BLOCKS = key("functional_blocks");
    public static final ResourceKey<CreativeModeTab> TOOLS_AND_UTILITIES = key("tools_and_utilities");
    public static final ResourceKey<CreativeModeTab> COMBAT = key("combat");
    public static final ResourceKey<CreativeModeTab> INGREDIENTS = key("ingredients");

    private static ResourceKey<CreativeModeTab> key(String name) {
        return ResourceKey.create(TAB, Identifier.withDefaultNamespace(name));
    }

    public static Map<ResourceKey<CreativeModeTab>, List<Item>> tabs() { // host: the vanilla items of each tab, in order
        Map<ResourceKey<CreativeModeTab>, List<Item>> tabs = new LinkedHashMap<>();
        tabs.put(FUNCTIONAL_BLOCKS, List.of(Items.STRAW_BED, Items.WHITE_BED));
        tabs.put(TOOLS_AND_UTILITIES, List.of(Items.NAME_TAG, Items.LEAD));
        tabs.put(COMBAT, List.of(Items.WOLF_ARMOR, Items.ARROW));
        tabs.put(INGREDIENTS, List.of(Items.STICK, Items.FLINT, Items.BONE, Items.BONE_MEAL, Items.STRING, Items.FEATHER, Items.LEATHER,
                Items.COPPER_INGOT, Items.IRON_INGOT, Items.GOLD_INGOT, Items.NETHERITE_INGOT, Items.DIAMOND, Items.EMERALD));
        return tabs;
    }
}
