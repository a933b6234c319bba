// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: records what is drawn.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public class GuiGraphicsExtractor {
    /** n: x, y, then the call's other numbers. */
    public record Drawn(String kind, Object what, int... n) {
    }

    public final List<Drawn> drawn = new ArrayList<>(); // host:

    /**
     * Only records the call, and the shadow flag is dropped. Just as in the game, the overload
     * without that flag passes true.
     */
    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        drawn.add(new Drawn("text", text, x, y, color));
    }

    public void text(Font font, Component text, int x, int y, int color) {
        text(font, text, x, y, color, true);
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        text(font, text, x - font.width(text) / 2, y, color);
    }

    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int x, int y, int w, int h) {
        drawn.add(new Drawn("sprite", sprite, x, y, w, h));
    }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int w, int h,
            int texW, int texH) {
        drawn.add(new Drawn("blit", texture, x, y, (int) u, (int) v, w, h, texW, texH));
    }

    public void item(ItemStack stack, int x, int y) {
        drawn.add(new Drawn("item", stack, x, y));
    }

    public void itemDecorations(Font font, ItemStack stack, int x, int y, String text) {
        drawn.add(new Drawn("decorations", text, x, y));
    }
}
