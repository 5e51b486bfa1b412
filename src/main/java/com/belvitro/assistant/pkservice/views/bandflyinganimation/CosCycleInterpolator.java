/*
 * Returns the negated CycleInterpolator curve, so with the same cycle count the motion starts by
 * swinging to the opposite side.
 */
package com.belvitro.assistant.pkservice.views.bandflyinganimation;

import android.view.animation.CycleInterpolator;
import android.view.animation.Interpolator;

public class CosCycleInterpolator implements Interpolator {

	private CycleInterpolator mCycleInterpolator; 
	
	public CosCycleInterpolator(float cycle) {
		mCycleInterpolator = new CycleInterpolator(cycle);
	}
	
	@Override
	public float getInterpolation(float time) {
		return -mCycleInterpolator.getInterpolation(time);
	}

}
