// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: a name.
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String name) {
}
