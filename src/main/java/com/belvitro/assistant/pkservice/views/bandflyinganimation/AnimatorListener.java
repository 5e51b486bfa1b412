/*
 * Attaches a pooled ribbon image to the parent frame when its animator starts, at the given left
 * margin, and marks it busy by setting its tag to false; the end callback is empty because the
 * animators' delayed runnables detach the view and set the tag back to true.
 */
package com.belvitro.assistant.pkservice.views.bandflyinganimation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belvitro.assistant.util.LogUtil;

public class AnimatorListener extends AnimatorListenerAdapter {
	private FrameLayout parent;
	private ImageView view;
	private int xStart;

	public AnimatorListener(FrameLayout parent, ImageView view, int xStart) {
		this.parent = parent;
		this.view = view;
		this.xStart = xStart;
	}

	@Override
	public void onAnimationEnd(Animator animator) {
	}

	@Override
	public void onAnimationStart(Animator animation) {
		LogUtil.warn("BandFlyingAnimation", "onAnimationStart!!");
		view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		parent.addView(view);
		// The cast works because addView on a FrameLayout gives the child
		// FrameLayout.LayoutParams.
		FrameLayout.LayoutParams mParams = (FrameLayout.LayoutParams)view.getLayoutParams();
		mParams.leftMargin = xStart;
		view.setLayoutParams(mParams);
		view.setTag(false);
	}

}
