/*
 * Registers the wolf_panel menu type. IForgeMenuType.create builds it from WolfPanelMenu's
 * constructor that takes extra network data, so the client can rebuild the menu from what the
 * server sends when it opens.
 */
package com.solvotra.faithfulfangs.registry;

import com.solvotra.faithfulfangs.menu.WolfPanelMenu;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModMenuTypes {
    public static final DeferredRegister<MenuType<?>> MENU_TYPES =
            DeferredRegister.create(Registries.MENU, "faithful_fangs");

    public static final RegistryObject<MenuType<WolfPanelMenu>> WOLF_PANEL =
            MENU_TYPES.register("wolf_panel", () -> IForgeMenuType.create(WolfPanelMenu::new));

    private ModMenuTypes() {
    }
}
