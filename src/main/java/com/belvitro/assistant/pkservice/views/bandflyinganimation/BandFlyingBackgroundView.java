/*
 * Spawns falling ribbon images over this frame at random intervals. initView loads seven bitmaps,
 * wraps each in an ImageViewCapsule pool of three views and builds produceTask, so it must run
 * before startAnim. startAnim runs that task on a fresh single-thread executor, where it sleeps 0
 * to 699 ms and then posts to the main thread a step that picks a pool, takes a free view and
 * hands it to FreeFallAnimator about 10% of the time or XSinAnimator otherwise. stopAnim sets
 * interrupted, shuts the executor down and removes the children; recycleBitmaps frees the bitmaps
 * the pools display.
 */
package com.belvitro.assistant.pkservice.views.bandflyinganimation;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brilatec.platform.R;
import com.belvitro.assistant.util.BitmapLoader;
import com.belvitro.assistant.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 彩带飘落背景动画
 * (开启/关闭动画效果)
 *
 */
public class BandFlyingBackgroundView extends FrameLayout{
	private Context mContext = null;
	
	private ScheduledExecutorService exec = null;
	/**
	 * Bound to the looper of the constructing thread; it is the only path from the producer thread
	 * to the views.
	 */
	private Handler mHandler = new Handler();
	
	private Runnable produceTask;
	
	private List<Bitmap> bitmapList = new ArrayList<Bitmap>();
	private List<ImageViewCapsule> capsuleList = new ArrayList<ImageViewCapsule>();
	
	/**
	 * Written by startAnim and stopAnim and read by the producer thread; volatile makes the stop
	 * flag visible to the loop without locking.
	 */
	private volatile boolean interrupted = false;
	
	public BandFlyingBackgroundView(Context context) {
		super(context);
		this.mContext = context;
	}
	public BandFlyingBackgroundView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}
	
	public BandFlyingBackgroundView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
	}
	
	public void initView() {
		// ImageViewCapsule throws IllegalArgumentException for a null bitmap, so a failed load
		// here makes initView throw.
		Bitmap band1Bitmap = BitmapLoader.loadBitmap(mContext, R.drawable.elimination_band1);
		Bitmap band2Bitmap = BitmapLoader.loadBitmap(mContext, R.drawable.elimination_band2);
		Bitmap band3Bitmap = BitmapLoader.loadBitmap(mContext, R.drawable.elimination_band3);
		Bitmap band4Bitmap = BitmapLoader.loadBitmap(mContext, R.drawable.elimination_band4);
		Bitmap band5Bitmap = BitmapLoader.loadBitmap(mContext, R.drawable.elimination_band5);
		Bitmap band6Bitmap = BitmapLoader.loadBitmap(mContext, R.drawable.elimination_band6);
		Bitmap band7Bitmap = BitmapLoader.loadBitmap(mContext, R.drawable.elimination_band7);
		bitmapList.add(band1Bitmap);
		bitmapList.add(band2Bitmap);
		bitmapList.add(band3Bitmap);
		bitmapList.add(band4Bitmap);
		bitmapList.add(band5Bitmap);
		bitmapList.add(band6Bitmap);
		bitmapList.add(band7Bitmap);
		
		// Every pool holds three views, so at most three copies of one ribbon are in flight at
		// once; the two numbers are passed to ViewScaleHelper.setViewSize as width and height.
		ImageViewCapsule capsule1 = new ImageViewCapsule(bitmapList.get(0), mContext, 21, 23, 3);
		ImageViewCapsule capsule2 = new ImageViewCapsule(bitmapList.get(1), mContext, 23, 22, 3);
		ImageViewCapsule capsule3 = new ImageViewCapsule(bitmapList.get(2), mContext, 25, 18, 3);
		ImageViewCapsule capsule4 = new ImageViewCapsule(bitmapList.get(3), mContext, 26, 24, 3);
		ImageViewCapsule capsule5 = new ImageViewCapsule(bitmapList.get(4), mContext, 23, 17, 3);
		ImageViewCapsule capsule6 = new ImageViewCapsule(bitmapList.get(5), mContext, 21, 14, 3);
		ImageViewCapsule capsule7 = new ImageViewCapsule(bitmapList.get(6), mContext, 41, 44, 3);
		capsuleList.add(capsule1);
		capsuleList.add(capsule2);
		capsuleList.add(capsule3);
		capsuleList.add(capsule4);
		capsuleList.add(capsule5);
		capsuleList.add(capsule6);
		capsuleList.add(capsule7);
		
		produceTask = new Runnable() {
			@Override
			public void run() {
				Random ran = new Random();
				while (!interrupted) {
					// nextInt(700) yields 0 to 699, which is used as the sleep in milliseconds.
					int sleepSeconds = ran.nextInt(700);
					LogUtil.debug("EliminationGame", "Thread Sleep: " + sleepSeconds);
					long sleepMillis = sleepSeconds;
					try {
						// An interrupt from stopAnim cuts the sleep short, is logged and ends
						// the loop.
						Thread.sleep(sleepMillis);
					} catch (InterruptedException e) {
						LogUtil.error("EliminationGame", "Thread Sleep Interrupted!");
						break;
					}
					// Views may only be touched on the handler's thread, so the spawn step is
					// posted rather than run here.
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							ImageViewCapsule capsule;
							double rand = Math.random();
							
							// The thresholds split the range into seven bands of about 14 to 15%
							// each; for example rand 0.50 passes 0.42 but is below 0.57, so pool 3
							// is used.
							if (rand < 0.14) {
								capsule = capsuleList.get(0);
							} else if (rand < 0.28) {
								capsule = capsuleList.get(1);
							} else if (rand < 0.42) {
								capsule = capsuleList.get(2);
							} else if (rand < 0.57) {
								capsule = capsuleList.get(3);
							} else if (rand < 0.71) {
								capsule = capsuleList.get(4);
							} else if (rand < 0.85) {
								capsule = capsuleList.get(5);
							} else {
								capsule = capsuleList.get(6);
							}
							
							ImageView imageView;
							// A null result means all three views of that pool are still in
							// flight, and this spawn is skipped.
							if ((imageView = capsule.getUsableImageView()) != null) {
								if (Math.random() < 0.10) {
									new FreeFallAnimator(BandFlyingBackgroundView.this).animate(imageView);
								} else {
									new XSinAnimator(BandFlyingBackgroundView.this).animate(imageView);
								}
							}
						}
					});
				}
			}
		};
		
	}
	
	/**
	 * The same bitmaps back every pooled view, so this belongs after stopAnim; bitmaps already
	 * recycled are skipped, so repeated calls do nothing more.
	 */
	public void recycleBitmaps() {
		if (bitmapList != null) {
			for (Bitmap bitmap : bitmapList) {
				if (!bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
		}
	}
	
	/**
	 * The flag is reset before scheduling so the new loop runs, and removeAllViews drops any
	 * ribbons still attached.
	 */
	public void startAnim() {
		interrupted = false;
		removeAllViews();
		// Each start makes a new executor; the producer runs on it until stopAnim shuts it
		// down.
		exec = Executors.newSingleThreadScheduledExecutor();
		// produceTask is set by initView; without it the executor rejects the task.
		exec.schedule(produceTask, 0, TimeUnit.MILLISECONDS);
	}
	public void stopAnim() {
		// shutdownNow interrupts the producer's sleep, which ends its loop.
		interrupted = true;
		if (exec != null) {
			exec.shutdownNow();
		}
		// Ribbons removed here still have their delayed cleanup pending, which later sets their
		// tags back to true so the pools can reuse them.
		removeAllViews();
	}
}
