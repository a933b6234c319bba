// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: baby wolf model.
package net.minecraft.client.model.animal.wolf;

import net.minecraft.client.model.geom.ModelPart;

public class BabyWolfModel extends WolfModel {
    public BabyWolfModel(ModelPart root) {
        super(root);
    }
}
