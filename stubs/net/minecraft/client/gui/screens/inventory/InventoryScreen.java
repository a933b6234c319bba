// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: entity preview.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.entity.LivingEntity;

public final class InventoryScreen {
    public static void extractEntityInInventoryFollowsMouse(GuiGraphicsExtractor graphics, int x0, int y0, int x1,
            int y1, int scale, float yOffset, float mouseX, float mouseY, LivingEntity entity) {
        graphics.drawn.add(new GuiGraphicsExtractor.Drawn("entity", entity, x0, y0, x1, y1));
    }
}
