// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: poses and submits a wolf.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.animal.wolf.AdultWolfModel;
import net.minecraft.client.model.animal.wolf.BabyWolfModel;
import net.minecraft.client.model.animal.wolf.WolfModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.WolfRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.animal.wolf.Wolf;

public class WolfRenderer extends EntityRenderer<Wolf, WolfRenderState> {
    private final WolfModel adultModel;
    private final WolfModel babyModel;

    public WolfRenderer(EntityRendererProvider.Context context) {
        this(context, new AdultWolfModel(context.bakeLayer(ModelLayers.WOLF)),
                new BabyWolfModel(context.bakeLayer(ModelLayers.WOLF_BABY)));
    }

    protected WolfRenderer(EntityRendererProvider.Context context, WolfModel adultModel, WolfModel babyModel) {
        super(context);
        this.adultModel = adultModel;
        this.babyModel = babyModel;
    }

    @Override
    public WolfRenderState createRenderState() {
        return new WolfRenderState();
    }

    @Override
    public void extractRenderState(Wolf wolf, WolfRenderState state, float partialTick) {
        state.isBaby = wolf.isBaby();
        state.isSitting = wolf.isOrderedToSit();
        // Angry gives 1.5, tame gives the health fraction (10 of 20 gives 0.5), and any other wolf
        // gives 0.6. This differs from Minecraft's own tail-angle formula.
        state.tailAngle = wolf.isAngry() ? 1.5F : wolf.isTame() ? wolf.getHealth() / wolf.getMaxHealth() : 0.6F;
        // The path is fixed by state, and tame wins over angry, where Minecraft takes the texture
        // from the wolf's variant.
        state.texture = Identifier.withDefaultNamespace("textures/entity/wolf/wolf"
                + (wolf.isTame() ? "_tame" : wolf.isAngry() ? "_angry" : "") + ".png");
    }

    public Identifier getTextureLocation(WolfRenderState state) {
        return state.texture;
    }

    @Override
    public void submit(WolfRenderState state, PoseStack poseStack, SubmitNodeCollector collector,
            CameraRenderState camera) {
        WolfModel model = state.isBaby ? babyModel : adultModel;
        model.setupAnim(state);
        collector.submitModel(model, state, poseStack, getTextureLocation(state));
    }
}
