package com.solvotra.faithfulfangs.client.wolf;

import net.minecraft.client.renderer.entity.state.WolfRenderState;

/**
 * Wolf render state that also says whether the wolf is curled up, so the model can pose itself.
 */
public class CurledWolfRenderState extends WolfRenderState {

	/**
	 * When false, the models keep the pose their parent class set.
	 */
	public boolean curled;
}
