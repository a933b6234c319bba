// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: records what is submitted.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.phys.Vec3;

public class SubmitNodeCollector {
    public record NameTag(Vec3 pos, Component text) {
    }

    public record Model(EntityModel<?> model, Object state, Identifier texture, Vec3 pos) {
    }

    public final List<NameTag> nameTags = new ArrayList<>(); // host:
    public final List<Model> models = new ArrayList<>(); // host:

    public void submitNameTag(PoseStack pose, Vec3 attachment, int offset, Component text, boolean seeThrough,
            int light, CameraRenderState camera) {
        // Keeps only the position and text here. The offset, see-through flag, light and camera
        // are ignored, and nothing is drawn.
        nameTags.add(new NameTag(pose.origin().add(attachment), text));
    }

    public <S> void submitModel(EntityModel<? super S> model, S state, PoseStack pose, Identifier texture) { // host:
        models.add(new Model(model, state, texture, pose.origin()));
    }
}
