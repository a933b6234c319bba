// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: names a part tree.
package net.minecraft.client.model.geom;

public record ModelLayerLocation(String name) {
}
