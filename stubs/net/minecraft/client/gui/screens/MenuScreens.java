// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: menu type to screen.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public final class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?>> SCREENS = new HashMap<>();

    public interface ScreenConstructor<T extends AbstractContainerMenu> {
        Screen create(T menu, Inventory inventory, Component title);
    }

    public static <M extends AbstractContainerMenu> void register(MenuType<? extends M> type,
            ScreenConstructor<M> constructor) {
        SCREENS.put(type, constructor);
    }

    public static Screen create(AbstractContainerMenu menu, Inventory inventory, Component title) { // host:
        // An unregistered menu type throws NullPointerException in this stub, while the game logs
        // a warning and opens no screen.
        return ((ScreenConstructor<AbstractContainerMenu>) SCREENS.get(menu.getType())).create(menu, inventory, title);
    }
}
