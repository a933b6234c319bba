// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: a player on the server: permissions, menus and travel between levels.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import io.netty.buffer.Unpooled;

import java.util.OptionalInt;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

import org.jspecify.annotations.Nullable;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    private int permissionLevel;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this);
    }

    /**
     * Vanilla takes the level from the server's operator list; here it is only what
     * setPermissionLevel stored, zero at first.
     */
    public int getPermissionLevel() { // host:
        return permissionLevel;
    }

    public void setPermissionLevel(int level) { // host:
        permissionLevel = level;
    }

    /** Builds the server menu, writes the extra data and has the client open its side. */
    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
        if (containerMenu != inventoryMenu) {
            closeContainer();
        }
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) {
            return OptionalInt.empty();
        }
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), server.registryAccess());
        extraData.accept(buf);
        containerMenu = menu;
        // Vanilla sends an open-screen packet that the client handles later; here the client side
        // opens within this call.
        Minecraft.getInstance().openMenuFromServer(this, menu, buf, provider.getDisplayName());
        return OptionalInt.of(containerCounter);
    }

    public void closeContainer() {
        containerMenu.removed(this);
        containerMenu = inventoryMenu;
        // The client closes at once here, instead of on a packet as in vanilla.
        Minecraft.getInstance().closeContainerFromServer(this);
    }

    @Override
    public void tick() {
        super.tick();
        if (containerMenu != inventoryMenu && !containerMenu.stillValid(this)) {
            closeContainer();
        }
    }

    /** Across levels the travel event may cancel (null); after arriving, the changed-dimension event. */
    @Override
    public @Nullable ServerPlayer teleport(TeleportTransition to) {
        ServerLevel from = level();
        if (to.newLevel() != from && EntityTravelToDimensionEvent.BUS.post(new EntityTravelToDimensionEvent(this, to.newLevel().dimension()))
                || super.teleport(to) == null) {
            return null;
        }
        if (level() != from) {
            PlayerEvent.PlayerChangedDimensionEvent.BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, from.dimension(), level().dimension()));
        }
        return this;
    }
}
