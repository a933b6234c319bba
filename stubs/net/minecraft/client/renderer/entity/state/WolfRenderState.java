// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: frame state.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.resources.Identifier;

public class WolfRenderState {
    public boolean isBaby;
    public boolean isSitting;
    public float tailAngle;
    public Identifier texture;
}
