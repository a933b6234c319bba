/*
 * Shows a name tag above a dog bed block entity while the bed is bound to a wolf and the player's
 * crosshair rests on it. extractRenderState reads the bed and the client's current hit result and
 * stores either the name or null in State. submit then draws only from that State, never touching
 * the block entity.
 */
package com.solvotra.faithfulfangs.client;

import com.solvotra.faithfulfangs.block.DogBedBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Draws the bound wolf's name above the dog bed.
 */
public class DogBedRenderer implements BlockEntityRenderer<DogBedBlockEntity, DogBedRenderer.State> {
    // Name tag anchor, relative to the block's origin.
    private static final Vec3 NAME_ATTACHMENT = new Vec3(0.5, 0.4, 0.5);

    /**
     * Per-render snapshot; name is null whenever nothing should be drawn.
     */
    public static class State extends BlockEntityRenderState {
        public @Nullable Component name;
    }

    public DogBedRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public State createRenderState() {
        return new State();
    }

    @Override
    public void extractRenderState(DogBedBlockEntity bed, State state, float partialTicks, Vec3 cameraPosition,
            ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
        // The base extraction fills shared fields such as lightCoords, which submit passes on for
        // the tag's brightness.
        BlockEntityRenderer.super.extractRenderState(bed, state, partialTicks, cameraPosition, breakProgress);
        // The name is only shown while the player is looking at this bed.
        state.name = bed.isBound() && isLookedAt(bed) ? Component.literal(bed.getWolfName()) : null;
    }

    @Override
    public void submit(State state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
        if (state.name != null) {
            // Anchored at NAME_ATTACHMENT, half a block across and 0.4 up from the block's corner.
            collector.submitNameTag(poseStack, NAME_ATTACHMENT, 0, state.name, true, state.lightCoords, camera);
        }
    }

    /**
     * True only when the client's hit result is a block hit on exactly this bed's position; a
     * null, missed or entity result gives false.
     */
    private static boolean isLookedAt(DogBedBlockEntity bed) {
        HitResult hit = Minecraft.getInstance().hitResult;
        return hit != null && hit.getType() == HitResult.Type.BLOCK
                && hit instanceof BlockHitResult blockHit
                && blockHit.getBlockPos().equals(bed.getBlockPos());
    }
}
