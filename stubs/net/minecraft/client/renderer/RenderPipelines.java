// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: pipeline names.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderPipeline;

public final class RenderPipelines {
    public static final RenderPipeline GUI_TEXTURED = new RenderPipeline("gui_textured");
}
