// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: extract, then submit.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity, S> {
    protected EntityRenderer(EntityRendererProvider.Context context) {
    }

    public abstract S createRenderState();

    public void extractRenderState(T entity, S state, float partialTick) {
    }

    public abstract void submit(S state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera);
}
