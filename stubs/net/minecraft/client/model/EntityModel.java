// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: a posed part tree.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;

public abstract class EntityModel<S> {
    protected final ModelPart root;

    protected EntityModel(ModelPart root) {
        this.root = root;
    }

    public ModelPart root() {
        return root;
    }

    public void setupAnim(S state) {
        root.resetPose();
    }
}
