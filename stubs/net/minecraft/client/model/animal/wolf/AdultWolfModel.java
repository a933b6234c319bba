// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: adult wolf model.
package net.minecraft.client.model.animal.wolf;

import net.minecraft.client.model.geom.ModelPart;

public class AdultWolfModel extends WolfModel {
    public AdultWolfModel(ModelPart root) {
        super(root);
    }
}
