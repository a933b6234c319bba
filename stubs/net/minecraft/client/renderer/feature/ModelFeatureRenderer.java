// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: breaking overlay.
package net.minecraft.client.renderer.feature;

public final class ModelFeatureRenderer {
    public record CrumblingOverlay() {
    }
}
