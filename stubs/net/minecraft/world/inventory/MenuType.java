// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: a menu kind.
package net.minecraft.world.inventory;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.network.IContainerFactory;

public class MenuType<T extends AbstractContainerMenu> {
    private final IContainerFactory<T> factory;

    public MenuType(IContainerFactory<T> factory) { // host:
        this.factory = factory;
    }

    public T create(int id, Inventory inv, RegistryFriendlyByteBuf buf) { // host:
        return factory.create(id, inv, buf);
    }
}
