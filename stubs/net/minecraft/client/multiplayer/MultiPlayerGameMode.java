// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: menu clicks.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;

public class MultiPlayerGameMode {
    /** As the server handles the click packet. */
    public void handleInventoryButtonClick(int containerId, int buttonId) {
        ServerPlayer player = Minecraft.getInstance().connectedPlayer();
        var menu = player.containerMenu;
        if (menu.containerId == containerId && menu.stillValid(player)) {
            menu.clickMenuButton(player, buttonId);
            menu.broadcastChanges();
        }
    }
}
