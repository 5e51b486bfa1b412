/*
 * Drives one PK game session on an Activity: it downloads and checks the game package, launches
 * the game, and shows the result after each play. downloadAndCheck creates countDownLatch when the
 * download starts and counts it down once the check completes. playGameNow, matchFastPk,
 * sendHandlePk, sendUniversalPK and sendFriendPK each submit a task that blocks on that latch
 * before it starts the game or sends its request through client, so downloadAndCheck has to run
 * first. curPkScore holds the plays left and the best score across plays, and busyDlg is one busy
 * dialog shared by every step. Results go to PkResultPopupWindow, or to the deprecated in-layout
 * panels.
 */
package com.belvitro.assistant.pkservice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilatec.platform.R;
import com.melsanor.ex_xx_demo.swipeback.BaseSwipeBackActivity;
import com.melsanor.ex_xx_demo.swipeback.SwipeBackActivity;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.cache.PkGoldCache;
import com.belvitro.assistant.config.Constant;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.guide.Micro5GuideActivity;
import com.belvitro.assistant.match.PKCondition;
import com.belvitro.assistant.model.GetGameDetail;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.pkactivity.PkGameDetailActivity;
import com.belvitro.assistant.pkservice.data.CurPkScore;
import com.belvitro.assistant.pkservice.data.PkData;
import com.belvitro.assistant.pkservice.model.RecvGetPkList;
import com.belvitro.assistant.pkservice.model.RecvSendFastPk;
import com.belvitro.assistant.pkservice.util.PkFileUtil;
import com.belvitro.assistant.pkservice.util.PkWaitForDownloadExecutor;
import com.belvitro.assistant.pkservice.views.FastPkPopupWindow;
import com.belvitro.assistant.pkservice.views.OnFastPkListener;
import com.belvitro.assistant.pkservice.views.OnMaskListener;
import com.belvitro.assistant.pkservice.views.PkResultPopupWindow;
import com.belvitro.assistant.util.ClickUtil;
import com.belvitro.assistant.util.ImageLoaderUtils;
import com.belvitro.assistant.util.LogUtil;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.view.BusyDialogs;
import com.belvitro.assistant.view.HeadImageView;
import com.belvitro.assistant.view.ItemViewHolder;
import com.belvitro.assistant.view.MyToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import org.cocos2dx.javascript.AppActivity;

/**
 * PK
 * 游戏控制
 * 建议通过 {@link Builder Builder}创建对象
 */
public class PkGameController implements OnFastPkListener {
	
	private Activity activity;
	private PkClient client;
	/**
	 * Written on the executor thread by sendHandlePk's task and read on the UI thread, so it is
	 * volatile.
	 */
	private volatile long pkid;
	private GetGameDetail.DATA gamedata;
	/**
	 * Plays left and best score for this session; each result method lowers the count by one and
	 * keeps the higher score.
	 */
	private CurPkScore curPkScore;
	private PkResultPopupWindow pkResultPopupWindow;
	private Button btnexit;
	/**
	 * One busy dialog shared by every step; the methods that run an action reuse it if it exists
	 * and create it otherwise, and each worker task dismisses it when done.
	 */
	private Dialog busyDlg;
	private ExecutorService pkWaitExec;
	/**
	 * Null until downloadAndCheck's onStart runs; it is created with count 1 and released once the
	 * game check completes, and every queued task awaits it.
	 */
	private CountDownLatch countDownLatch;
	/**
	 * Holds only the most recently submitted task, which is the one the busy dialog's cancel
	 * listener can interrupt.
	 */
	private Future<?> pkFuture;
	
	/**
	 * Selects the result layout, the intent "type" extra and the no-plays-left rule in
	 * jumpToGameActivity; the Builder default is 2000.
	 */
	private int gameType;
	private RecvGetPkList.INFO.PKINFO pkInfo;
	
	private OnMaskListener onMaskListener;
	
	private FastPkPopupWindow fastPkPopupWindow;
	
	/**
	 * Chooses the request code passed to startActivityForResult: 4000 when true, 2000 when false.
	 */
	private boolean isActivity = false;
	
	/**
	 * pkid is not read from builder.pkInfo here; only setPkInfo or setPkid set it, so it stays 0
	 * until one of them is called.
	 */
	private PkGameController(Builder builder) {
		this.activity = builder.activity;
		this.client = builder.client;
		this.gamedata = builder.gamedata;
		this.curPkScore = builder.curPkScore;
		this.gameType = builder.gameType;
		this.pkInfo = builder.pkInfo;
	}
	
	/**
	 * Reads pkInfo.pkid directly, so a null argument throws a NullPointerException.
	 */
	public PkGameController setPkInfo(RecvGetPkList.INFO.PKINFO pkInfo) {
		this.pkInfo = pkInfo;
		pkid = pkInfo.pkid;
		return this;
	}
	
	public PkGameController setPkid(long pkid) {
		this.pkid = pkid;
		return this;
	}
	
	public long getPkId() {
		return pkid;
	}
	
	/**
	 * Refills the play count from gamedata.pkPlayCount and clears the best score, for example back
	 * to 3 plays and a best of 0.
	 */
	public PkGameController resetPlayer() {
		curPkScore.setnCurPkCount(gamedata.pkPlayCount);
		curPkScore.setnMaxScore(0);
		return this;
	}
	
	public PkGameController setGameData(GetGameDetail.DATA gamedata) {
		this.gamedata = gamedata;
		return this;
	}
	
	/**
	 * This setter updates curPkScore's type too; the constructor stores gameType without passing
	 * it to curPkScore.
	 */
	public void setGameType(int gameType) {
		this.gameType = gameType;
		curPkScore.setType(gameType);
	}
	
	public void setIsActivity(boolean isActivity) {
		this.isActivity = isActivity;
	}
	
	public boolean isActivity() {
		return isActivity;
	}
	
	public void setOnMaskListener(OnMaskListener onMaskListener) {
		this.onMaskListener = onMaskListener;
	}
	
	/**
	 * Does nothing until showMyScoreResult or showPkScoreResult has created a result window.
	 */
	public void clickSubmitScoreBtn() {
		if (pkResultPopupWindow != null) pkResultPopupWindow.clickSubmitScoreBtn();
	}
	
	/**
	 * Fills the laypkresult panel with both avatars, this play's score, the best score, the
	 * opponent's score and the plays left, then plays win, lose or draw feedback; it also uses up
	 * one play from curPkScore.
	 */
	@Deprecated
	@SuppressLint("ClickableViewAccessibility")
	public void showPkResult(long score) {
		final View view = activity.findViewById(R.id.laypkresult);
		
		enableSlide(false);
		
		view.setVisibility(View.VISIBLE);
		// Returning true consumes every touch on the overlay, so taps do not reach the views
		// beneath it while the result is shown.
		view.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		
		RelativeLayout layvs = (RelativeLayout)view.findViewById(R.id.layvs);
		ViewScaleHelper.setViewSizeFromResource(activity.getResources(), layvs, R.drawable.fastpkbg);
		
		ViewScaleHelper.setViewSizeFromResource(activity.getResources(), view.findViewById(R.id.imgheadmebg), R.drawable.pkresultleft);
		ViewScaleHelper.setViewSizeFromResource(activity.getResources(), view.findViewById(R.id.Imgheadtobg), R.drawable.pkresultright);
		ViewScaleHelper.setViewSizeFromResource(activity.getResources(), view.findViewById(R.id.imgwinlosebg), R.drawable.fastpkvsbg);
		
		final ImageView imglight = (ImageView)view.findViewById(R.id.imglight);
		ViewScaleHelper.setViewSizeFromResource(activity.getResources(), imglight, R.drawable.pkresultlight);
		
		final ImageView imgwinlosebg = (ImageView)view.findViewById(R.id.imgwinlosebg);
		ViewScaleHelper.setViewSizeFromResource(activity.getResources(), imgwinlosebg, R.drawable.pkresultlight);
		
		HeadImageView imgheadme = (HeadImageView)view.findViewById(R.id.imgheadme);
		imgheadme.maskBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.pkresultheadmask);
		
		ViewScaleHelper.setAbsoluteLayoutBounds(imgheadme, 100, 25, 221, 250);
		
		ImageLoaderUtils.loadImage(JSONConfig._instance.source + MyUserInfo._currentUser.data.icon, imgheadme, 9);
		
		HeadImageView imgheadto = (HeadImageView)view.findViewById(R.id.imgheadto);
		imgheadto.maskBitmap = imgheadme.maskBitmap;
		ViewScaleHelper.setAbsoluteLayoutBounds(imgheadto, 116, 10, 221, 250);
		
		// For gameType 1000 there is no opponent avatar to load, so a built-in drawable is shown
		// instead; any other type needs pkInfo to be set.
		if (gameType != 1000) {
			ImageLoaderUtils.loadImage(JSONConfig._instance.source + pkInfo.icon, imgheadto, 2);
		}
		else {
			imgheadto.setImageResource(R.drawable.fastpkhead);
		}
		
		final ImageView imgwinlose = (ImageView)view.findViewById(R.id.imgwinlose);
		ViewScaleHelper.setViewSizeFromResource(activity.getResources(), imgwinlose, R.drawable.pkresultwin);
		
		View laydesc = view.findViewById(R.id.laydesc);
		ViewScaleHelper.setViewSizeFromResource(activity.getResources(), laydesc, R.drawable.pkresultextbg);
		
		TextView txtdesc1 = (TextView)view.findViewById(R.id.txtdesc1);
		TextView txtdesc2 = (TextView)view.findViewById(R.id.txtdesc2);
		TextView txtdesc3 = (TextView)view.findViewById(R.id.txtdesc3);
		TextView txtdesc4 = (TextView)view.findViewById(R.id.txtdesc4);

		// The play is subtracted before the text is filled in, so txtdesc4 shows the plays left
		// after this one: with 3 plays, the first result shows 2.
		curPkScore.setnCurPkCount(curPkScore.getnCurPkCount() -1);
		
		txtdesc1.setText("" + score);
		// Keeps the session best; with a best of 150, a score of 120 leaves 150 and a score of 180
		// raises it to 180.
		curPkScore.setnMaxScore(Math.max(score, curPkScore.getnMaxScore()));
		txtdesc2.setText("" + curPkScore.getnMaxScore());
		if (gameType == 1000) {
			txtdesc3.setVisibility(View.GONE);
		}
		else {
			txtdesc3.setText("" + pkInfo.pkScore);	//挑战对象分数
		}
		txtdesc4.setText("" + curPkScore.getnCurPkCount());
		
		// A linear 360 degree spin around the centre every 5 seconds, repeated until an exit or
		// continue click cancels it.
		final RotateAnimation anilight = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		anilight.setRepeatCount(RotateAnimation.INFINITE);
		anilight.setRepeatMode(RotateAnimation.RESTART);
		anilight.setDuration(5000);
		anilight.setFillAfter(true);
		anilight.setFillEnabled(true);
		anilight.setInterpolator(new LinearInterpolator());
		imglight.startAnimation(anilight);
		
		btnexit = (Button)view.findViewById(R.id.btnexit);
		ViewScaleHelper.setViewSizeFromResource(activity.getResources(), btnexit, R.drawable.pkresultexit);
		Button btncontinue = (Button)view.findViewById(R.id.btncontinue);
		ViewScaleHelper.setViewSizeFromResource(activity.getResources(), btncontinue, R.drawable.pkresultcontinue);
		
		btnexit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (ClickUtil.isFastClick()) return;
				
				view.setVisibility(View.GONE);
				
				anilight.cancel();
				
				// Submits the session best score, not just this play's score, under pkInfo.pkid.
				client.sendPkScore(MyUserInfo._currentUser.data.id, pkInfo.pkid, curPkScore.getnMaxScore());
				
				// 5 game end. enabled
				if (Micro5GuideActivity.isGuideShown(6)) {
					// Only when guide step 6 has been shown are the root layout and swipe-back
					// turned back on.
					activity.findViewById(R.id.layroot).setEnabled(true);
					if (activity instanceof BaseSwipeBackActivity) {
						((BaseSwipeBackActivity)activity).setAllEnabled(true);
					}
					else if (activity instanceof SwipeBackActivity) {
						((SwipeBackActivity)activity).setSwipeBackEnable(true);
					}
				}
				
				// The next guide is posted 500 ms later, after the panel has been hidden.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						Micro5GuideActivity.showGuideFromView(activity, activity.findViewById(R.id.txtback)
								, R.string.guide_5_1, R.string.guide_5_2
								, new Point((int)(0 * Constant.widthScale), (int)(0 * Constant.widthScale))
								, 6, 12);
					}
				}, 500);
			}
		});
		
		if (gameType == 4000) {
			btncontinue.setBackgroundResource(R.drawable.pkresultcontinue2fri_selector);
		}
		
		// Hides the panel and starts another play through playGameNow, which again waits on
		// countDownLatch.
		btncontinue.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (ClickUtil.isFastClick()) return;
				
				view.setVisibility(View.GONE);
				
				anilight.cancel();
				
				playGameNow("");
			}
		});

		// With no plays left, only the exit button stays visible.
		if (curPkScore.getnCurPkCount() == 0) {
			btncontinue.setVisibility(View.GONE);
		}
		else {
			btncontinue.setVisibility(View.VISIBLE);
		}
		
		if (gameType != 1000) {
			// Compares this play's score, not the best score, with the opponent's: 120 against 100
			// wins, 80 loses, and 100 is a draw.
			if (score > pkInfo.pkScore) {
				imgwinlose.setImageResource(R.drawable.pkresultwin);
				MyApplication.instance.playSound(MyApplication.instance.pkWinSoundId);
			}
			else if (score < pkInfo.pkScore) {
				imgwinlose.setImageResource(R.drawable.pkresultlose);
				MyApplication.instance.playSound(MyApplication.instance.pkLoseSoundId);
			}
			else {
				imgwinlose.setImageResource(R.drawable.pkresultdraw);
				MyApplication.instance.playSound(MyApplication.instance.pkDrawSoundId);
			}
			
			imgwinlose.setVisibility(View.VISIBLE);
			
			// Pops the badge from 0.1x to 1.3x in 500 ms, and the listener then settles it back to
			// 1.0x over 300 ms.
			ScaleAnimation vsani = new ScaleAnimation(0.1f, 1.3f, 0.1f, 1.3f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
			vsani.setDuration(500);
			vsani.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					ScaleAnimation vsani = new ScaleAnimation(1.3f, 1.0f, 1.3f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
					vsani.setDuration(300);
					imgwinlose.startAnimation(vsani);
				}
			});
			imgwinlose.startAnimation(vsani);
			imgwinlose.setVisibility(View.VISIBLE);
		}
		else {
			imgwinlose.setVisibility(View.INVISIBLE);
		}
		
		view.setVisibility(View.VISIBLE);
		ScaleAnimation anidesc = new ScaleAnimation(1.0f, 1.0f, 0.1f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		anidesc.setDuration(500);
		laydesc.startAnimation(anidesc);
		
		// 4 show pk result. show 5 game end
		new Handler().post(new Runnable() {
			
			@Override
			public void run() {
				Micro5GuideActivity.showGuideFromView(activity, btnexit, R.string.guide_4_1, R.string.guide_4_2
						, new Point((int)(0 * Constant.widthScale), (int)(0 * Constant.widthScale))
						, 5, 11);
			}
		});
	}
	
	/**
	 * Solo-score counterpart of showPkResult: animates the score badge, the star and six twinkling
	 * stars, uses up one play and shows this score, the best score and the plays left.
	 */
	@Deprecated
	@SuppressLint({"ClickableViewAccessibility", "CutPasteId"})
	public void showMyScore(long score) {
		final View view = activity.findViewById(R.id.laypkmyscore);
		
		enableSlide(false);
		
		// Consumes all touches so the views under the overlay cannot be used while it is shown.
		view.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		
		RelativeLayout layvs = (RelativeLayout)view.findViewById(R.id.layvs);
		ViewScaleHelper.setViewSizeFromResource(activity.getResources(), layvs, R.drawable.fastpkbg);
		
		ImageView imgwinlosebg = (ImageView)view.findViewById(R.id.imgwinlosebg);
		ViewScaleHelper.setViewSizeFromResource(activity.getResources(), imgwinlosebg, R.drawable.fastpkvsbg);
		
		final ImageView imglight = (ImageView)view.findViewById(R.id.imglight);
		ViewScaleHelper.setViewSizeFromResource(activity.getResources(), imglight, R.drawable.pkresultlight);
		
		final ImageView imgscore = (ImageView)view.findViewById(R.id.imgscore);
		ViewScaleHelper.setViewSizeFromResource(activity.getResources(), imgscore, R.drawable.pkresultscore);
		
		final ImageView imgstar = (ImageView)view.findViewById(R.id.imgstar);
		ViewScaleHelper.setViewSizeFromResource(activity.getResources(), imgstar, R.drawable.pkresultstar2);
		
		RelativeLayout laystars = (RelativeLayout)view.findViewById(R.id.laystars);
		
		View laydesc = view.findViewById(R.id.laydesc);
		ViewScaleHelper.setViewSizeFromResource(activity.getResources(), laydesc, R.drawable.pkresultextbg);
		
		TextView txtdesc1 = (TextView)laydesc.findViewById(R.id.txtdesc1);
		TextView txtdesc2 = (TextView)laydesc.findViewById(R.id.txtdesc2);
		TextView txtdesc3 = (TextView)laydesc.findViewById(R.id.txtdesc3);
		
		final Button btnexit = (Button)view.findViewById(R.id.btnexit);
		ViewScaleHelper.setViewSizeFromResource(activity.getResources(), btnexit, R.drawable.pkresultsubmit);
		Button btncontinue = (Button)view.findViewById(R.id.btncontinue);
		ViewScaleHelper.setViewSizeFromResource(activity.getResources(), btncontinue, R.drawable.pkresultcontinue);
		
		View laystar = view.findViewById(R.id.laystars);
		ViewScaleHelper.setViewSize(600, 400, laystar);
		
		// The star is kept hidden until the score badge finishes its first scale-up, then shown
		// with its own pop.
		imgstar.setVisibility(View.INVISIBLE);
		ScaleAnimation aniscore1 = new ScaleAnimation(0.1f, 1.3f, 0.1f, 1.3f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		aniscore1.setDuration(500);
		aniscore1.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				final ScaleAnimation aniscore2 = new ScaleAnimation(1.3f, 1.0f, 1.3f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
				aniscore2.setDuration(200);
				aniscore2.setFillAfter(true);
				aniscore2.setFillEnabled(true);
				imgscore.startAnimation(aniscore2);
				
				imgstar.setVisibility(View.VISIBLE);
				final ScaleAnimation anistar = new ScaleAnimation(0.6f, 1.0f, 0.6f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
				anistar.setDuration(300);
				imgstar.startAnimation(anistar);
			}
		});
		imgscore.startAnimation(aniscore1);
		
		final RotateAnimation anilight = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		anilight.setRepeatCount(RotateAnimation.INFINITE);
		anilight.setRepeatMode(RotateAnimation.RESTART);
		anilight.setDuration(5000);
		anilight.setFillAfter(true);
		anilight.setFillEnabled(true);
		anilight.setInterpolator(new LinearInterpolator());
		imglight.startAnimation(anilight);
		
		final AlphaAnimation[] anistar = new AlphaAnimation[6];
		ImageView[] imgstars = new ImageView[6];
		for (int i=0; i< imgstars.length; ++i) {
			// Takes the first six children of laystars as the twinkling star images.
			imgstars[i] = (ImageView)laystars.getChildAt(i);
			ViewScaleHelper.setViewSizeFromResource(activity.getResources(), imgstars[i], R.drawable.pkresultstar);
			
			anistar[i] = new AlphaAnimation(0.0f, 1.0f);
			anistar[i].setDuration(1000);
			anistar[i].setRepeatCount(AlphaAnimation.INFINITE);
			anistar[i].setRepeatMode(AlphaAnimation.REVERSE);
			// Each star gets a random start delay of up to 1000 ms, so the six fade in and out of
			// step with each other.
			anistar[i].setStartOffset((long)(Math.random() * 1000));
			imgstars[i].startAnimation(anistar[i]);
		}
		
		btnexit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (ClickUtil.isFastClick()) return;
				
				anilight.cancel();
				for (int i=0; i< 6; ++i) {
					anistar[i].cancel();
				}
				
				view.setVisibility(View.GONE);
				
				// With pkid still 0 the score is not sent and the root layout and swipe-back stay
				// as they were; otherwise the best score is submitted and both are turned back on.
				if (pkid != 0) {
					client.sendPkScore(MyUserInfo._currentUser.data.id, pkid, curPkScore.getnMaxScore());
					
					activity.findViewById(R.id.layroot).setEnabled(true);
					if (activity instanceof BaseSwipeBackActivity) {
						((BaseSwipeBackActivity)activity).setAllEnabled(true);
					}
					else if (activity instanceof SwipeBackActivity) {
						((SwipeBackActivity)activity).setSwipeBackEnable(true);
					}
				}
			}
		});
		
		btncontinue.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (ClickUtil.isFastClick()) return;
				
				for (int i=0; i< 6; ++i) {
					anistar[i].cancel();
				}
				
				view.setVisibility(View.GONE);
				
				playGameNow("");
			}
		});

		// Same bookkeeping as showPkResult, but the continue button hides on any count of 0 or
		// below.
		curPkScore.setnCurPkCount(curPkScore.getnCurPkCount() -1);
		curPkScore.setnMaxScore(Math.max(curPkScore.getnMaxScore(), score));
		
		if (curPkScore.getnCurPkCount() <= 0) {
			btncontinue.setVisibility(View.GONE);
		}
		else {
			btncontinue.setVisibility(View.VISIBLE);
		}
		
		txtdesc1.setText("" + score);
		txtdesc2.setText("" + curPkScore.getnMaxScore());
		txtdesc3.setText("" + curPkScore.getnCurPkCount());
		
		view.setVisibility(View.VISIBLE);
		
		MyApplication.instance.playSound(MyApplication.instance.pkMyScoreSoundId);
	}
	
	/**
	 * Uses up one play, keeps the higher score and opens the solo result window; with 3 plays and
	 * scores 90 then 120, the second call passes 1 left, 3 total, 120 and best 120.
	 */
	public void showMyScoreResult(long score) {
		curPkScore.setnCurPkCount(curPkScore.getnCurPkCount() - 1);
		curPkScore.setnMaxScore(Math.max(curPkScore.getnMaxScore(), score));
		PkData pkData = new PkData.Builder(curPkScore.getnCurPkCount()
				, gamedata.pkPlayCount, score, curPkScore.getnMaxScore())
				.setMaxBetNumber(gamedata.maxGold)
				.setBetNumber1(gamedata.leftGold)
				.setBetNumber2(gamedata.middleGold)
				.setBetNumber3(gamedata.rightGold)
				.sendPk(true)
				.build();
		pkResultPopupWindow = new PkResultPopupWindow(this, pkData);
		pkResultPopupWindow.show();
	}
	
	/**
	 * Same bookkeeping as showMyScoreResult, but also passes the game type and the opponent's
	 * name, score and avatar URL, so pkInfo must already be set.
	 */
	public void showPkScoreResult(long score) {
		curPkScore.setnCurPkCount(curPkScore.getnCurPkCount() - 1);
		curPkScore.setnMaxScore(Math.max(curPkScore.getnMaxScore(), score));
		PkData pkData = new PkData.Builder(curPkScore.getnCurPkCount()
				, gamedata.pkPlayCount
				, score
				, curPkScore.getnMaxScore())
				.setGameType(gameType)
				.setMaxBetNumber(gamedata.maxGold)
				.setBetNumber1(gamedata.leftGold)
				.setBetNumber2(gamedata.middleGold)
				.setBetNumber3(gamedata.rightGold)
				.setPlayerName(pkInfo.nickname)
				.setPlayerScore(pkInfo.pkScore)
				.setPlayerHeadUrl(JSONConfig._instance.source + pkInfo.icon)
				.sendPk(false)
				.build();
				
		pkResultPopupWindow = new PkResultPopupWindow(this, pkData);
		pkResultPopupWindow.show();
	}
	
	/**
	 * Shows a fresh busy dialog and asks PkFileUtil to download and start the game; onLoadComplete
	 * calls playGame again, so a newly loaded game goes through another pass before
	 * onCheckComplete opens it.
	 */
	public void playGame(final String tipInfo) {
		busyDlg = BusyDialogs.showBusy(activity);
		PkFileUtil.downloadAndPlay(activity, gamedata, busyDlg, client, new PkFileUtil.OnCompleteListener() {
			
			@Override
			public void onCheckComplete() {
				LogUtil.debug("socket", "onCheckComplete");
				jumpToGameActivity(tipInfo);
			}
			
			@Override
			public void onLoadComplete() {
				LogUtil.debug("socket", "onLoadComplete");
				playGame(tipInfo);
			}
		});
	}
	
	/**
	 * Forwards to the fast-PK window, which exists only after a matchFastPk task has reached the
	 * UI thread.
	 */
	public void beginFastPk(RecvSendFastPk pk) {
		fastPkPopupWindow.beginFastPk(pk);
	}
	
	public void matchFastPk() {
		// Stops straight away when the client reports a lost connection.
		if (client.ifDisconnectSendBroadcast()) {
			return;
		}
		
		if (busyDlg != null) {
			busyDlg.show();
			BusyDialogs.setupBusyView(busyDlg);
		}
		
		// Gets the shared executor again if none is held yet or the held one was shut down.
		if (pkWaitExec == null || pkWaitExec.isShutdown()) {
			pkWaitExec = PkWaitForDownloadExecutor.getInstance();
		}
		
		// The wait for the game check happens on the worker thread; only creating and showing the
		// popup is moved to the UI thread. The popup is made once and reused.
		pkFuture = pkWaitExec.submit(new Runnable() {
			
			@Override
			public void run() {
				try {
					countDownLatch.await();
					activity.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							if (fastPkPopupWindow == null) {
								fastPkPopupWindow = new FastPkPopupWindow(activity, PkGameController.this);
							}
							fastPkPopupWindow.show();
							
							fastPkPopupWindow.matchFastPkNow();
						}
					});
				} catch (InterruptedException e) {
					e.printStackTrace();
					
					// Sets the interrupt flag again after catching, so a cancel from the busy
					// dialog is still visible to the executor.
					Thread.currentThread().interrupt();
				}
				finally {
					if (busyDlg != null) {
						busyDlg.dismiss();
					}
				}
			}
		});
	}
	
	/**
	 * Queues a game launch behind the download check; jumpToGameActivity moves itself to the UI
	 * thread and may skip the launch when no plays are left.
	 */
	public void playGameNow(final String tipInfo) {
		if (busyDlg != null) {
			busyDlg.show();
			BusyDialogs.setupBusyView(busyDlg);
		}
		else {
			busyDlg = BusyDialogs.showBusy(activity);
		}
		
		if (pkWaitExec == null || pkWaitExec.isShutdown()) {
			pkWaitExec = PkWaitForDownloadExecutor.getInstance();
		}
		
		pkFuture = pkWaitExec.submit(new Runnable() {
			
			@Override
			public void run() {
				try {
					countDownLatch.await();
					jumpToGameActivity(tipInfo);
				} catch (InterruptedException e) {
					e.printStackTrace();
					
					Thread.currentThread().interrupt();
				}
				finally {
					if (busyDlg != null) {
						busyDlg.dismiss();
					}
				}
			}
		});
	}
	
	/**
	 * Begins the download and check that the other actions wait for; the busy dialog created here
	 * becomes the shared busyDlg.
	 */
	public void downloadAndCheck() {
		busyDlg = BusyDialogs.showBusyWithText(activity
				, ""
				, new DialogInterface.OnCancelListener() {
					
					@Override
					public void onCancel(DialogInterface dialog) {
						// On cancel the dialog is hidden rather than dismissed, so later calls can
						// show the same instance again.
						if (busyDlg != null) {
							busyDlg.hide();
						}
						
						// A count of 1 means the check has not finished, so the last queued task
						// is still blocked in await; cancelling it with interrupt makes that await
						// throw and skips its action.
						if (countDownLatch != null
								&& countDownLatch.getCount() == 1
								&& pkFuture != null) {
							LogUtil.debug("socket", "future task canceled");
							pkFuture.cancel(true);
						}
						
						// A cancel before guide step 2 has been shown is recorded in the gold
						// cache as an interrupted guide.
						if(!Micro5GuideActivity.isGuideShown(2)){
							PkGoldCache.getInstance().setGuideInterrupted();
						}
					}
				});
		
		// hide busyDlg to avoid showed up for guide 2
		if(Micro5GuideActivity.isGuideShown(2)){
			// Hidden straight away while guide step 2 is showing.
			busyDlg.hide();
		}
		
		PkFileUtil.downloadGame(activity, gamedata
				, busyDlg, client, new PkFileUtil.OnDownloadListener() {
					
					@Override
					public void onStart() {
						LogUtil.debug("socket", "downloadGame------onStart-------new CountDownLatch");
						// A new latch for each download, so tasks submitted after this point wait
						// for this download's check.
						countDownLatch = new CountDownLatch(1);
					}
					
					@Override
					public void onComplete() {
						LogUtil.debug("socket", "downloadGame------onComplete");
						PkFileUtil.checkGame(activity, gamedata, client
								, new PkFileUtil.OnCheckListener() {
									
									@Override
									public void onStart() {
										LogUtil.debug("socket", "checkGame------onStart");
									}
									
									@Override
									public void onComplete() {
										LogUtil.debug("socket", "onCheckComplete");
										 // The dialog is dismissed before the guide work begins,
										 // and dismissed again after the latch is released.
										 busyDlg.dismiss();
										 try{
											// 2 game load complete. open chat dialog
											if (!Micro5GuideActivity.isGuideShown(2)) {
												// Only when guide step 2 has not been shown yet; a
												// host that is not a PkGameDetailActivity throws
												// ClassCastException here, which is caught, and the
												// latch is still released below.
												PkGameDetailActivity pkGameDetailActivity = (PkGameDetailActivity)activity;
												final ItemViewHolder holder = pkGameDetailActivity.joinChatRoom();
												// With no chat-room item there is nothing to point
												// the guide at; the latch is released here and the
												// return skips the release below, so it is counted
												// down once on every path.
												if (null == holder) {
													countDownLatch.countDown();
													return;
												}
												Handler handler = new Handler();
												handler.post(new Runnable() {
													
													@Override
													public void run() {
														Micro5GuideActivity.showGuideFromView(activity, holder.secondaryButton
																, R.string.guide_3_1, R.string.guide_3_2
																, new Point((int)(0 * Constant.widthScale), (int)(0 * Constant.widthScale))
																, 2, 10);
													}
												});
											}
										 }catch(ClassCastException e){
											 e.printStackTrace();
										 }
										
										LogUtil.debug("socket", "countDownLatch.countDown()");
										// Releases every task blocked in await, whichever method
										// submitted it.
										countDownLatch.countDown();
										if (busyDlg != null) {
											busyDlg.dismiss();
										}
									}
								});
					}
				});
	}
	
	/**
	 * The request waits for the game check; pkid is stored only after the wait, just before
	 * client.sendHandlePk.
	 */
	public void sendHandlePk(final int id, final long pkid,final int pkstate) {
		if (busyDlg != null) {
			busyDlg.show();
			BusyDialogs.setupBusyView(busyDlg);
		}
		else {
			busyDlg = BusyDialogs.showBusy(activity);
		}
		
		if (pkWaitExec == null || pkWaitExec.isShutdown()) {
			pkWaitExec = PkWaitForDownloadExecutor.getInstance();
		}
		
		pkFuture = pkWaitExec.submit(new Runnable() {
			
			@Override
			public void run() {
				try {
					countDownLatch.await();
					PkGameController.this.pkid = pkid;
					client.sendHandlePk(id, pkid, pkstate);
				} catch (InterruptedException e) {
					e.printStackTrace();
					
					Thread.currentThread().interrupt();
				}
				finally {
					if (busyDlg != null) {
						busyDlg.dismiss();
					}
				}
			}
		});
	}
	
	/**
	 * Sends the request to client.sendUniversalPK only after the game check releases the latch;
	 * busy-dialog handling is the same as in sendHandlePk.
	 */
	public void sendUniversalPK(final int userid, final int gold) {
		if (busyDlg != null) {
			busyDlg.show();
			BusyDialogs.setupBusyView(busyDlg);
		}
		else {
			busyDlg = BusyDialogs.showBusy(activity);
		}
		
		if (pkWaitExec == null || pkWaitExec.isShutdown()) {
			pkWaitExec = PkWaitForDownloadExecutor.getInstance();
		}
		
		pkFuture = pkWaitExec.submit(new Runnable() {
			
			@Override
			public void run() {
				try {
					countDownLatch.await();
					client.sendUniversalPK(userid, gold);
				} catch (InterruptedException e) {
					e.printStackTrace();
					
					Thread.currentThread().interrupt();
				}
				finally {
					if (busyDlg != null) {
						busyDlg.dismiss();
					}
				}
			}
		});
	}
	
	/**
	 * Same wait-then-send pattern, forwarding userid, gold and friend to client.sendFriendPK.
	 */
	public void sendFriendPK(final int userid, final int gold
			, final String friend) {
		if (busyDlg != null) {
			busyDlg.show();
			BusyDialogs.setupBusyView(busyDlg);
		}
		else {
			busyDlg = BusyDialogs.showBusy(activity);
		}
		
		if (pkWaitExec == null || pkWaitExec.isShutdown()) {
			pkWaitExec = PkWaitForDownloadExecutor.getInstance();
		}
		
		pkFuture = pkWaitExec.submit(new Runnable() {
			
			@Override
			public void run() {
				try {
					countDownLatch.await();
					client.sendFriendPK(userid, gold, friend);
				} catch (InterruptedException e) {
					e.printStackTrace();
					
					Thread.currentThread().interrupt();
				}
				finally {
					if (busyDlg != null) {
						busyDlg.dismiss();
					}
				}
			}
		});
	}
	
	/**
	 * Tells the server first, then cancels the popup if one exists, and turns the host's buttons
	 * or panel back on.
	 */
	public void cancelFastPk() {
		client.sendFastPkCancel();
		if (fastPkPopupWindow != null) fastPkPopupWindow.cancelFastPk();
		
		enableSlide(true);
	}
	
	public void sendPkScore(int userid, long pkid, long score) {
		client.sendPkScore(userid, pkid, score);
	}
	
	/**
	 * 快速PK,完成游戏后，直接使用上次分数
	 * @param betNumber 下注数
	 * @param score 游戏分数
	 */
	public void sendPkUsingCurrentScore(int betNumber, long score) {
		client.sendPkUsingCurrentScore(betNumber, score);
	}
	
	public Activity getActivity() {
		return activity;
	}
	
	public boolean isPkResultShowing() {
		// False until a result window has been created, and false once it is closed.
		return pkResultPopupWindow != null && pkResultPopupWindow.isShowing();
	}
	
	/**
	 * Unlike isFastPkWindowShowing, this has no null check, so it needs the window to have been
	 * created by matchFastPk.
	 */
	public void dismissFastPkWindow() {
		fastPkPopupWindow.dismiss();
	}
	
	public boolean isFastPkWindowShowing() {
		return fastPkPopupWindow != null && fastPkPopupWindow.isShowing();
	}
	
	/**
	 * Always runs on the UI thread, because it is called from executor tasks and from PkFileUtil
	 * callbacks.
	 */
	private void jumpToGameActivity(final String tipInfo) {
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				LogUtil.error("socket", "jumpToGameActivity");
				
				if (!TextUtils.isEmpty(tipInfo)) {
					MyToast.createToast(activity, tipInfo, 0).show();
				}
				
				if (busyDlg != null) {
					busyDlg.dismiss();
				}
				
				// Any type other than 2000 returns without starting a game when no plays are left;
				// type 2000 starts even at 0.
				if (gameType != 2000
						&& curPkScore.getnCurPkCount() == 0) {
					return;
				}
				
				MyApplication.instance.setPlaying(true);
				
				Intent intent = new Intent(activity, AppActivity.class);
				intent.putExtra("gamepath", PkFileUtil.getGamePath(gamedata));
				intent.putExtra("data", gamedata);
				// Type 4000 is handed to the game as type 3000; every other type is passed as it
				// is.
				if (gameType == 4000) {
					intent.putExtra("type", 3000);
				}
				else {
					intent.putExtra("type", gameType);
				}
				// The pkid extra is added only for type 3000, so type 4000 launches without it
				// even though it is sent as 3000.
				if (gameType == 3000) {
					intent.putExtra("pkid", pkInfo.pkid);	
				}
				// Only type 2000 shows the side point view and leaves back enabled; every other
				// type disables back.
				if (gameType == 2000) {
					intent.putExtra("showSidePointView", true);
					intent.putExtra("bDisableBack", false);
				}
				else {
					intent.putExtra("bDisableBack", true);
				}
				
				if (isActivity) {
					activity.startActivityForResult(intent, 4000);
				}
				else {
					activity.startActivityForResult(intent, 2000);
				}
				// Passing 0 and 0 turns off the window transition animation for the launch.
				activity.overridePendingTransition(0, 0);
			}
		});
	}


	
	/**
	 * Hosts other than PkGameDetailActivity and PKCondition are left unchanged.
	 */
	private void enableSlide(boolean isEnabled) {
		if (activity instanceof PkGameDetailActivity) {
			PkGameDetailActivity pkGameDetailActivity = (PkGameDetailActivity)activity;
			pkGameDetailActivity.setButtonsEnabled(isEnabled);
		}
		else if (activity instanceof PKCondition) {
			((PKCondition)activity).setPanelEnabled(isEnabled);
		}
	}
	
	/**
	 * Also sets the enabled state of the root layout, when the host has one, before the host's own
	 * controls.
	 */
	public void enableSlideAndTouch(boolean isEnable) {
		View view = activity.findViewById(R.id.layroot);
		if (view != null) {
			view.setEnabled(isEnable);
		}
		
		enableSlide(isEnable);
	}
	
	/**
	 * Dismisses a visible busy dialog and cancels the fast-PK window; queued tasks and the
	 * executor are left as they are.
	 */
	public void destroy() {
		if (busyDlg != null && busyDlg.isShowing()) {
			busyDlg.dismiss();
		}
		
		if (fastPkPopupWindow != null) {
			fastPkPopupWindow.cancel();
		}
	}
	
	@Override
	public void onFastPkMatched() {
		client.sendFastPk();
	}
	
	@Override
	public void onFastPkCanceled() {
		client.sendFastPkCancel();
		if (onMaskListener != null) onMaskListener .unMask();
	}

	@Override
	public void onFastPkStart(long pkid) {
		client.sendFastPkStart(MyUserInfo._currentUser.data.id, pkid);
	}
	
	/**
	 * Default gameType is 2000, and a new CurPkScore starts with gamedata.pkPlayCount plays and no
	 * pkid.
	 */
	public static class Builder {
		private Activity activity;
		private PkClient client;
		private CurPkScore curPkScore = new CurPkScore();
		private GetGameDetail.DATA gamedata;
		private int gameType = 2000;
		private RecvGetPkList.INFO.PKINFO pkInfo;
		
		/**
		 * Reads gamedata.pkPlayCount, so gamedata must not be null.
		 */
		public Builder(Activity activity, PkClient client, GetGameDetail.DATA gamedata) {
			this.activity = activity;
			this.client = client;
			this.gamedata = gamedata;
			curPkScore.setnCurPkCount(gamedata.pkPlayCount);
		}
		
		/**
		 * 设置游戏类型
		 * @param gameType 游戏类型
		 */
		public Builder gameType(int gameType) {
			this.gameType = gameType;
			return this;
		}
		
		/**
		 * 设置pk信息
		 */
		public Builder pkInfo(RecvGetPkList.INFO.PKINFO pkInfo) {
			this.pkInfo = pkInfo;
			return this;
		}
		
		/**
		 * setType is not called on the score object here; call setGameType afterwards when
		 * curPkScore needs the type.
		 */
		public PkGameController build() {
			return new PkGameController(this);
		}
	}
	
	@Deprecated
	public interface onResultScore {
		void onShowResultScoreUI(View view);
	}
}
