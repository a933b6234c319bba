// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: a posed part tree, never drawn.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;

public final class ModelPart {
    public float x;
    public float y;
    public float z;
    public float xRot;
    public float yRot;
    public float zRot;
    private final float[] initial;
    private final Map<String, ModelPart> children = new HashMap<>();

    public ModelPart(float x, float y, float z) { // host:
        initial = new float[] {x, y, z};
        resetPose();
    }

    public ModelPart add(String name, ModelPart child) { // host:
        children.put(name, child);
        return this;
    }

    public ModelPart getChild(String name) {
        return children.get(name);
    }

    public void resetPose() {
        x = initial[0];
        y = initial[1];
        z = initial[2];
        xRot = yRot = zRot = 0;
        children.values().forEach(ModelPart::resetPose);
    }
}
