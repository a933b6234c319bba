// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: a texture.
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture {
}
