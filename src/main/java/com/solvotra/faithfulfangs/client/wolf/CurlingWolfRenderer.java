/*
 * Draws wolves with models that can curl, and marks each render state as curled when WolfSleep
 * reports the wolf asleep. extractRenderState sets the flag after the parent has filled the state.
 * getTextureLocation then swaps the parent's skin for a closed-eyes texture, looked up by skin and
 * by whether the wolf is a baby.
 */
package com.solvotra.faithfulfangs.client.wolf;

import com.solvotra.faithfulfangs.wolf.WolfSleep;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.WolfRenderer;
import net.minecraft.client.renderer.entity.state.WolfRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.animal.wolf.Wolf;

/**
 * The wolf renderer, except that a sleeping wolf is drawn curled up with its eyes closed.
 */
public class CurlingWolfRenderer extends WolfRenderer {
    public CurlingWolfRenderer(EntityRendererProvider.Context context) {
        super(context,
                new CurlingAdultWolfModel(context.bakeLayer(ModelLayers.WOLF)),
                new CurlingBabyWolfModel(context.bakeLayer(ModelLayers.WOLF_BABY)));
    }

    @Override
    public WolfRenderState createRenderState() {
        // The state must be this subclass, because extractRenderState casts to it without
        // checking.
        return new CurledWolfRenderState();
    }

    @Override
    public void extractRenderState(Wolf wolf, WolfRenderState state, float partialTick) {
        super.extractRenderState(wolf, state, partialTick);
        ((CurledWolfRenderState) state).curled = WolfSleep.isSleeping(wolf);
    }

    @Override
    public Identifier getTextureLocation(WolfRenderState state) {
        Identifier skin = super.getTextureLocation(state);
        // A state that is not curled, or not of this subclass, keeps the parent's skin unchanged.
        return state instanceof CurledWolfRenderState curled && curled.curled
                ? ClosedEyesTextures.INSTANCE.get(skin, state.isBaby)
                : skin;
    }
}
