/*
 * Loads the mod through Game.get() and checks what it put in place. It reads registry contents
 * from every attached DeferredRegister, the placement of its items in four creative tabs, and the
 * network channel's name and message classes. Entries are compared as id strings, so each check is
 * a plain list or string comparison.
 */
package com.solvotra.faithfulfangs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solvotra.faithfulfangs.network.EngraveTagPacket;
import com.solvotra.faithfulfangs.network.ModNetwork;
import com.solvotra.faithfulfangs.network.OpenTagScreenPacket;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;

import standin.Game;

/** J1: the mod, loaded as the launcher loads it. */
class LoadTest {
    @Test
    void registersEverythingChainsTheTabsAndCarriesThePackets() {
        Game game = Game.get();
        // Maps each registry key to its entries' id strings. Collectors.toMap throws on a
        // duplicate key, so two attached registers for one registry would fail here.
        Map<Object, List<String>> registered = DeferredRegister.attached().stream().collect(Collectors.toMap(
                DeferredRegister::registry,
                register -> register.getEntries().stream().map(entry -> {
                    entry.get(); // created by the registration the host fired
                    return ((RegistryObject<?>) entry).getId().toString();
                }).toList()));

        List<String> blocks = registered.get(Registries.BLOCK);
        // Sixteen blocks are expected, and the containsAll check below requires an item for each
        // of them.
        assertEquals(16, blocks.size());
        assertTrue(blocks.contains("faithful_fangs:light_gray_dog_bed"));
        List<String> items = registered.get(Registries.ITEM);
        assertTrue(items.containsAll(blocks));
        assertTrue(items.containsAll(List.of("faithful_fangs:dog_tag", "faithful_fangs:ancient_bone",
                "faithful_fangs:blazing_bone", "faithful_fangs:ethereal_bone", "faithful_fangs:copper_wolf_armor",
                "faithful_fangs:iron_wolf_armor", "faithful_fangs:golden_wolf_armor",
                "faithful_fangs:diamond_wolf_armor", "faithful_fangs:netherite_wolf_armor")));
        // 25 is the 16 block items plus the nine listed ids, so no other item may be registered.
        assertEquals(25, items.size());
        assertEquals(List.of("faithful_fangs:dog_bed"), registered.get(Registries.BLOCK_ENTITY_TYPE));
        assertEquals(List.of("faithful_fangs:engraved_tag"), registered.get(Registries.DATA_COMPONENT_TYPE));
        assertEquals(List.of("faithful_fangs:wolf_panel"), registered.get(Registries.MENU));

        // The mod's five armours must directly follow the vanilla wolf armour at the head of the
        // combat tab, in this order.
        assertEquals(List.of("minecraft:wolf_armor", "faithful_fangs:copper_wolf_armor", "faithful_fangs:iron_wolf_armor",
                "faithful_fangs:golden_wolf_armor", "faithful_fangs:diamond_wolf_armor", "faithful_fangs:netherite_wolf_armor"),
                ids(game, CreativeModeTabs.COMBAT).subList(0, 6));
        List<String> functional = ids(game, CreativeModeTabs.FUNCTIONAL_BLOCKS);
        // The beds are placed relative to the vanilla straw bed. They fill straw+1 through
        // straw+16, white first and pink last, which matches the 16 blocks counted above.
        int straw = functional.indexOf("minecraft:straw_bed");
        assertEquals(List.of("faithful_fangs:white_dog_bed", "faithful_fangs:light_gray_dog_bed", "faithful_fangs:gray_dog_bed"),
                functional.subList(straw + 1, straw + 4));
        assertEquals("faithful_fangs:pink_dog_bed", functional.get(straw + 16));
        List<String> ingredients = ids(game, CreativeModeTabs.INGREDIENTS);
        int bone = ingredients.indexOf("minecraft:bone");
        assertEquals(List.of("faithful_fangs:ancient_bone", "faithful_fangs:blazing_bone", "faithful_fangs:ethereal_bone"),
                ingredients.subList(bone + 1, bone + 4));
        List<String> tools = ids(game, CreativeModeTabs.TOOLS_AND_UTILITIES);
        assertEquals("faithful_fangs:dog_tag", tools.get(tools.indexOf("minecraft:name_tag") + 1));

        // The message check is ordered, so it depends on the iteration order of the channel's
        // messages key set.
        assertEquals("faithful_fangs:main", ModNetwork.CHANNEL.name.toString());
        assertEquals(List.of(OpenTagScreenPacket.class, EngraveTagPacket.class), List.copyOf(ModNetwork.CHANNEL.messages.keySet()));
    }

    /**
     * Turns a tab's stacks into item id strings through each item's toString, the same form used
     * for the registry ids.
     */
    private static List<String> ids(Game game, Object tab) {
        return game.tabs.get(tab).stream().map(stack -> stack.getItem().toString()).toList();
    }
}
