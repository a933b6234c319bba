package com.solvotra.faithfulfangs.client.wolf;

import net.minecraft.client.model.animal.wolf.AdultWolfModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.WolfRenderState;

/** The adult wolf model, which can also curl up. */
public class CurlingAdultWolfModel extends AdultWolfModel {

	private final ModelPart upperBody;
	private final ModelPart realHead;
	private final ModelPart realTail;

	public CurlingAdultWolfModel(ModelPart root) {
		super(root);
		this.upperBody = root.getChild("upper_body");
		// The head part holds the real head as a child.
		this.realHead = this.head.getChild("real_head");
		// The tail part likewise holds the real tail.
		this.realTail = this.tail.getChild("real_tail");
	}

	@Override
	public void setupAnim(WolfRenderState state) {
		// The curl runs after the normal animation so it overwrites those values. The other order
		// would undo the curl.
		super.setupAnim(state);
		if (state instanceof CurledWolfRenderState curled && curled.curled) {
			this.curlUp();
		}
	}

	private void curlUp() {
		pose(this.upperBody, 0.75F, 22.0F, -1.75F, HALF_PI, 0.0F, 0.0F);
		pose(this.body, 1.6F, 22.0F, -0.6F, HALF_PI, -55.0F * DEG, 0.0F);
		pose(this.rightHindLeg, -4.0F, 23.0F, 2.0F, -HALF_PI, 0.0F, 0.0F);
		pose(this.leftHindLeg, -2.0F, 23.0F, 1.0F, -HALF_PI, 0.0F, 0.0F);
		pose(this.rightFrontLeg, 3.0F, 23.0F, -4.5F, -HALF_PI, HALF_PI, 0.0F);
		pose(this.leftFrontLeg, 3.0F, 23.0F, -6.5F, -HALF_PI, HALF_PI, 0.0F);
		pose(this.head, 0.75F, 19.5F, -5.75F, 0.0F, 80.0F * DEG, -20.0F * DEG);
		// Clears the real head's roll so the head's tilt comes from the pose above alone.
		this.realHead.zRot = 0.0F;
		pose(this.tail, -5.5F, 21.5F, 4.0F, -HALF_PI, -10.6F * DEG, 0.0F);
		this.realTail.zRot = 0.0F;
	}

	/** Places a part. Pivot points are model units, rotations are in radians. */
	static void pose(ModelPart part, float x, float y, float z, float pitch, float yaw, float roll) {
		part.x = x;
		part.y = y;
		part.z = z;
		part.xRot = pitch;
		part.yRot = yaw;
		part.zRot = roll;
	}

	private static final float HALF_PI = (float) (Math.PI / 2.0);
	private static final float DEG = (float) (Math.PI / 180.0);
}
