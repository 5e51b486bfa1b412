/*
 * Moves a pooled ribbon down a quarter of the screen while it sways sideways, with the sway
 * amplitude, cycle count, curve shape, duration and vertical easing each chosen at random. The x
 * and y animators play together in one set whose listener attaches the view when the set starts;
 * 2500 ms later a runnable cancels the set, detaches the view and frees it for its pool.
 */
package com.belvitro.assistant.pkservice.views.bandflyinganimation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.CycleInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belvitro.assistant.config.Constant;
import com.belvitro.assistant.util.LogUtil;

/**
 * X轴随机正弦/余弦运动, Y轴匀速或加速运动
 *
 */
public class XSinAnimator implements FlyingAnimatorFactory {

	private Handler mHandler = new Handler();
	private FrameLayout parent;

	public XSinAnimator(FrameLayout parent) {
		this.parent = parent;
	}
	
	@Override
	public void animate(final ImageView view) {
		int width = Constant.screenWidth;
		int height = (int) (0.25 * Constant.screenHeight);
		// The start lies between 15% and 85% of the width.
		int xStart = (int) (0.15 * width + 0.7 * width * Math.random());
		int xEnd;
		
		double rand = Math.random();
		// xEnd sets the sway amplitude, since the cycle interpolators swing translationX between
		// -xEnd and +xEnd; with width 1000 it is 100 to 150 or 50 to 100.
		if (rand > 0.5) {
			xEnd = (int) (0.1 * width + 0.05 * width * Math.random());
		} else {
			xEnd = (int) (0.1 * width - 0.05 * width * Math.random());
		}
		
		ObjectAnimator xAnimator = ObjectAnimator.ofFloat(view,
				"translationX", 0, xEnd);
		xAnimator.setRepeatCount(ValueAnimator.INFINITE);
		xAnimator.setRepeatMode(ValueAnimator.REVERSE);
		// Picks one of four cycle counts, each with a 25% chance.
		float period = (float) Math.random();
		if (period < 0.25) {
			period = 0.618f;
		} else if (period < 0.5) {
			period = 0.85f;
		} else if (period < 0.75) {
			period = 1.0f;
		} else {
			period = 1.2f;
		}
		Interpolator xInterpolator = null;
		if (Math.random() > 0.5) {
			xInterpolator = new CycleInterpolator(period);
		} else {
			xInterpolator = new CosCycleInterpolator(period);
		}
		int duration;
		double timeChooser = Math.random();
		// Every duration exceeds the 2500 ms cleanup, so the set is always cut short; for example,
		// with 3000 ms and linear easing, y reaches about 83% of the drop.
		if (timeChooser < 0.25) {
			duration = 3000;
		} else if (timeChooser < 0.5) {
			duration = 3500;
		} else if (timeChooser < 0.75) {
			duration = 4000;
		} else {
			duration = 5000;
		}
		xAnimator.setDuration(duration);
		xAnimator.setInterpolator(xInterpolator);
		
		ObjectAnimator yAnimator = ObjectAnimator.ofFloat(view,
				"translationY", 0, height);
		Interpolator yInterpolator = null;
		if (Math.random() > 0.5) {
			yInterpolator = new LinearInterpolator();
		}else {
			yInterpolator = new AccelerateInterpolator(1.0f);
		}
		yAnimator.setDuration(duration);
		yAnimator.setInterpolator(yInterpolator);
		
		final AnimatorSet xYAnimatorSet = new AnimatorSet();
		AnimatorListener listener = new AnimatorListener(parent, view, xStart);
		xYAnimatorSet.addListener(listener);
		xYAnimatorSet.play(xAnimator).with(yAnimator);
		xYAnimatorSet.start();

		// 延时移除视图并放回缓存
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				LogUtil.warn("BandFlyingAnimation", "postDelayed!!");
				// The x animator repeats forever, so the set must be cancelled before the view
				// goes back to its pool.
				xYAnimatorSet.cancel();
				view.clearAnimation();
				view.setLayerType(View.LAYER_TYPE_NONE, null);
				parent.removeView(view);
				view.setTag(true);
			}
		}, 2500);
	}
}
