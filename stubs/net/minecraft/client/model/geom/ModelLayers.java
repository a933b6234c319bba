// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: layer names.
package net.minecraft.client.model.geom;

public final class ModelLayers {
    public static final ModelLayerLocation WOLF = new ModelLayerLocation("wolf");
    public static final ModelLayerLocation WOLF_BABY = new ModelLayerLocation("wolf_baby");
}
