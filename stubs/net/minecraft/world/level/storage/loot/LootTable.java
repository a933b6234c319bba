// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: a loot table read from data/<ns>/loot_table/<path>.json: pools of weighted item entries.
package net.minecraft.world.level.storage.loot;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

import standin.Json;

public final class LootTable {
    private final List<Object> pools;

    private LootTable(List<Object> pools) {
        this.pools = pools;
    }

    /** The table on the class path; a missing one is empty. */
    public static LootTable byKey(ResourceKey<LootTable> key) { // host:
        Identifier id = key.identifier();
        try (InputStream in = LootTable.class.getResourceAsStream("/data/" + id.getNamespace() + "/loot_table/" + id.getPath() + ".json")) {
            return new LootTable(in == null ? List.of() : list(map(Json.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8))).get("pools")));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Each pool rolls its number of times; each roll picks one entry by weight. */
    public List<ItemStack> roll(RandomSource random) { // host:
        List<ItemStack> drops = new ArrayList<>();
        for (Object p : pools) {
            Map<String, Object> pool = map(p);
            List<Object> entries = list(pool.get("entries"));
            int total = 0;
            for (Object e : entries) {
                total += weight(e);
            }
            // Only a plain count or a {min, max} range is read for rolls. bonus_rolls is ignored,
            // as are the luck and quality that Minecraft applies.
            for (int rolls = number(pool.get("rolls"), random); rolls > 0 && total > 0; rolls--) {
                int pick = random.nextInt(total);
                for (Object e : entries) {
                    if ((pick -= weight(e)) < 0) {
                        ItemStack stack = stack(map(e), random);
                        if (stack != null) {
                            drops.add(stack);
                        }
                        break;
                    }
                }
            }
        }
        return drops;
    }

    private static @Nullable ItemStack stack(Map<String, Object> entry, RandomSource random) {
        // Only item entries drop here. Tag, nested table and group entries give nothing, and entry
        // and pool conditions are never checked, unlike Minecraft.
        if (!"minecraft:item".equals(entry.get("type"))) {
            return null;
        }
        ItemStack stack = new ItemStack(Item.byId(Identifier.parse((String) entry.get("name"))));
        for (Object f : list(entry.get("functions"))) {
            // Every function but set_count is skipped, and set_count's add flag is ignored.
            if ("minecraft:set_count".equals(map(f).get("function"))) {
                stack.setCount(number(map(f).get("count"), random));
            }
        }
        return stack;
    }

    private static int weight(Object entry) {
        Object weight = map(entry).get("weight");
        return weight == null ? 1 : ((Number) weight).intValue();
    }

    /** An int, or {min, max} drawn uniformly. */
    private static int number(Object value, RandomSource random) {
        if (value instanceof Number n) {
            return n.intValue();
        }
        Map<String, Object> range = map(value);
        return random.nextIntBetweenInclusive(((Number) range.get("min")).intValue(), ((Number) range.get("max")).intValue());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        return (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(@Nullable Object o) {
        return o == null ? List.of() : (List<Object>) o;
    }
}
