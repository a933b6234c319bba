// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: wolf parts posed from the state.
package net.minecraft.client.model.animal.wolf;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.WolfRenderState;

/**
 * Poses only the tail and the sitting pose, while Minecraft's wolf model also turns the head and
 * swings the legs when walking.
 */
public abstract class WolfModel extends EntityModel<WolfRenderState> {
    protected final ModelPart head;
    protected final ModelPart body;
    protected final ModelPart tail;
    protected final ModelPart rightHindLeg;
    protected final ModelPart leftHindLeg;
    protected final ModelPart rightFrontLeg;
    protected final ModelPart leftFrontLeg;

    protected WolfModel(ModelPart root) {
        super(root);
        head = root.getChild("head");
        body = root.getChild("body");
        tail = root.getChild("tail");
        rightHindLeg = root.getChild("right_hind_leg");
        leftHindLeg = root.getChild("left_hind_leg");
        rightFrontLeg = root.getChild("right_front_leg");
        leftFrontLeg = root.getChild("left_front_leg");
    }

    @Override
    public void setupAnim(WolfRenderState state) {
        super.setupAnim(state);
        tail.xRot = state.tailAngle;
        if (state.isSitting) {
            body.xRot = 0.8F;
            rightHindLeg.xRot = leftHindLeg.xRot = -1.6F;
            tail.y += 5;
        }
    }
}
