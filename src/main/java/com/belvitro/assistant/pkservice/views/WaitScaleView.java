/*
 * Shows a row of six images followed by three dot images and pulses them one after another in a
 * repeating wave. initView must run first: it inflates the layout into this frame, scales it,
 * finds the nine images and creates a one-thread scheduler, and startAnim and stopAnim dereference
 * those fields. startAnim builds one scale animation per image and schedules a tick every
 * LOOP_TIME ms on the scheduler thread. Each tick hops to the main thread through mHandler and
 * starts the nine animations TIME_BETWEEN ms apart. stopAnim cancels the ticks and shuts the
 * scheduler down, and cancelAnimation cancels the stored animations through AnimationUtil.
 */
package com.belvitro.assistant.pkservice.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brilatec.platform.R;
import com.belvitro.assistant.util.AnimationUtil;
import com.belvitro.assistant.util.LogUtil;
import com.belvitro.assistant.util.ViewScaleHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class WaitScaleView extends FrameLayout {
	private Context mContext = null;
	private View rootView = null;

	private ImageView dengIv;
	private ImageView daiIv;
	private ImageView qiIv;
	private ImageView taIv;
	private ImageView wanIv;
	private ImageView jiaIv;
	private ImageView dot1Iv;
	private ImageView dot2Iv;
	private ImageView dot3Iv;

	private ScheduledExecutorService exec = null;
	private ScheduledFuture<?> scaleFuture;

	/**
	 * The timing fits inside one loop: the last image starts at 8 * 100 = 800 ms and finishes its
	 * 150 ms pulse at 950 ms, before the next tick at 1000 ms, so consecutive waves do not
	 * overlap.
	 */
	private static final int SINGLE_ANIM_TIME = 150;
	private static final int TIME_BETWEEN = 100;
	private static final int LOOP_TIME = 1000;

	public WaitScaleView(Context context) {
		super(context);
		this.mContext = context;
	}

	public WaitScaleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}

	public WaitScaleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
	}

	/**
	 * Inflating with a null parent drops the layout root's own layout params, so addView gives the
	 * root FrameLayout's default params, which are match_parent in both directions.
	 */
	@SuppressLint("InflateParams")
	public void initView() {
		rootView = LayoutInflater.from(mContext).inflate(
				R.layout.view_elimination_waitforotherplayers, null);
		this.addView(rootView);
		LogUtil.warn("Emergency", "WaitScaleView.addView()!!!!!!");
		// The content stays hidden until startAnim has scheduled the first wave and makes it
		// visible.
		rootView.setVisibility(View.INVISIBLE);

		// 规范化各控件
		ViewScaleHelper.scaleViewTreeAndFont(mContext.getResources(), rootView);

		dengIv = (ImageView) rootView.findViewById(R.id.dengIv);
		daiIv = (ImageView) rootView.findViewById(R.id.daiIv);
		qiIv = (ImageView) rootView.findViewById(R.id.qiIv);
		taIv = (ImageView) rootView.findViewById(R.id.taIv);
		wanIv = (ImageView) rootView.findViewById(R.id.wanIv);
		jiaIv = (ImageView) rootView.findViewById(R.id.jiaIv);
		dot1Iv = (ImageView) rootView.findViewById(R.id.dot1Iv);
		dot2Iv = (ImageView) rootView.findViewById(R.id.dot2Iv);
		dot3Iv = (ImageView) rootView.findViewById(R.id.dot3Iv);

		// A shut-down executor rejects new tasks, so startAnim replaces this one whenever stopAnim
		// has shut it down.
		exec = Executors.newScheduledThreadPool(1);
	}

	/**
	 * Created on the thread that constructs the view, so posted runnables run on that thread's
	 * looper, the thread that may touch the images.
	 */
	private Handler mHandler = new Handler();

	/**
	 * Each call of startAnim appends its nine new animations here; cancelAnimation hands the whole
	 * list to AnimationUtil.
	 */
	private List<Animation> animations = new ArrayList<Animation>();

	public void startAnim() {
		LogUtil.error("Emergency", "WaitScaleView.startAnim!!!!!");
		// Each pulse grows its image from 1.0 to 1.25 times its size about its own center (pivot
		// 0.5, 0.5 relative to self) for 150 ms, and fillAfter false lets the image snap back to
		// normal size afterwards; every image gets its own instance so the staggered pulses run
		// independently.
		Animation scaleAnim1 = new ScaleAnimation(1.0f, 1.25f, 1.0f, 1.25f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		scaleAnim1.setDuration(SINGLE_ANIM_TIME);
		scaleAnim1.setFillAfter(false);
		Animation scaleAnim2 = new ScaleAnimation(1.0f, 1.25f, 1.0f, 1.25f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		scaleAnim2.setDuration(SINGLE_ANIM_TIME);
		scaleAnim2.setFillAfter(false);
		Animation scaleAnim3 = new ScaleAnimation(1.0f, 1.25f, 1.0f, 1.25f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		scaleAnim3.setDuration(SINGLE_ANIM_TIME);
		scaleAnim3.setFillAfter(false);
		Animation scaleAnim4 = new ScaleAnimation(1.0f, 1.25f, 1.0f, 1.25f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		scaleAnim4.setDuration(SINGLE_ANIM_TIME);
		scaleAnim4.setFillAfter(false);
		Animation scaleAnim5 = new ScaleAnimation(1.0f, 1.25f, 1.0f, 1.25f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		scaleAnim5.setDuration(SINGLE_ANIM_TIME);
		scaleAnim5.setFillAfter(false);
		Animation scaleAnim6 = new ScaleAnimation(1.0f, 1.25f, 1.0f, 1.25f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		scaleAnim6.setDuration(SINGLE_ANIM_TIME);
		scaleAnim6.setFillAfter(false);
		Animation scaleAnim7 = new ScaleAnimation(1.0f, 1.25f, 1.0f, 1.25f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		scaleAnim7.setDuration(SINGLE_ANIM_TIME);
		scaleAnim7.setFillAfter(false);
		Animation scaleAnim8 = new ScaleAnimation(1.0f, 1.25f, 1.0f, 1.25f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		scaleAnim8.setDuration(SINGLE_ANIM_TIME);
		scaleAnim8.setFillAfter(false);
		Animation scaleAnim9 = new ScaleAnimation(1.0f, 1.25f, 1.0f, 1.25f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		scaleAnim9.setDuration(SINGLE_ANIM_TIME);
		scaleAnim9.setFillAfter(false);
		animations.add(scaleAnim1);
		animations.add(scaleAnim2);
		animations.add(scaleAnim3);
		animations.add(scaleAnim4);
		animations.add(scaleAnim5);
		animations.add(scaleAnim6);
		animations.add(scaleAnim7);
		animations.add(scaleAnim8);
		animations.add(scaleAnim9);
		// Hardware layers are kept only while the wave runs; stopAnim sets every image back to
		// LAYER_TYPE_NONE.
		dengIv.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		daiIv.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		qiIv.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		taIv.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		wanIv.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		jiaIv.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		dot1Iv.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		dot2Iv.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		dot3Iv.setLayerType(View.LAYER_TYPE_HARDWARE, null);

		if (exec.isShutdown()) {
			exec = Executors.newScheduledThreadPool(1);
		}
		// Delay 0 fires the first wave immediately, then every 1000 ms; the tick runs on the
		// scheduler thread, so it only posts to mHandler and all view work happens on the
		// handler's thread.
		scaleFuture = exec.scheduleAtFixedRate(new Runnable() {
			@Override
			public void run() {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// Offsets from the tick: dengIv at 0 ms, daiIv at 100, qiIv at 200, and so
						// on up to dot3Iv at 800 ms.
						dengIv.startAnimation(scaleAnim1);
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								daiIv.startAnimation(scaleAnim2);
							}
						}, TIME_BETWEEN);
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								qiIv.startAnimation(scaleAnim3);
							}
						}, 2 * TIME_BETWEEN);
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								taIv.startAnimation(scaleAnim4);
							}
						}, 3 * TIME_BETWEEN);
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								wanIv.startAnimation(scaleAnim5);
							}
						}, 4 * TIME_BETWEEN);
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								jiaIv.startAnimation(scaleAnim6);
							}
						}, 5 * TIME_BETWEEN);
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								dot1Iv.startAnimation(scaleAnim7);
							}
						}, 6 * TIME_BETWEEN);
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								dot2Iv.startAnimation(scaleAnim8);
							}
						}, 7 * TIME_BETWEEN);
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								dot3Iv.startAnimation(scaleAnim9);
							}
						}, 8 * TIME_BETWEEN);
					}
				});
			}
		}, 0, LOOP_TIME, TimeUnit.MILLISECONDS);
		rootView.setVisibility(View.VISIBLE);

	}

	public void stopAnim() {
		if (scaleFuture != null) {
			// Cancelling stops further ticks, but runnables already posted to mHandler still run,
			// so up to one partial wave can still play after this call.
			scaleFuture.cancel(true);
		}
		// Shutting down here is why the next startAnim builds a new executor.
		exec.shutdown();
		// Releases the hardware layers that startAnim enabled.
		dengIv.setLayerType(View.LAYER_TYPE_NONE, null);
		daiIv.setLayerType(View.LAYER_TYPE_NONE, null);
		qiIv.setLayerType(View.LAYER_TYPE_NONE, null);
		taIv.setLayerType(View.LAYER_TYPE_NONE, null);
		wanIv.setLayerType(View.LAYER_TYPE_NONE, null);
		jiaIv.setLayerType(View.LAYER_TYPE_NONE, null);
		dot1Iv.setLayerType(View.LAYER_TYPE_NONE, null);
		dot2Iv.setLayerType(View.LAYER_TYPE_NONE, null);
		dot3Iv.setLayerType(View.LAYER_TYPE_NONE, null);
	}

	/**
	 * Only cancels the stored animations; it leaves the scheduler ticking, so new waves keep
	 * starting until stopAnim is called.
	 */
	public void cancelAnimation() {
		AnimationUtil.cancelAnimations(animations);
	}
}
