/*
 * Runs an on-screen guide on an absolute layout. show lays out a mascot image, a backboard and two
 * text lines, and times their entry on one single-thread scheduler whose tasks hop to the
 * activity's UI thread. After one second, taps go to a listener that checks guide flags in shared
 * preferences and either swaps the text, advances to showGuideStep, or ends the activity through
 * finishGuide. showGuideStep replaces the content with a highlighted target chosen by the guide
 * code, plus an animated hand and ripple circle whose clicks go to the caller's listener. For code
 * 7, startGoldRain drops coin images while a handler counts the pending coins into the user's
 * balance; the ScheduledFuture fields are shared across these stages and stopped by cancelTasks or
 * detaching.
 */
package com.belvitro.assistant.guide;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilatec.platform.R;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.cache.GameViewInfo;
import com.belvitro.assistant.cache.PkGoldCache;
import com.belvitro.assistant.config.Constant;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.util.ClickUtil;
import com.belvitro.assistant.util.LogUtil;
import com.belvitro.assistant.util.UserInfoReceiver;
import com.belvitro.assistant.util.ViewScaleHelper;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class Micro5GuideView extends AbsoluteLayout {

	public static final int DEFAULT_MODE = 1;

	public Micro5GuideView(Context context) {
		super(context);
	}

	public Micro5GuideView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Micro5GuideView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Host activity from show; every scheduled task posts its view work through its runOnUiThread,
	 * and finishGuide ends it.
	 */
	private Activity activity;

	/**
	 * Five ripple frames that showGuideStep's hand loop shows one per 100 ms tick once the hand
	 * has arrived.
	 */
	static final int[] circleFrames = { R.drawable.img_circle_01, R.drawable.img_circle_02,
			R.drawable.img_circle_03, R.drawable.img_circle_04, R.drawable.img_circle_05, };
	/**
	 * Intro frames played once, 100 ms apart, from show; the sixth entry repeats frame 04, so the
	 * mascot rests on that pose until the first blink at 600 ms.
	 */
	static final int[] micro5Frames = { R.drawable.img_micro5_01, R.drawable.img_micro5_02,
			R.drawable.img_micro5_03, R.drawable.img_micro5_04, R.drawable.img_micro5_05,
			R.drawable.img_micro5_04, };

	/**
	 * Two blinks of four frames each, played every 8 s at 150 ms per frame (1.2 s in all); each
	 * blink returns to frame 04, the pose the intro ends on.
	 */
	static final int[] blinkFrames = { R.drawable.img_micro5_blink01,
			R.drawable.img_micro5_blink02, R.drawable.img_micro5_blink01, R.drawable.img_micro5_04,
			R.drawable.img_micro5_blink01, R.drawable.img_micro5_blink02,
			R.drawable.img_micro5_blink01, R.drawable.img_micro5_04, };

	private ImageView micro5Image;

	private ObjectAnimator slideXAnimator;
	private ObjectAnimator slideYAnimator;
	private LinearInterpolator linearInterpolator = new LinearInterpolator();
	private AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator(1.0f);
	private RelativeLayout backboard;
	private TextView topText;
	private TextView bottomText;
	/**
	 * Backboard fade, kept so cancelTasks can stop it.
	 */
	private AlphaAnimation revealAnimation;

	private ImageButton actionButton;
	private TextView goldText;
	/**
	 * Resting button size read in showGuideStep; startButtonPulse always scales from these, so the
	 * pulse never compounds.
	 */
	private int buttonWidth, buttonHeight;
	/**
	 * Coins still to credit; GoldCountHandler moves them into currentGold and finally into the
	 * user's gold.
	 */
	private int pendingGold;
	private long currentGold;
	private int[] gameViewLocation;
	/**
	 * goldTextX/Y start at the game view location and are shifted in show's delayed runnable;
	 * goldTextOffsetX is half of text width minus screen width, negative when the text is
	 * narrower.
	 */
	private int goldTextY, goldTextX;
	private int goldTextOffsetX;

	private FrameLayout goldContainer;

	private ImageView circleView;
	private ImageView handView;
	/**
	 * targetPoint places the highlighted target, clickPoint plus cursorOffset is the ripple
	 * centre, and guideCode picks what showGuideStep draws.
	 */
	private Point targetPoint;
	private Point clickPoint;
	private Point cursorOffset;
	private int guideCode;

	private View.OnClickListener clickListener;

	/**
	 * Counts pendingGold into currentGold over 31 messages of type 1, posted every 50 ms from the
	 * scheduler thread by goldCountTask; they are handled on the looper of the thread that created
	 * the handler in show. Example: 1000 pending gives a step of 33, stages 0 to 29 move 990, and
	 * stage 30 adds the last 10.
	 */
	static class GoldCountHandler extends Handler {

		/**
		 * Progress through the count, 0 to 30; set back to 0 after the final credit.
		 */
		private volatile int stage = 0;
		private volatile int stepGold = 0;

		/**
		 * Weak reference so queued messages do not keep the view alive.
		 */
		private WeakReference<Micro5GuideView> viewRef;

		public GoldCountHandler(Micro5GuideView view) {
			viewRef = new WeakReference<Micro5GuideView>(view);
		}

		@Override
		public void handleMessage(Message msg) {
			Micro5GuideView view = viewRef.get();
			switch (msg.what) {
			case 1:
				if (stage == 0) {
					// Integer division: fewer than 30 pending coins gives a step of 0, so
					// everything is credited at stage 30.
					stepGold = view.pendingGold / 30;
					LogUtil.debug("MatchFragment", "countStep:" + stepGold);
					view.pendingGold -= stepGold;
					view.currentGold += stepGold;
					stage++;

					// Shifts goldText by goldTextOffsetX from its current window x; its text is
					// only replaced from stage 1 on.
					int[] locations = new int[2];
					view.goldText.getLocationInWindow(locations);
					int x = locations[0];
					x += view.goldTextOffsetX;

					AbsoluteLayout.LayoutParams param = (AbsoluteLayout.LayoutParams) view.goldText
							.getLayoutParams();
					param.x = x;

					view.goldText.setLayoutParams(param);
				} else if (stage < 30) {
					view.pendingGold -= stepGold;
					view.currentGold += stepGold;
					// Replaces the pending-coin wording set in show with the running balance.
					view.goldText.setText("K币" + "  " + MyUserInfo.NumToString(view.currentGold));
					LogUtil.debug("MatchFragment", "K币" + "  " + view.currentGold);
					stage++;
				} else if (stage == 30) {
					// Adds the remainder left by the integer step, so the total credited equals
					// the starting pendingGold exactly.
					view.currentGold += view.pendingGold;
					view.pendingGold = 0;
					view.goldText.setText("K币" + "  " + MyUserInfo.NumToString(view.currentGold));
					LogUtil.debug("MatchFragment", String.valueOf(stage));
					// Stops further messages at the source; the balance is then written to the
					// current user, saved through SaveToPerference and announced with sendRefresh.
					view.goldCountTask.cancel(true);

					((MyUserInfo) MyUserInfo._currentUser).gold = view.currentGold;
					// save user info
					MyUserInfo._currentUser.SaveToPerference();
					UserInfoReceiver.sendRefresh();

					stage = 0;
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Builds the intro and starts its timeline: slide-in and intro frames from 0 ms, backboard
	 * fade at 500 ms, top text at 600 ms, bottom text at 1200 ms, taps accepted from 1000 ms, and
	 * a blink at 600 ms and then every 8 s. The points and code are kept for showGuideStep; code 7
	 * also prepares the button, coin label and handler that showGuideStep and startGoldRain rely
	 * on.
	 */
	public void show(Activity activity, Point viewPt, Point ptClickTo, int topTextID,
			int bottomTextID, Point ptCursorOffset, int code, View.OnClickListener onClickListener) {

		this.activity = activity;
		this.targetPoint = viewPt;
		this.clickPoint = ptClickTo;
		this.cursorOffset = ptCursorOffset;
		this.guideCode = code;
		this.clickListener = onClickListener;

		// Clears children from an earlier call so repeated calls do not stack views.
		removeAllViews();

		// Only code 7 builds actionButton and goldText; showGuideStep's code 7 case and
		// startGoldRain assume they exist.
		if (code == 7) {
			actionButton = new ImageButton(getContext());
			actionButton.setBackgroundResource(R.drawable.btn_clicktoget);
			this.addView(actionButton);
			ViewScaleHelper.setAbsoluteLayoutBoundsScaledSize(actionButton, viewPt.x, viewPt.y,
					222, 60);

			final GameViewInfo localConstant = GameViewInfo.getInstance();

			goldText = new TextView(getContext());
			// Both amounts are read once here; GoldCountHandler works from these copies.
			pendingGold = PkGoldCache.getInstance().getPkGold();
			currentGold = ((MyUserInfo) MyUserInfo._currentUser).gold;
			goldText.setText("未领K币: " + MyUserInfo.NumToString(pendingGold));
			goldText.setTextColor(getResources().getColor(R.color.pkgolds_unget));
			goldText.setTextSize(13);
			this.addView(goldText, -2, -2);

			gameViewLocation = localConstant.getGameViewLocation();

			goldTextX = gameViewLocation[0];

			goldTextY = gameViewLocation[1];

			// getWidth is only non-zero after goldText is laid out, hence the delay. Example: on a
			// 1080-wide screen, a 200-wide label gives an offset of -440, placing it 440 right of
			// the game view's x; y drops the status bar height, the top of the visible display
			// frame.
			goldText.postDelayed(new Runnable() {
				@Override
				public void run() {
					goldTextOffsetX = (goldText.getWidth() - localConstant.getScreenWidth()) / 2;

					Rect frame = new Rect();
					activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
					int statusBarHeight = frame.top;

					goldTextX -= goldTextOffsetX;
					goldTextY -= statusBarHeight;

					AbsoluteLayout.LayoutParams param = (AbsoluteLayout.LayoutParams) goldText
							.getLayoutParams();
					param.x = goldTextX;
					param.y = goldTextY;
					param.width = -2;
					param.height = -2;
					goldText.setLayoutParams(param);
				}
			}, 100);

			goldHandler = new GoldCountHandler(this);
		}

		// Backboard and both text lines start invisible; the scheduled tasks below reveal them in
		// order.
		backboard = new RelativeLayout(getContext());
		backboard.setBackgroundResource(R.drawable.img_micro5_backboard);
		backboard.setVisibility(View.INVISIBLE);
		addView(backboard);
		ViewScaleHelper.setAbsoluteLayoutBounds(backboard, 265, 996, 774, 283);

		topText = new TextView(getContext());
		topText.setText(getResources().getText(topTextID));
		topText.setTextColor(getResources().getColor(R.color.guide_text_color));
		ViewScaleHelper.scaleViewTree(getResources(), topText, true);
		topText.setVisibility(View.INVISIBLE);
		addView(topText);
		ViewScaleHelper.setAbsoluteLayoutBounds(topText, 390, 1052, 645, 100);

		bottomText = new TextView(getContext());
		bottomText.setText(getResources().getText(bottomTextID));
		bottomText.setTextColor(getResources().getColor(R.color.guide_text_color));
		ViewScaleHelper.scaleViewTree(getResources(), bottomText, true);
		bottomText.setVisibility(View.INVISIBLE);
		addView(bottomText);
		ViewScaleHelper.setAbsoluteLayoutBounds(bottomText, 390, 1164, 645, 100);

		micro5Image = new ImageView(getContext());
		micro5Image.setBackgroundResource(R.drawable.img_micro5_01);
		addView(micro5Image);
		ViewScaleHelper.setAbsoluteLayoutBounds(micro5Image, 0, 851, 410, 469);
		// 图片X方向位移动画
		slideXAnimator = ObjectAnimator.ofFloat(micro5Image, "translationX", (float) (-330.0 * Constant.widthScale), 0);
		// X moves at a constant rate while Y accelerates, so the mascot arrives from the upper
		// left along a curve.
		slideXAnimator.setInterpolator(linearInterpolator);
		// 图片Y方向据顶部位移动画
		slideYAnimator = ObjectAnimator.ofFloat(micro5Image, "translationY",
				(float) (-373.0 * Constant.widthScale), 0);
		slideYAnimator.setInterpolator(accelerateInterpolator);
		// 动画集合
		introAnimSet = new AnimatorSet();
		// A duration set on the AnimatorSet applies to both animators, so both finish in 300 ms.
		introAnimSet.setDuration(300);
		introAnimSet.play(slideXAnimator).with(slideYAnimator);
		introAnimSet.start();

		// Detaching shuts the scheduler down and nulls it, so it is rebuilt here when needed.
		if (scheduler == null) {
			scheduler = Executors.newSingleThreadScheduledExecutor();
		}

		// Shows frames 0 to 5 at 100 ms intervals and cancels itself when the index reaches 6; the
		// != 6 check skips ticks already queued on the UI thread before the cancel.
		introFrameTask = scheduler.scheduleWithFixedDelay(new Runnable() {
			@Override
			public void run() {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (introFrameIndex.get() != 6) {
							micro5Image.setBackgroundResource(micro5Frames[introFrameIndex.get()]);
							introFrameIndex.addAndGet(1);
							if (introFrameIndex.get() >= 6)
								introFrameTask.cancel(true);
						}
					}
				});
			}
		}, 0, 100, TimeUnit.MILLISECONDS);

		// Starts at 500 ms, once the slide-in has ended; fillAfter keeps the backboard opaque
		// after the 500 ms fade.
		backboardShowTask = this.scheduler.schedule(new Runnable() {
			@Override
			public void run() {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						backboard.setVisibility(View.VISIBLE);
						revealAnimation = new AlphaAnimation(0.0f, 1.0f);
						revealAnimation.setDuration(500);
						revealAnimation.setFillAfter(true);
						backboard.startAnimation(revealAnimation);
					}
				});
			}
		}, 500, TimeUnit.MILLISECONDS);

		// TextShowTask reveals the two lines at 600 and 1200 ms and cancels itself on its third
		// run at 1800 ms.
		textShowTask = this.scheduler.scheduleAtFixedRate(new Runnable() {
			@Override
			public void run() {
				activity.runOnUiThread(new TextShowTask());
			}
		}, 600, 600, TimeUnit.MILLISECONDS);

		// 1s 后变成可点击
		this.scheduler.schedule(new Runnable() {
			@Override
			public void run() {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// guideClickHandler read its guide flags when the view was constructed,
						// not at tap time.
						setOnClickListener(guideClickHandler);
					}
				});
			}
		}, 1000, TimeUnit.MILLISECONDS);

		// Every 8 s from 600 ms, starts a fresh blinkTask at 150 ms per frame; BlinkFrameTask
		// cancels it after eight frames, so each blink ends well before the next.
		blinkScheduleTask = this.scheduler.scheduleAtFixedRate(new Runnable() {
			@Override
			public void run() {
				blinkTask = scheduler.scheduleWithFixedDelay(new Runnable() {
					public void run() {
						activity.runOnUiThread(new BlinkFrameTask());
					}
				}, 0, 150, TimeUnit.MILLISECONDS);
			}
		}, 600, 8000, TimeUnit.MILLISECONDS);
	}

	/**
	 * Besides cancelTasks, shutdownNow also ends goldRainTask and goldCountTask, which that list
	 * does not cover; nulling the scheduler lets a later show, showGuideStep or startGoldRain
	 * create a new one.
	 */
	@Override
	protected void onDetachedFromWindow() {
		cancelTasks();
		if (scheduler != null) {
			scheduler.shutdownNow();
			scheduler = null;
		}

		super.onDetachedFromWindow();

	}

	@Override
	protected void onAttachedToWindow() {

		super.onAttachedToWindow();

	}

	/**
	 * Needs circleView from showGuideStep and actionButton from show with code 7.
	 */
	public void setButtonsClickable(boolean isEnable) {
		circleView.setClickable(isEnable);
		actionButton.setClickable(isEnable);
	}

	/**
	 * Starts at most one pulse task. Every 200 ms the button cycles through 1, 1.17, 1.2 and 1.17
	 * times its resting size, 800 ms per cycle, and each larger size moves the origin back by half
	 * the growth so it grows about its centre. Example: a 222-wide button at x 100 becomes 259
	 * wide at x 81.
	 */
	private void startButtonPulse() {
		if (buttonPulseTask == null) {
			buttonPulseTask = scheduler.scheduleWithFixedDelay(new Runnable() {
				@Override
				public void run() {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {

							// Wrapping before reading keeps the step in 0 to 3, although it is
							// only ever incremented.
							wrapPulseStep();
							int w, h;

							if (pulseStep.get() == 0) {
								w = buttonWidth;
								h = buttonHeight;
								ViewScaleHelper.setAbsoluteLayoutBoundsRaw(actionButton,
										targetPoint.x, targetPoint.y, w, h);
							} else if (pulseStep.get() == 1) {
								w = (int) (buttonWidth * 1.17);
								h = (int) (buttonHeight * 1.17);
								ViewScaleHelper.setAbsoluteLayoutBoundsRaw(actionButton,
										(int) (targetPoint.x - buttonWidth * 0.085),
										(int) (targetPoint.y - buttonHeight * 0.085), w,
										h);
							} else if (pulseStep.get() == 2) {
								w = (int) (buttonWidth * 1.2);
								h = (int) (buttonHeight * 1.2);
								ViewScaleHelper.setAbsoluteLayoutBoundsRaw(actionButton,
										(int) (targetPoint.x - buttonWidth * 0.1),
										(int) (targetPoint.y - buttonHeight * 0.1), w, h);
							} else {
								w = (int) (buttonWidth * 1.17);
								h = (int) (buttonHeight * 1.17);
								ViewScaleHelper.setAbsoluteLayoutBoundsRaw(actionButton,
										(int) (targetPoint.x - buttonWidth * 0.085),
										(int) (targetPoint.y - buttonHeight * 0.085), w,
										h);
							}
							incrementPulseStep();
						}
					});
				}

				private void incrementPulseStep() {
					pulseStep.addAndGet(1);
				}

				private void wrapPulseStep() {
					pulseStep.set(pulseStep.get() % 4);
				}
			}, 0, 200, TimeUnit.MILLISECONDS);
		}

	}

	// 绘制游戏帧 游戏按钮 circleView handView
	public void showGuideStep() {
		// Clears the intro, draws the target for guideCode, centres the ripple on clickPoint plus
		// cursorOffset with the hand just up-left of it, and starts handTask; clicks on the circle
		// go to the listener passed to show.
		cancelTasks();
		this.removeAllViews();

		ImageView gameFrameIv = null;
		switch (guideCode) {
		case 1:
			// 游戏帧
			gameFrameIv = new ImageView(getContext());
			gameFrameIv.setBackgroundResource(R.drawable.ic_game_shine);
			this.addView(gameFrameIv);

			// Converts the game view's top offset into this layout's coordinates by subtracting
			// the status bar height.
			int y = GameViewInfo.getInstance().getTopOffset();
			Rect frame = new Rect();
			activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			int statusBarHeight = frame.top;

			y -= statusBarHeight;

			AbsoluteLayout.LayoutParams param = (AbsoluteLayout.LayoutParams) gameFrameIv
					.getLayoutParams();
			// Design units scaled by widthScale; ceil keeps the size from rounding down.
			param.x = (int) (328 * Constant.widthScale);
			param.y = (int) (y + 536 * Constant.widthScale);
			param.width = (int) Math.ceil(421 * Constant.widthScale);
			param.height = (int) Math.ceil(467 * Constant.widthScale);

			gameFrameIv.setLayoutParams(param);

			// Fades 1 to 0 to 1 every 2 s, repeating until cancelTasks cancels pulseAnimator.
			pulseAnimator = ObjectAnimator.ofFloat(gameFrameIv, "alpha", 1f, 0f, 1f);
			pulseAnimator.setRepeatMode(ObjectAnimator.RESTART);
			pulseAnimator.setRepeatCount(ObjectAnimator.INFINITE);
			pulseAnimator.setDuration(2000);
			pulseAnimator.start();

			break;
		case 2:
			// PK按钮
			ImageView pkBtnIv = new ImageView(getContext());
			pkBtnIv.setBackgroundResource(R.drawable.pk_pkbtn);
			this.addView(pkBtnIv);
			// 矩形帧闪烁
			ImageView pkBtnFrameIv = new ImageView(getContext());
			pkBtnFrameIv.setBackgroundResource(R.drawable.btn_pk_shine);
			this.addView(pkBtnFrameIv);

			ViewScaleHelper
					.setAbsoluteLayoutBoundsScaledSize(pkBtnIv, targetPoint.x, targetPoint.y,
							225, 66);
			// The frame is larger than the button and starts 11 units up and to the left of it, so
			// it surrounds the button.
			ViewScaleHelper.setAbsoluteLayoutBoundsScaledSize(pkBtnFrameIv, targetPoint.x - 11,
					targetPoint.y - 11, 252, 94);

			pulseAnimator = ObjectAnimator.ofFloat(pkBtnFrameIv, "alpha", 1f, 0f, 1f);
			pulseAnimator.setRepeatMode(ObjectAnimator.RESTART);
			pulseAnimator.setRepeatCount(ObjectAnimator.INFINITE);
			pulseAnimator.setDuration(2000);
			pulseAnimator.start();

			break;

		case 5:
			// 提交成绩按钮
			ImageView submitScoreIv = new ImageView(getContext());
			submitScoreIv.setBackgroundResource(R.drawable.guide_btn_submitscore_released);
			this.addView(submitScoreIv);
			// 矩形帧闪烁
			ImageView submitScoreFrameIv = new ImageView(getContext());
			submitScoreFrameIv.setBackgroundResource(R.drawable.btn_submit_shine);
			this.addView(submitScoreFrameIv);

			ViewScaleHelper.setAbsoluteLayoutBoundsScaledSize(submitScoreIv, targetPoint.x,
					targetPoint.y, 343, 132);
			ViewScaleHelper.setAbsoluteLayoutBoundsScaledSize(submitScoreFrameIv, targetPoint.x,
					targetPoint.y, 343, 132);

			pulseAnimator = ObjectAnimator.ofFloat(submitScoreFrameIv, "alpha", 1f, 0f, 1f);
			pulseAnimator.setRepeatMode(ObjectAnimator.RESTART);
			pulseAnimator.setRepeatCount(ObjectAnimator.INFINITE);
			pulseAnimator.setDuration(2000);
			pulseAnimator.start();

			break;

		case 6:
			// 返回按钮
			ImageView backIv = new ImageView(getContext());
			backIv.setBackgroundResource(R.drawable.back2);
			this.addView(backIv);

			ViewScaleHelper.setAbsoluteLayoutBoundsScaledSize(backIv, targetPoint.x, targetPoint.y,
					180, 134);

			// Code 6 loads the pending coins that show reads for code 7.
			PkGoldCache.getInstance().loadPkGolds();
			break;

		case 7:
			// Both views were built by show with code 7 and detached by removeAllViews above;
			// re-adding keeps their layout params, whose size becomes the pulse base.
			this.addView(actionButton);

			this.addView(goldText);

			AbsoluteLayout.LayoutParams params = (LayoutParams) actionButton.getLayoutParams();
			buttonWidth = params.width;
			buttonHeight = params.height;
			startButtonPulse();

			// Overlay for the coin rain, at the game view's position less the status bar height,
			// sized 1080x1920 with widthScale applied to both axes.
			goldContainer = new FrameLayout(getContext());
			this.addView(goldContainer, -1, -1);

			int[] location1 = GameViewInfo.getInstance().getGameViewPosition();
			int xx = location1[0], yy = location1[1];
			Rect framee = new Rect();
			activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(framee);
			int statusBarHeightt = framee.top;

			yy -= statusBarHeightt;
			LogUtil.error("Guide", "GuideView   x: " + xx + "  y: " + yy);
			AbsoluteLayout.LayoutParams paramm = (AbsoluteLayout.LayoutParams) goldContainer
					.getLayoutParams();
			paramm.x = xx;
			paramm.y = yy;
			paramm.width = (int) (1080 * Constant.widthScale);
			paramm.height = (int) (1920 * Constant.widthScale);

			goldContainer.setLayoutParams(paramm);

			break;

		default:
			break;
		}

		// Example: clickPoint (500, 800) with cursorOffset (20, 30) centres the circle at (520,
		// 830); at widthScale 1 the hand goes to (506, 813) and the 268 box starts at (386, 696).
		Point ptCircle = new Point(clickPoint.x + cursorOffset.x, clickPoint.y + cursorOffset.y);
		final Point ptHandTo = new Point((int) (ptCircle.x + -14 * Constant.widthScale),
				(int) (ptCircle.y + -17 * Constant.widthScale));

		circleView = new ImageView(getContext());
		circleView.setBackgroundResource(circleFrames[0]);
		this.addView(circleView);

		ViewScaleHelper.setAbsoluteLayoutBoundsScaledSize(circleView,
				(int) (ptCircle.x - 134 * Constant.widthScale),
				(int) (ptCircle.y - 134 * Constant.widthScale), 268, 268);

		handView = new ImageView(getContext());
		handView.setBackgroundResource(R.drawable.guide_hand);
		this.addView(handView);

		ViewScaleHelper.setAbsoluteLayoutBoundsScaledSize(handView, ptHandTo.x, ptHandTo.y, 139,
				138);

		// Hidden until the hand finishes its approach.
		circleView.setAlpha(0.0f);

		if (scheduler == null) {
			scheduler = Executors.newSingleThreadScheduledExecutor();
		}

		// Every 100 ms after 500 ms, the hand moves 20 units per tick toward ptHandTo (from 80 on
		// the first pass: 60, 40, 20, 0; from 100 later: five ticks). The circle then shows and
		// steps through its five frames one per tick, and the tick after the last frame hides it
		// and pushes the hand back to +100.
		handTask = scheduler.scheduleWithFixedDelay(new Runnable() {
			int frameIndex = 0;
			int handOffset = (int) (80);

			@Override
			public void run() {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (frameIndex >= circleFrames.length) {
							frameIndex = 0;
							circleView.setAlpha(0f);

							handOffset = (int) (100);
							handView.setX(ptHandTo.x + handOffset);
							handView.setY(ptHandTo.y + handOffset);
						} else {
							if (circleView.getAlpha() == 1f) {
								circleView.setBackgroundResource(circleFrames[frameIndex]);
							}
							if (handOffset == 0f) {
								circleView.setAlpha(1f);
								circleView.setBackgroundResource(circleFrames[frameIndex]);
								frameIndex++;
							} else {
								handOffset -= 20;
								handView.setX(ptHandTo.x + handOffset);
								handView.setY(ptHandTo.y + handOffset);
							}
						}
					}
				});
			}
		}, 500, 100, TimeUnit.MILLISECONDS);

		circleView.setOnClickListener(clickListener);

	}

	/**
	 * Created only by show with code 7; startGoldRain posts to it.
	 */
	private GoldCountHandler goldHandler;
	// ------ task references ------
	private ScheduledExecutorService scheduler;
	private ScheduledFuture<?> textShowTask;
	private ScheduledFuture<?> textFadeTask;
	private ScheduledFuture<?> introFrameTask;
	private ScheduledFuture<?> backboardShowTask;
	private ScheduledFuture<?> blinkScheduleTask;
	private ScheduledFuture<?> blinkTask;
	private ScheduledFuture<?> handTask;
	private ScheduledFuture<?> buttonPulseTask;
	private ScheduledFuture<?> goldRainTask;

	private ScheduledFuture<?> goldCountTask;

	private AlphaAnimation topTextAnim;
	private AlphaAnimation bottomTextAnim;

	private AnimatorSet introAnimSet;
	private ObjectAnimator pulseAnimator;

	/**
	 * Step counters changed from UI-thread runnables: introFrameIndex stays at 6 after the intro,
	 * topTextStep and textRefreshStep reset when their task ends, blinkFrameIndex resets after
	 * each blink, and pulseStep wraps modulo 4.
	 */
	private AtomicInteger introFrameIndex = new AtomicInteger(0);
	private AtomicInteger topTextStep = new AtomicInteger(0);
	private AtomicInteger textRefreshStep = new AtomicInteger(0);
	private AtomicInteger blinkFrameIndex = new AtomicInteger(0);
	private AtomicInteger pulseStep = new AtomicInteger(0);

	// used for stopping task
	public void cancelTasks() {
		// Futures are cancelled only while a scheduler exists; goldRainTask and goldCountTask end
		// on their own, after 60 drops and at count stage 30.
		if (scheduler != null) {
			if (textShowTask != null) {
				textShowTask.cancel(true);
				textShowTask = null;
			}

			if (introFrameTask != null) {
				introFrameTask.cancel(true);
				introFrameTask = null;
			}

			if (backboardShowTask != null) {
				backboardShowTask.cancel(true);
				backboardShowTask = null;
			}

			if (blinkScheduleTask != null) {
				blinkScheduleTask.cancel(true);
				blinkScheduleTask = null;
			}

			if (blinkTask != null) {
				blinkTask.cancel(true);
				blinkTask = null;
			}

			if (textFadeTask != null) {
				textFadeTask.cancel(true);
				textFadeTask = null;
			}

			if (handTask != null) {
				handTask.cancel(true);
				handTask = null;
			}

			if (buttonPulseTask != null) {
				buttonPulseTask.cancel(true);
				buttonPulseTask = null;
			}
		}

		// View animations and animators are cancelled whether or not a scheduler exists.
		if (topTextAnim != null) {
			topTextAnim.cancel();
			topTextAnim = null;
		}

		if (bottomTextAnim != null) {
			bottomTextAnim.cancel();
			bottomTextAnim = null;
		}

		if (introAnimSet != null)
			introAnimSet.cancel();

		if (revealAnimation != null)
			revealAnimation.cancel();

		if (pulseAnimator != null)
			pulseAnimator.cancel();
	}

	/**
	 * On the UI thread, the first run fades in the top line and the second the bottom line; the
	 * third cancels the task and resets the step.
	 */
	class TextShowTask implements Runnable {

		@Override
		public void run() {
			if (topTextStep.get() == 0) {
				topText.setVisibility(View.VISIBLE);
				topTextAnim = new AlphaAnimation(0.0f, 1.0f);
				topTextAnim.setDuration(500);
				topTextAnim.setFillAfter(true);
				topText.startAnimation(topTextAnim);

				topTextStep.addAndGet(1);
			} else if (topTextStep.get() == 1) {
				bottomText.setVisibility(View.VISIBLE);
				topTextAnim = new AlphaAnimation(0.0f, 1.0f);
				topTextAnim.setDuration(500);
				topTextAnim.setFillAfter(true);
				// The bottom fade replaces the top one in topTextAnim, so cancelTasks reaches it
				// through that field.
				bottomText.setAnimation(topTextAnim);

				topTextStep.addAndGet(1);
			} else if (textShowTask != null) {
				textShowTask.cancel(true);
				textShowTask = null;
				topTextStep.set(0);
			}
		}
	}

	class BlinkFrameTask implements Runnable {

		@Override
		public void run() {

			// The index runs 0 to 7; at 8 it resets and cancels blinkTask, so each scheduled blink
			// shows all eight frames once.
			micro5Image.setBackgroundResource(blinkFrames[blinkFrameIndex.get()]);
			blinkFrameIndex.addAndGet(1);
			if (blinkFrameIndex.get() == 8) {
				blinkFrameIndex.set(0);
				if (blinkTask != null) {
					blinkTask.cancel(true);
					blinkTask = null;
				}
			}
		}

	}

	/**
	 * The three flags are read once, when the view and thus this listener is constructed; later
	 * writes to the same preferences, such as finishGuide's guide8, are not seen by this instance.
	 */
	class GuideClickListener implements OnClickListener {
		private SharedPreferences prefs = MyApplication.instance.getSharedPreferences("guide",
				Activity.MODE_PRIVATE);

		private boolean guide1Done = prefs.getBoolean("guide1", false);
		private boolean guide7Done = prefs.getBoolean("guide7", false);
		private boolean guide8Done = prefs.getBoolean("guide8", false);

		@Override
		public void onClick(View v) {

			// Taps that ClickUtil.isFastClick flags are dropped.
			if (ClickUtil.isFastClick())
				return;

			// With guide 1 unfinished, taps stop while TextFadeTask swaps both lines, and
			// RestartClickListener takes over afterwards. If guide 7 is unfinished or guide 8 is
			// done, the tap advances to showGuideStep; only guide 7 done with guide 8 not done
			// ends the guide.
			if (!guide1Done) {
				setClickable(false);
				textFadeTask = scheduler.scheduleAtFixedRate(new Runnable() {
					@Override
					public void run() {
						activity.runOnUiThread(new TextFadeTask());
					}
				}, 0, 600, TimeUnit.MILLISECONDS);
			} else if (!guide7Done || guide8Done) {
				setClickable(false);
				Micro5GuideView.this.showGuideStep();
			} else {
				finishGuide();
			}
		}
	}

	/**
	 * Installed by TextFadeTask's last run; it goes straight to showGuideStep without the
	 * fast-click check or the flags.
	 */
	class RestartClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			Micro5GuideView.this.showGuideStep();
		}
	}

	/**
	 * Removes each coin from goldContainer when its animation ends, so the 60 coins do not pile
	 * up; the removal is posted because onAnimationEnd is called while the container is drawing.
	 */
	class GoldAnimationListener implements Animation.AnimationListener {

		/**
		 * Set right after construction to the coin view this listener removes.
		 */
		public View view;

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			final FrameLayout container = goldContainer;
			final View child = view;
			container.post(new Runnable() {
				@Override
				public void run() {
					container.removeView(child);
				}
			});
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

	}

	private GuideClickListener guideClickHandler = new GuideClickListener();

	/**
	 * After a first tap with guide 1 unfinished, runs every 600 ms: fade both lines out over 500
	 * ms, fade the new top text in at 600 ms and the bottom at 1200 ms, then on the fourth run
	 * cancel, reset and re-enable taps.
	 */
	class TextFadeTask implements Runnable {

		@Override
		public void run() {
			if (textRefreshStep.get() == 0) {
				ObjectAnimator topTextFadeAnim = ObjectAnimator.ofFloat(topText, "alpha",
						new float[] { 1f, 0f });
				topTextFadeAnim.setDuration(500);
				ObjectAnimator bottomTextFadeAnim = ObjectAnimator.ofFloat(bottomText, "alpha",
						new float[] { 1f, 0f });
				bottomTextFadeAnim.setDuration(500);
				topTextFadeAnim.start();
				bottomTextFadeAnim.start();

				textRefreshStep.addAndGet(1);
			} else if (textRefreshStep.get() == 1) {
				topText.setText(getResources().getText(R.string.guide_2_1));
				ObjectAnimator topTextAnim = ObjectAnimator.ofFloat(topText, "alpha",
						new float[] { 0f, 1f });
				topTextAnim.setDuration(500);
				topTextAnim.start();

				textRefreshStep.addAndGet(1);
			} else if (textRefreshStep.get() == 2) {
				bottomText.setText(getResources().getText(R.string.guide_2_2));
				ObjectAnimator bottomTextAnim = ObjectAnimator.ofFloat(bottomText, "alpha",
						new float[] { 0f, 1f });
				bottomTextAnim.setDuration(500);
				bottomTextAnim.start();

				textRefreshStep.addAndGet(1);
			} else {
				// A run already queued on the UI thread before the cancel finds the field null and
				// does nothing.
				if (textFadeTask != null) {
					textFadeTask.cancel(true);
					textFadeTask = null;
					textRefreshStep.set(0);
					LogUtil.debug("Guide", "textrefreshcount reset");
					setClickable(true);
					LogUtil.error("Guide", "clickable");
					setOnClickListener(new Micro5GuideView.RestartClickListener());
				}
			}
		}

	}

	/**
	 * commit writes guide8 synchronously, so the flag is stored before the activity returns
	 * RESULT_OK with code 8 and finishes.
	 */
	public void finishGuide() {
		SharedPreferences sp = MyApplication.instance.getSharedPreferences("guide",
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putBoolean("guide8", true);
		ed.commit();

		Intent intent = new Intent();
		intent.putExtra("code", 8);

		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

	/**
	 * Needs the code 7 setup from show and showGuideStep. Stops the pulse and removes the button,
	 * circle and hand. goldRainTask then drops 60 coins 20 ms apart (about 1.2 s), and
	 * goldCountTask posts a count message every 50 ms. The cached coins reset after 1200 ms, the
	 * length of the rain, and the receive sound plays at once.
	 */
	public void startGoldRain() {

		// button功能失效 停动画
		if (buttonPulseTask != null) {
			buttonPulseTask.cancel(true);
			buttonPulseTask = null;
		}

		setButtonsClickable(false);

		removeView(actionButton);
		removeView(circleView);
		removeView(handView);

		// Four bitmaps decoded once and shared by every coin view.
		final Bitmap bmpgold1 = BitmapFactory.decodeResource(getResources(),
				R.drawable.mypkrecvgold1);
		final Bitmap bmpgold2 = BitmapFactory.decodeResource(getResources(),
				R.drawable.mypkrecvgold2);
		final Bitmap bmpgold3 = BitmapFactory.decodeResource(getResources(),
				R.drawable.mypkrecvgold3);
		final Bitmap bmpgold4 = BitmapFactory.decodeResource(getResources(),
				R.drawable.mypkrecvgold4);

		int[] locview = new int[2];
		goldContainer.getLocationOnScreen(locview);

		// Coins start a full screen height below their end point. Their target x band is 200
		// scaled units wide, centred on the screen centre less 44 scaled units, half of an 88-unit
		// coin.
		final int fromY = Constant.screenHeight;
		final int width = (int) (0.5 * Constant.screenWidth);
		final int toX = (int) (Constant.screenWidth / 2 - 88 / 2 * Constant.widthScale);
		final int towidth = (int) (200 * Constant.widthScale);
		if (scheduler == null)
			scheduler = Executors.newSingleThreadScheduledExecutor();
		goldRainTask = scheduler.scheduleAtFixedRate(new Runnable() {
			int goldDropCount = 0;

			@Override
			public void run() {
				// After 60 drops the task cancels itself and makes sure the pulse stays stopped.
				if (goldDropCount < 60) {
					goldDropCount++;
					activity.runOnUiThread(new Runnable() {
						public void run() {

							ImageView imggold = new ImageView(getContext());
							// Each quarter of the random range picks one bitmap: the first two at
							// 88x88, the last two at 44x44.
							double rand = Math.random();
							if (rand < 0.25) {
								imggold.setImageBitmap(bmpgold1);
								ViewScaleHelper.setViewSize(88, 88, imggold);
							} else if (rand < 0.5) {
								imggold.setImageBitmap(bmpgold2);
								ViewScaleHelper.setViewSize(88, 88, imggold);
							} else if (rand < 0.75) {
								imggold.setImageBitmap(bmpgold3);
								ViewScaleHelper.setViewSize(44, 44, imggold);
							} else {
								imggold.setImageBitmap(bmpgold4);
								ViewScaleHelper.setViewSize(44, 44, imggold);
							}

							goldContainer.addView(imggold);
							int fromX;
							// fromX is a quarter or three quarters of the screen width, spread by
							// up to a quarter width either way. Example: on a 1080 screen, fromX
							// 270 with width 540 gives x from 0 to 540.
							if (Math.random() < 0.5) {
								fromX = (int) (0.25 * Constant.screenWidth);
							} else {
								fromX = (int) (0.75 * Constant.screenWidth);
							}

							int x = (int) (fromX + Math.random() * width - width / 2);
							int tx = (int) (toX + Math.random() * towidth - towidth / 2);
							// TranslateAnimation takes deltas, x to tx and fromY to 0, so each
							// coin flies up from below the screen in 200 ms.
							TranslateAnimation ani = new TranslateAnimation(x, tx, fromY, 0);
							ani.setDuration(200);
							GoldAnimationListener listener = new GoldAnimationListener();
							listener.view = imggold;
							ani.setAnimationListener(listener);
							imggold.startAnimation(ani);
							LogUtil.error("MatchFragment", "gold animation start "
									+ goldDropCount);
							LogUtil.error("MatchFragment", "x:" + x + "-" + tx + "  y:" + fromY
									+ "-" + 0);
						}
					});
				} else {
					goldRainTask.cancel(true);
					if (buttonPulseTask != null) {
						buttonPulseTask.cancel(true);
						buttonPulseTask = null;
					}
				}
			}
		}, 0, 20, TimeUnit.MILLISECONDS);

		// Feeds GoldCountHandler, which cancels this task on its 31st message, about 1.55 s in.
		goldCountTask = scheduler.scheduleWithFixedDelay(new Runnable() {
			@Override
			public void run() {
				goldHandler.sendMessage(goldHandler.obtainMessage(1));
				LogUtil.debug("MatchFragment", "COUNTINGDOWNGOLD");
			}
		}, 0, 50, TimeUnit.MILLISECONDS);

		// Clears the cached pending coins; the handler already copied the amount in show.
		postDelayed(new Runnable() {
			public void run() {
				PkGoldCache.getInstance().resetPkGold();
			}
		}, 1200);
		MyApplication.instance.playSound(MyApplication.instance.recvGoldSoundId);

	}

}
