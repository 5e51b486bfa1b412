/*
 * Shows a full-screen result screen for one elimination round that compares the current user's
 * score with the opponent's. The constructor inflates the layout, sizes each image view to its
 * drawable and hides the decorative views. setPkData must be called before show, because it fills
 * the round number, both scores and the opponent's details and picks the win or lose art. show
 * dims the activity, then after 200 ms starts a chain: my head slides in, and that starts the
 * opponent's slide-in, which in turn starts the back-light, shining, zoom and wing effects.
 * Dismissal restores the activity and layer types and then fires the optional callback;
 * cancelAnimation stops every animation recorded in the shared list.
 */
package com.belvitro.assistant.pkservice.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilatec.platform.R;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.config.Constant;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.pkactivity.EliminationGameActivity;
import com.belvitro.assistant.pkservice.data.EliminationPkData;
import com.belvitro.assistant.util.AnimationUtil;
import com.belvitro.assistant.util.BitmapCache;
import com.belvitro.assistant.util.DigitNumberView;
import com.belvitro.assistant.util.ImageLoaderUtils;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.view.HeadImageView;

import java.util.ArrayList;
import java.util.List;

public class EliminationGameResultPopupWindow extends PopupWindow {

	private Activity activity;

	private View rootView;

	private EliminationPkData data;

	/**
	 * Each animation this popup creates is appended here so cancelAnimation can stop them all;
	 * nothing in this class clears it, so entries from earlier shows stay in the list.
	 */
	private List<Animation> animations = new ArrayList<Animation>();

	/**
	 * Created on the first initRoundView call and reused afterwards, always drawing into roundLl.
	 */
	private DigitNumberView digitImageFactory;

	private ImageView roundTxtIv;

	private LinearLayout roundLl;

	private ImageView boardLeftIv;

	private ImageView boardRightIv;

	private ImageView titleIv;

	private ImageView bandIv;

	private LinearLayout scoreLl;

	private ImageView wingLeftIv;

	private ImageView wingRightIv;

	private ImageView lightIv;

	private ImageView backLightIv;

	private RelativeLayout meHeadRl;

	private HeadImageView meHeadIv;

	private ImageView meHeadFrameIv;

	private TextView myNameTv;

	private TextView myScoreNumberTv;

	private RelativeLayout playerHeadRl;

	private HeadImageView playerHeadIv;

	private ImageView playerHeadFrameIv;

	private TextView playerNameTv;

	private TextView playerScoreNumberTv;

	private ImageButton returnBtn;

	/**
	 * WIN, LOSE and DRAW are the local result codes read by setStyle, setScoreImg and the sound
	 * choice in show.
	 */
	private static final int WIN = 1;

	private static final int LOSE = 2;

	private static final int DRAW = 3;

	/**
	 * Starts as WIN; setPkData only overwrites it for states 1 and 2, so any other state keeps the
	 * previous value.
	 */
	private int result = WIN;

	private DismissCallback dismissCallback;

	@SuppressLint("InflateParams")
	public EliminationGameResultPopupWindow(final Activity activity) {
		this.activity = activity;
		rootView = LayoutInflater.from(activity).inflate(
				R.layout.popupwindow_eliminationgame_result, null);
		Resources res = activity.getResources();
		ViewScaleHelper
				.scaleViewTreeByFactor(rootView.findViewById(R.id.meIv), 1.2f,
						false);
		ViewScaleHelper.setViewSizeFromResource(res,
				rootView.findViewById(R.id.vsIv),
				R.drawable.elimination_result_vs);
		ViewScaleHelper.setViewSizeFromResource(res,
				rootView.findViewById(R.id.vsBackLightIv),
				R.drawable.elimination_result_backlight);
		// 初始化轮次View
		roundTxtIv = (ImageView) rootView.findViewById(R.id.roundTxtIv);
		ViewScaleHelper.setViewSizeFromResource(res, roundTxtIv,
				R.drawable.elimination_result_round_txt);
		roundLl = (LinearLayout) rootView.findViewById(R.id.roundNumLl);
		boardLeftIv = (ImageView) rootView.findViewById(R.id.boardLeftIv);
		ViewScaleHelper.setViewSizeFromResource(res, boardLeftIv,
				R.drawable.pkresult_board_left);
		boardRightIv = (ImageView) rootView.findViewById(R.id.boardRightIv);
		ViewScaleHelper.setViewSizeFromResource(res, boardRightIv,
				R.drawable.pkresult_board_right);
		titleIv = (ImageView) rootView.findViewById(R.id.titleIv);
		ViewScaleHelper.setViewSizeFromResource(res, titleIv,
				R.drawable.pkresult_mypkscore);
		// The title, score strip, wings and light start invisible and are revealed only by their
		// animations.
		titleIv.setVisibility(View.INVISIBLE);
		bandIv = (ImageView) rootView.findViewById(R.id.bandIv);
		ViewScaleHelper.setViewSizeFromResource(res, bandIv,
				R.drawable.pkresult_band_win);
		bandIv.setVisibility(View.VISIBLE);
		scoreLl = (LinearLayout) rootView.findViewById(R.id.scoreIv);
		ViewScaleHelper.setViewSizeFromResource(res, scoreLl,
				R.drawable.pkresult_win_score);
		scoreLl.setVisibility(View.INVISIBLE);
		wingLeftIv = (ImageView) rootView.findViewById(R.id.wingLeftIv);
		ViewScaleHelper.setViewSizeFromResource(res, wingLeftIv,
				R.drawable.pkresult_wing_win);
		wingLeftIv.setVisibility(View.INVISIBLE);
		wingRightIv = (ImageView) rootView.findViewById(R.id.wingRightIv);
		ViewScaleHelper.setViewSizeFromResource(res, wingRightIv,
				R.drawable.pkresult_wingright_win);
		wingRightIv.setVisibility(View.INVISIBLE);
		lightIv = (ImageView) rootView.findViewById(R.id.lightIv);
		ViewScaleHelper.setViewSizeFromResource(res, lightIv,
				R.drawable.pkresult_light);
		lightIv.setVisibility(View.INVISIBLE);
		backLightIv = (ImageView) rootView.findViewById(R.id.backLightIv);
		ViewScaleHelper.setViewSizeFromResource(res, backLightIv,
				R.drawable.pkresult_board_light);
		/* 初始化比分View */
		meHeadRl = (RelativeLayout) rootView.findViewById(R.id.meRl);
		meHeadRl.setVisibility(View.INVISIBLE);
		meHeadIv = (HeadImageView) rootView.findViewById(R.id.myHeadIv);
		ViewScaleHelper.setViewSizeFromResource(res, meHeadIv,
				R.drawable.pkresult_head_back);
		// Both head views use the same cached mask bitmap, and each shows the default account head
		// until an image load replaces it.
		meHeadIv.maskBitmap = BitmapCache.instance.getBitmapResource(activity.getResources(),
				R.drawable.pkresult_playerhead);
		meHeadIv.setImageResourceForce(R.drawable.myaccount_head);
		// Loads the user's icon right away from the configured source prefix plus the icon path,
		// so MyUserInfo._currentUser must already be populated when this popup is built.
		ImageLoaderUtils.loadImage(JSONConfig._instance.source
				+ MyUserInfo._currentUser.data.icon, meHeadIv, 9);
		meHeadFrameIv = (ImageView) rootView.findViewById(R.id.myHeadFrameIv);
		ViewScaleHelper.setViewSizeFromResource(res, meHeadFrameIv,
				R.drawable.pkresult_mypkscore_headframe);
		myNameTv = (TextView) rootView.findViewById(R.id.myNameTv);
		myNameTv.setText(MyUserInfo._currentUser.data.nickname);
		ViewScaleHelper.setViewSizeFromResource(res,
				rootView.findViewById(R.id.myScoreLl),
				R.drawable.elimination_result_myscore_board);
		myScoreNumberTv = (TextView) rootView.findViewById(R.id.myScoreNumberTv);
		playerHeadRl = (RelativeLayout) rootView.findViewById(R.id.playerRl);
		playerHeadRl.setVisibility(View.INVISIBLE);
		playerHeadIv = (HeadImageView) rootView.findViewById(R.id.playerHeadIv);
		ViewScaleHelper.setViewSizeFromResource(res, playerHeadIv,
				R.drawable.pkresult_head_back);
		playerHeadIv.maskBitmap = BitmapCache.instance.getBitmapResource(activity.getResources(),
				R.drawable.pkresult_playerhead);
		playerHeadIv.setImageResourceForce(R.drawable.myaccount_head);
		playerHeadFrameIv = (ImageView) rootView
				.findViewById(R.id.playerHeadFrameIv);
		ViewScaleHelper.setViewSizeFromResource(res, playerHeadFrameIv,
				R.drawable.elimination_result_loser_head_frame);
		playerNameTv = (TextView) rootView.findViewById(R.id.playerNameTv);
		ViewScaleHelper.setViewSizeFromResource(res,
				rootView.findViewById(R.id.playerScoreLl),
				R.drawable.elimination_result_opponentscore_board);
		playerScoreNumberTv = (TextView) rootView
				.findViewById(R.id.playerScoreNumberTv);
		returnBtn = (ImageButton) rootView.findViewById(R.id.returnBtn);
		ViewScaleHelper.setViewSizeFromResource(res, returnBtn,
				R.drawable.elimination_result_btn_return_released);
		// Shows the activity's pending popup before dismissing, so that popup is requested before
		// the dismiss listener brings the activity back to the foreground.
		returnBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((EliminationGameActivity) activity).showPendingPopup();
				dismiss();
			}
		});
		// The light and wing views rotate and scale continuously, so they get hardware layers
		// while the popup exists; the dismiss listener switches them back to no layer.
		setChildViewLayerType(View.LAYER_TYPE_HARDWARE);
		setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				// Order on dismiss: drop the hardware layers, restore the activity, and only then
				// notify the external callback.
				setChildViewLayerType(View.LAYER_TYPE_NONE);
				setActivityInForeground();
				if (dismissCallback != null) {
					dismissCallback.onDismiss();
				}
			}

		});
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setAnimationStyle(R.style.pkresult_zoom);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setTouchable(true);
		setContentView(rootView);
	}

	/**
	 * Holds a single callback; a later call replaces the earlier one, and passing null disables
	 * it.
	 */
	public void addDismissCallback(DismissCallback dismissCallback) {
		this.dismissCallback = dismissCallback;
	}

	/**
	 * The sound depends only on result: WIN plays the win sound, LOSE plays the lose sound, and
	 * any other value plays the draw sound.
	 */
	public void show() {
		setActivityInBackground();
		showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0,
				0);
		// The 200 ms delay is posted on a view of this popup, so the slide-in chain starts only
		// after the window has been attached.
		playerHeadRl.postDelayed(new Runnable() {

			@Override
			public void run() {
				playersScoreInAnimation();
				if (result == WIN) {
					MyApplication.instance
							.playSound(MyApplication.instance.pkWinSoundId);
				} else if (result == LOSE) {
					MyApplication.instance
							.playSound(MyApplication.instance.pkLoseSoundId);
				} else {
					MyApplication.instance
							.playSound(MyApplication.instance.pkDrawSoundId);
				}
			}
		}, 200);
	}

	/**
	 * Re-hides every view that the animations revealed, so a later show starts from the hidden
	 * state again before the window closes.
	 */
	@Override
	public void dismiss() {
		titleIv.setVisibility(View.INVISIBLE);
		wingLeftIv.setVisibility(View.INVISIBLE);
		wingRightIv.setVisibility(View.INVISIBLE);
		lightIv.setVisibility(View.INVISIBLE);
		backLightIv.setVisibility(View.INVISIBLE);
		meHeadRl.setVisibility(View.INVISIBLE);
		playerHeadRl.setVisibility(View.INVISIBLE);
		super.dismiss();
	}

	/**
	 * data is assigned first because initRoundView and setScoreImg (through setStyle) both read
	 * it. For example, state 2 sets LOSE, which applies the lose art and the lose-coloured score
	 * digits.
	 */
	public void setPkData(EliminationPkData data) {
		this.data = data;
		initRoundView();
		myScoreNumberTv.setText("" + data.getMyScore());
		ImageLoaderUtils.loadImage(JSONConfig._instance.source
				+ data.getPlayerHeadUrl(), playerHeadIv, 9);
		playerNameTv.setText(data.getPlayerName());
		playerScoreNumberTv.setText("" + data.getPlayerScore());
		if (data.getState() == 1) {
			result = WIN;
		} else if (data.getState() == 2) {
			result = LOSE;
		}
		setStyle(result);
	}

	/**
	 * Clears roundLl, then draws one less than the given round with the cached digit view; for
	 * example, getRound() of 3 shows 2. It then sizes roundLl to wrap its content and centres it,
	 * which needs roundLl's parent to be a RelativeLayout.
	 */
	private void initRoundView() {
		roundLl.removeAllViews();
		if (digitImageFactory == null) {
			digitImageFactory = new DigitNumberView(roundLl,
					R.drawable.elimination_result_round);
		}
		// 显示的轮数 -1
		digitImageFactory.showNumber(data.getRound() - 1, false);
		RelativeLayout.LayoutParams digitsParams = (RelativeLayout.LayoutParams) roundLl.getLayoutParams();
		digitsParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
		digitsParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		digitsParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		roundLl.setLayoutParams(digitsParams);
	}

	/**
	 * Each view is checked for null, so this is harmless if it is called before the views are
	 * looked up.
	 */
	private void setChildViewLayerType(int layerType) {
		if (lightIv != null) {
			lightIv.setLayerType(layerType, null);
		}
		if (wingLeftIv != null) {
			wingLeftIv.setLayerType(layerType, null);
		}
		if (wingRightIv != null) {
			wingRightIv.setLayerType(layerType, null);
		}
	}

	/**
	 * DRAW reuses all of the win art except the title image; a value that matches no case changes
	 * nothing.
	 */
	private void setStyle(int result) {
		switch (result) {
		case WIN:
			setScoreImg(WIN);
			wingLeftIv.setBackgroundResource(R.drawable.pkresult_wing_win);
			wingRightIv.setBackgroundResource(R.drawable.pkresult_wingright_win);
			backLightIv.setBackgroundResource(R.drawable.pkresult_board_light);
			titleIv.setBackgroundResource(R.drawable.pkresult_win);
			bandIv.setBackgroundResource(R.drawable.pkresult_band_win);
			lightIv.setBackgroundResource(R.drawable.pkresult_light);
			break;
		case LOSE:
			setScoreImg(LOSE);
			wingLeftIv.setBackgroundResource(R.drawable.pkresult_wing_lose);
			wingRightIv
					.setBackgroundResource(R.drawable.pkresult_wingright_lose);
			backLightIv
					.setBackgroundResource(R.drawable.pkresult_board_light_lose);
			titleIv.setBackgroundResource(R.drawable.pkreslut_lose);
			bandIv.setBackgroundResource(R.drawable.pkresult_band_lose);
			lightIv.setBackgroundResource(R.drawable.pkresult_light_lose);
			break;
		case DRAW:
			setScoreImg(DRAW);
			wingLeftIv.setBackgroundResource(R.drawable.pkresult_wing_win);
			wingRightIv.setBackgroundResource(R.drawable.pkresult_wingright_win);
			backLightIv.setBackgroundResource(R.drawable.pkresult_board_light);
			titleIv.setBackgroundResource(R.drawable.pkresult_draw);
			bandIv.setBackgroundResource(R.drawable.pkresult_band_win);
			lightIv.setBackgroundResource(R.drawable.pkresult_light);
			break;
		}
	}

	/**
	 * Old digits are removed first so repeated calls don't pile up; WIN and DRAW use the win digit
	 * strip and anything else uses the lose strip. A new DigitNumberView is built on each call,
	 * then scoreLl is set to wrap its digits.
	 */
	private void setScoreImg(int result) {
		scoreLl.removeAllViews();
		int scoreImgId;
		if (result == WIN || result == DRAW) {
			scoreImgId = R.drawable.pkresult_win_score;
		} else {
			scoreImgId = R.drawable.pkresult_score_lose;
		}
		DigitNumberView scoreDigitImageFactory = new DigitNumberView(scoreLl,
				scoreImgId);
		scoreDigitImageFactory.showNumber(data.getMyScore(), true);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scoreLl.getLayoutParams();
		params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
		params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		scoreLl.setLayoutParams(params);
	}

	/**
	 * The slide distance for both heads is 987 scaled to the screen width; for example, a
	 * widthScale of 0.5 gives 493.5, which the int cast truncates to 493 px.
	 */
	private int getPlayerNameBoardWidth() {
		return (int) (987 * Constant.widthScale);
	}

	/**
	 * The left wing pivots on its right edge and turns from -15° to 0°, and the right wing pivots
	 * on its left edge and turns from 15° to 0°. Both run for 500 ms and keep their final pose.
	 */
	private void wingsUpAnimation() {
		wingLeftIv.setVisibility(View.VISIBLE);
		wingRightIv.setVisibility(View.VISIBLE);
		Animation leftRotateAnim = new RotateAnimation(-15, 0,
				Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animations.add(leftRotateAnim);
		leftRotateAnim.setDuration(500);
		leftRotateAnim.setFillAfter(true);
		wingLeftIv.startAnimation(leftRotateAnim);
		Animation rightRotateAnim = new RotateAnimation(15, 0,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animations.add(rightRotateAnim);
		rightRotateAnim.setDuration(500);
		rightRotateAnim.setFillAfter(true);
		wingRightIv.startAnimation(rightRotateAnim);
	}

	/**
	 * The shared-interpolator set runs the zoom-in and rotation resources together on the light,
	 * and fill-after holds the final frame.
	 */
	private void shiningAnimation() {
		lightIv.setVisibility(View.VISIBLE);
		AnimationSet shiningAnimSet = new AnimationSet(true);
		Animation zoomInAnim = AnimationUtils.loadAnimation(activity,
				R.anim.pkresult_zoom_in);
		animations.add(zoomInAnim);
		Animation shiningAnim = AnimationUtils.loadAnimation(activity,
				R.anim.rotate_pkresult);
		animations.add(shiningAnim);
		shiningAnimSet.addAnimation(zoomInAnim);
		shiningAnimSet.addAnimation(shiningAnim);
		shiningAnimSet.setFillAfter(true);
		lightIv.startAnimation(shiningAnimSet);
	}

	/**
	 * The title and my score strip zoom in at the same time, each with its own animation instance.
	 */
	private void zoomAnimation() {
		titleIv.startAnimation(createZoomInAnim(titleIv));
		scoreLl.startAnimation(createZoomInAnim(scoreLl));
	}

	/**
	 * Builds a 500 ms set that scales from 50% to 100% about the view's centre while fading from
	 * transparent to opaque, with a decelerating interpolator. The view is made visible only when
	 * the set starts, so it doesn't appear at full size first; the set is also recorded for
	 * cancellation.
	 */
	private Animation createZoomInAnim(final View view) {
		AnimationSet zoomInAnim = new AnimationSet(true);
		Animation scaleAnim = new ScaleAnimation(0.5f, 1f, 0.5f, 1f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		scaleAnim.setDuration(500);
		scaleAnim.setFillAfter(true);
		Animation alphaAnim = new AlphaAnimation(0, 1f);
		alphaAnim.setDuration(500);
		alphaAnim.setFillAfter(true);
		zoomInAnim.setInterpolator(new DecelerateInterpolator());
		zoomInAnim.addAnimation(scaleAnim);
		zoomInAnim.addAnimation(alphaAnim);
		animations.add(zoomInAnim);
		zoomInAnim.setAnimationListener(new AnimationAdapter() {

			@Override
			public void onAnimationStart(Animation animation) {
				view.setVisibility(View.VISIBLE);
			}

		});
		return zoomInAnim;
	}

	/**
	 * A 300 ms fade-in that keeps the back light opaque afterwards.
	 */
	private void backLightFadeInAnim() {
		backLightIv.setVisibility(View.VISIBLE);
		Animation zoomInAnim = new AlphaAnimation(0, 1);
		animations.add(zoomInAnim);
		zoomInAnim.setFillAfter(true);
		zoomInAnim.setDuration(300);
		backLightIv.startAnimation(zoomInAnim);
	}

	/**
	 * Both heads are hidden again so that each one appears only when its own slide starts.
	 */
	private void playersScoreInAnimation() {
		meHeadRl.setVisibility(View.INVISIBLE);
		playerHeadRl.setVisibility(View.INVISIBLE);
		leftInAnimation();
	}

	/**
	 * Slides my head in from one board width to the left over 300 ms and overshoots slightly
	 * before settling. When the slide starts, the head becomes visible and the opponent's slide is
	 * scheduled 200 ms later.
	 */
	private void leftInAnimation() {
		Animation leftInAnim = new TranslateAnimation(
				-getPlayerNameBoardWidth(), 0, 0, 0);
		animations.add(leftInAnim);
		leftInAnim.setFillAfter(true);
		leftInAnim.setDuration(300);
		leftInAnim.setInterpolator(new OvershootInterpolator());
		leftInAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				meHeadRl.setVisibility(View.VISIBLE);
				playerHeadRl.postDelayed(new Runnable() {

					@Override
					public void run() {
						rightInAnimation();
					}
				}, 200);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		meHeadRl.startAnimation(leftInAnim);
	}

	/**
	 * Slides the opponent's head in from one board width to the right. Its start listener launches
	 * the back light, shining, zoom and wing effects together, so these begin when the second head
	 * starts moving.
	 */
	private void rightInAnimation() {
		Animation rightInAnim = new TranslateAnimation(
				getPlayerNameBoardWidth(), 0, 0, 0);
		animations.add(rightInAnim);
		rightInAnim.setFillAfter(true);
		rightInAnim.setDuration(300);
		rightInAnim.setInterpolator(new OvershootInterpolator());
		rightInAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				playerHeadRl.setVisibility(View.VISIBLE);
				backLightFadeInAnim();
				shiningAnimation();
				zoomAnimation();
				wingsUpAnimation();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		playerHeadRl.startAnimation(rightInAnim);
	}

	/**
	 * Both helpers cast the activity to IUpAndDown and throw ClassCastException if it doesn't
	 * implement it.
	 */
	private void setActivityInBackground() {
		((IUpAndDown) activity).setActivityInBackground();
	}

	private void setActivityInForeground() {
		((IUpAndDown) activity).setActivityInForeground();
	}

	/**
	 * Cancels every animation in the shared list through AnimationUtil.
	 */
	public void cancelAnimation() {
		AnimationUtil.cancelAnimations(animations);
	}

	/**
	 * Called after the popup's own dismiss cleanup has run.
	 */
	public static interface DismissCallback {
		public void onDismiss();
	}
}
