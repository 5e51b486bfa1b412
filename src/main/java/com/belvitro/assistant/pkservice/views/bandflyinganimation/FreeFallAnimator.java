/*
 * Drops a pooled ribbon straight down by a quarter of the screen height over 1500 ms with
 * accelerating speed, starting from a random x. The shared listener attaches the view when the
 * animator starts; a runnable 2500 ms later detaches it and sets its tag to true so its pool can
 * hand it out again.
 */
package com.belvitro.assistant.pkservice.views.bandflyinganimation;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belvitro.assistant.config.Constant;
import com.belvitro.assistant.util.LogUtil;

/**
 * 自由落体动画
 *
 */
public class FreeFallAnimator implements FlyingAnimatorFactory {

	private Handler mHandler = new Handler();
	private FrameLayout parent;

	public FreeFallAnimator(FrameLayout parent) {
		this.parent = parent;
	}

	@Override
	public void animate(final ImageView view) {
		int width = Constant.screenWidth;
		int height = (int) (0.25 * Constant.screenHeight);
		// The start lies between 10% and 90% of the width; for example width 1000 and random 0.5
		// give 100 + 400 = 500.
		int xStart = (int) (0.1 * width + 0.8 * width * Math.random());
		LogUtil.warn("EliminationGame", "xStart: " + xStart + " ;height: " + height);
		
		long duration = 1500;
		// The cleanup delay outlasts the 1500 ms fall, so the ribbon rests at the bottom for about
		// 1000 ms before it is removed.
		long animDuration = 2500;

		ObjectAnimator yAnimator = ObjectAnimator.ofFloat(view, "translationY",
				0, height);
		yAnimator.setInterpolator(new AccelerateInterpolator(1.0f));
		yAnimator.setDuration(duration);
		AnimatorListener listener = new AnimatorListener(parent, view, xStart);
		yAnimator.addListener(listener);
		yAnimator.start();

		// 延时移除视图并放回缓存
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				LogUtil.warn("BandFlyingAnimation", "postDelayed!!");
				view.clearAnimation();
				view.setLayerType(View.LAYER_TYPE_NONE, null);
				parent.removeView(view);
				view.setTag(true);
			}
		}, animDuration);
	}

}
