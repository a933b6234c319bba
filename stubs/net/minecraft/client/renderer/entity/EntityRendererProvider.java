// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: renderer factory; bakes part trees.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T, ?> create(Context context);

    class Context {
        /** Every layer is a wolf's. */
        public ModelPart bakeLayer(ModelLayerLocation layer) {
            return new ModelPart(0, 0, 0)
                    .add("head", new ModelPart(0, 13, -7).add("real_head", new ModelPart(0, 0, 0)))
                    .add("body", new ModelPart(0, 14, 2))
                    .add("upper_body", new ModelPart(0, 14, -3))
                    .add("right_hind_leg", new ModelPart(-2, 16, 7))
                    .add("left_hind_leg", new ModelPart(2, 16, 7))
                    .add("right_front_leg", new ModelPart(-2, 16, -4))
                    .add("left_front_leg", new ModelPart(2, 16, -4))
                    .add("tail", new ModelPart(0, 12, 8).add("real_tail", new ModelPart(0, 0, 0)));
        }
    }
}
