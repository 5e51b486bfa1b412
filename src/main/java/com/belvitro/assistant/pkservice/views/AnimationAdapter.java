package com.belvitro.assistant.pkservice.views;

import android.view.animation.Animation;

/**
 * Animation listener that does nothing; subclasses override the callbacks they need.
 */
public abstract class AnimationAdapter implements Animation.AnimationListener {

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
