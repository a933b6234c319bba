// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: posted per creative tab; mods add stacks to its ordered entries.
package net.minecraftforge.event;

import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.bus.EventBus;

public record BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTab> getTabKey, Entries getEntries) {
    public static final EventBus<BuildCreativeModeTabContentsEvent> BUS = new EventBus<>();

    public BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTab> tabKey, List<ItemStack> entries) {
        this(tabKey, new Entries(entries));
    }

    /** The tab's stacks in order, edited in place; visibility is not kept (nothing reads it). */
    public record Entries(List<ItemStack> stacks) {
        public void putAfter(ItemStack existing, ItemStack added, CreativeModeTab.TabVisibility visibility) {
            for (int i = 0; i < stacks.size(); i++) {
                if (stacks.get(i).getItem() == existing.getItem()) {
                    stacks.add(i + 1, added);
                    return;
                }
            }
            throw new IllegalArgumentException(existing.getItem() + " is not in the tab");
        }
    }
}
