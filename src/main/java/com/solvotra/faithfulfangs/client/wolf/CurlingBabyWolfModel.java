/*
 * Poses the baby wolf lying curled up when its render state is a CurledWolfRenderState with curled
 * set, and otherwise leaves the parent's animation as it is. The parent's setupAnim runs first,
 * then curlUp overwrites pivots and rotations of the body, head, legs and tail through the adult
 * model's shared pose helper, so the curl replaces whatever the parent set that frame.
 */
package com.solvotra.faithfulfangs.client.wolf;

import net.minecraft.client.model.animal.wolf.BabyWolfModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.WolfRenderState;

/** The baby wolf model, which can also curl up. */
public class CurlingBabyWolfModel extends BabyWolfModel {

	public CurlingBabyWolfModel(ModelPart root) {
		super(root);
	}

	@Override
	public void setupAnim(WolfRenderState state) {
		super.setupAnim(state);
		if (state instanceof CurledWolfRenderState curled && curled.curled) {
			this.curlUp();
		}
	}

	private void curlUp() {
		// The baby's body is smaller than the adult's, so it gets its own pose.
		CurlingAdultWolfModel.pose(this.body, -0.4F, 22.25F, 1.1F, 0.0F, -60.0F * DEG, 0.0F);
		CurlingAdultWolfModel.pose(this.head, 2.0F, 22.25F, -2.7F, 0.0F, 0.0F, -15.0F * DEG);
		CurlingAdultWolfModel.pose(this.rightFrontLeg, 2.2F, 23.0F, 2.7F, -HALF_PI, -HALF_PI, 0.0F);
		CurlingAdultWolfModel.pose(this.leftFrontLeg, 2.2F, 23.0F, 0.65F, -HALF_PI, -HALF_PI, 0.0F);
		CurlingAdultWolfModel.pose(this.rightHindLeg, -1.9F, 23.0F, 4.5F, -HALF_PI, -50.0F * DEG, 0.0F);
		CurlingAdultWolfModel.pose(this.leftHindLeg, -2.5F, 23.0F, 0.5F, -HALF_PI, -HALF_PI, 0.0F);
		CurlingAdultWolfModel.pose(this.tail, -3.5F, 22.5F, 2.8F, TAIL_FLAT, 10.0F * DEG, 0.0F);
	}

	/**
	 * The adult model keeps its HALF_PI and DEG private, so the same values are declared here; DEG
	 * times a degree count gives radians, e.g. -60 * DEG is about -1.047.
	 */
	private static final float HALF_PI = (float) (Math.PI / 2.0);
	private static final float DEG = (float) (Math.PI / 180.0);
	private static final float TAIL_FLAT = 4.6707964F;
}
