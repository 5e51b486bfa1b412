/*
 * Builds and drives the full-screen popup that shows a PK round's result, lets the player stake
 * coins and either submit a score, send a PK or play again. The constructor inflates one layout
 * and then fills one of its two panels: the own-score panel (meRl) when the data is a send-PK
 * result, or the two-player panel (playerRl) otherwise, where comparing scores picks WIN, LOSE or
 * DRAW styling. show() must be called to display it: it pushes the host activity back, runs the
 * entrance animation chain after 200 ms and posts a guide step. betNumber is the only mutable
 * state shared by the bet buttons, the reset button and the send-PK button. Dismissing the popup
 * brings the host activity forward again.
 */
package com.belvitro.assistant.pkservice.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilatec.platform.R;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.cache.PkGoldCache;
import com.belvitro.assistant.config.Constant;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.guide.Micro5GuideActivity;
import com.belvitro.assistant.mall.KCoinExchangeActivity;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.pkservice.PkGameController;
import com.belvitro.assistant.pkservice.data.PkData;
import com.belvitro.assistant.util.BitmapCache;
import com.belvitro.assistant.util.ClickUtil;
import com.belvitro.assistant.util.DigitNumberView;
import com.belvitro.assistant.util.ImageLoaderUtils;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.view.HeadImageView;
import com.belvitro.assistant.view.MyToast;

public class PkResultPopupWindow extends PopupWindow {
	private Activity activity;
	private View rootView;//PK的视图
	private PkData data;
	private ImageView boardLeftIv;
	private ImageView boardRightIv;
	private LinearLayout scoreLl;
	private ImageView wingLeftIv;
	private ImageView wingRightIv;
	private ImageView lightIv;
	private ImageView backLightIv;
	private ImageView titleIv;
	private ImageView bandIv;
	
	private ImageView sendpkIv;
	private TextView playCountTv;

	private RelativeLayout sendPkRl;
	private RelativeLayout betTvRl;
	
	private TextView betNumberTv;
	private TextView betNumberLeftBtn;
	private TextView betNumberCenterBtn;
	private TextView betNumberRightBtn;
	
	private TextView kcoinNumberTv;

	private ImageButton resetBtn;
	private ImageButton sendpkBtn;
	private ImageButton submitScoreBtn;
	private ImageButton playAgainBtn;

	private RelativeLayout meRl;
	private RelativeLayout playerRl;
	
	/**
	 * Pending stake shown in betNumberTv; it starts from initBetNumber(), changes only through
	 * addBetNumber/resetBetNumber, and is only read by the send-PK button, never deducted from
	 * gold here.
	 */
	private int betNumber;//当前所投注的金币数。
	private ImageView headFrameIv;//头像背景去
	private HeadImageView headIv;//头像
	private TextView nameTv;
	private TextView highestScoreNumberTv;
	
	private ImageView meHeadFrameIv;//自己头像背景去
	private ImageView playerHeadFrameIv;//对手玩家头像背景区
	
	private HeadImageView meHeadIv;//自己头像
	private HeadImageView playerHeadIv;//对手玩家头像
	
	private RelativeLayout meHeadRl;//自己头像区域
	private RelativeLayout playerHeadRl;//对手玩家头像区域
	private ImageView winnerIv;//胜利者
	private TextView mynameTv;
	private TextView myHighestScoreNumberTv;
	private TextView playerNameTv;
	private TextView playerScoreTv;

	/**
	 * Outcome codes used by result, setStyle and setScoreImg; result stays WIN on the send-PK path
	 * because only the two-player branch compares scores.
	 */
	private static final int WIN = 1;
	private static final int LOSE = 2;
	private static final int DRAW = 3;
	private int result = WIN;
	
	@SuppressLint("InflateParams")
	public PkResultPopupWindow(final PkGameController pkGameController, final PkData data) {
		super();
		this.activity = pkGameController.getActivity();
		this.data = data;
		// Passing null as parent inflates the layout without attaching it; the popup takes it
		// later through setContentView at the end of the constructor.
		this.rootView = LayoutInflater.from(activity).inflate(R.layout.activity_pkresult, null);
		
		Resources res = activity.getResources();
		
		boardLeftIv = (ImageView)rootView.findViewById(R.id.boardLeftIv);
		ViewScaleHelper.setViewSizeFromResource(res, boardLeftIv, R.drawable.pkresult_board_left);
		boardRightIv = (ImageView)rootView.findViewById(R.id.boardRightIv);
		ViewScaleHelper.setViewSizeFromResource(res, boardRightIv, R.drawable.pkresult_board_right);
		
		titleIv = (ImageView) rootView.findViewById(R.id.titleIv);
		ViewScaleHelper.setViewSizeFromResource(res, titleIv, R.drawable.pkresult_mypkscore);
		// Title, score, wings and light start hidden so the entrance animations in show() can
		// reveal them.
		titleIv.setVisibility(View.INVISIBLE);
		
		bandIv = (ImageView) rootView.findViewById(R.id.bandIv);
		ViewScaleHelper.setViewSizeFromResource(res, bandIv, R.drawable.pkresult_band_win);
		bandIv.setVisibility(View.VISIBLE);
		
		scoreLl = (LinearLayout) rootView.findViewById(R.id.scoreIv);
		ViewScaleHelper.setViewSizeFromResource(res, scoreLl, R.drawable.pkresult_win_score);
		scoreLl.setVisibility(View.INVISIBLE);
		
		wingLeftIv = (ImageView) rootView.findViewById(R.id.wingLeftIv);
		ViewScaleHelper.setViewSizeFromResource(res, wingLeftIv, R.drawable.pkresult_wing_win);
		wingLeftIv.setVisibility(View.INVISIBLE);
		
		wingRightIv = (ImageView) rootView.findViewById(R.id.wingRightIv);
		ViewScaleHelper.setViewSizeFromResource(res, wingRightIv, R.drawable.pkresult_wingright_win);
		wingRightIv.setVisibility(View.INVISIBLE);
		
		lightIv = (ImageView) rootView.findViewById(R.id.lightIv);
		ViewScaleHelper.setViewSizeFromResource(res, lightIv, R.drawable.pkresult_light);
		lightIv.setVisibility(View.INVISIBLE);
		
		backLightIv = (ImageView) rootView.findViewById(R.id.backLightIv);
		ViewScaleHelper.setViewSizeFromResource(res, backLightIv, R.drawable.pkresult_board_light);

		sendpkIv = (ImageView) rootView.findViewById(R.id.sendpkTv);
		
		playCountTv = (TextView) rootView.findViewById(R.id.playCountTv);
		playCountTv.setVisibility(View.INVISIBLE);
		
		sendPkRl = (RelativeLayout) rootView.findViewById(R.id.sendpkRl);
		ViewScaleHelper.setViewSizeFromResource(res, sendPkRl, R.drawable.pkresult_board_sendpk);
		betTvRl = (RelativeLayout) rootView.findViewById(R.id.betTvRl);
		ViewScaleHelper.setViewSizeFromResource(res, betTvRl, R.drawable.pkresult_board_bet);
		betNumberTv = (TextView) rootView.findViewById(R.id.betNumberTv);
		betNumberLeftBtn = (TextView) rootView.findViewById(R.id.betNumberLeftBtn);
		ViewScaleHelper.setViewSizeFromResource(res, betNumberLeftBtn, R.drawable.pkresult_btn_bet_released);
		betNumberLeftBtn.setClickable(true);
		betNumberCenterBtn = (TextView) rootView.findViewById(R.id.betNumberCenterBtn);
		ViewScaleHelper.setViewSizeFromResource(res, betNumberCenterBtn, R.drawable.pkresult_btn_bet_released);
		betNumberCenterBtn.setClickable(true);
		betNumberRightBtn = (TextView) rootView.findViewById(R.id.betNumberRightBtn);
		ViewScaleHelper.setViewSizeFromResource(res, betNumberRightBtn, R.drawable.pkresult_btn_bet_released);
		betNumberRightBtn.setClickable(true);

		kcoinNumberTv = (TextView) rootView.findViewById(R.id.kcoinNumberTv);
		
		resetBtn = (ImageButton) rootView.findViewById(R.id.resetBtn);
		sendpkBtn = (ImageButton) rootView.findViewById(R.id.sendpkBtn);
		submitScoreBtn = (ImageButton) rootView.findViewById(R.id.submitScoreBtn);
		playAgainBtn = (ImageButton) rootView.findViewById(R.id.playagainBtn);

		ViewScaleHelper.setViewSizeFromResource(res, sendpkIv, R.drawable.pkresult_text_sendpk);
		ViewScaleHelper.setViewSizeFromResource(res, resetBtn, R.drawable.pkresult_btn_reset_released);
		ViewScaleHelper.setViewSizeFromResource(res, sendpkBtn, R.drawable.pkresult_btn_sendpk_released);
		ViewScaleHelper.setViewSizeFromResource(res, submitScoreBtn, R.drawable.pkresult_btn_submitscore_released);
		ViewScaleHelper.setViewSizeFromResource(res, playAgainBtn, R.drawable.pkresult_btn_playagain_released);
		
		meRl = (RelativeLayout) rootView.findViewById(R.id.meRl);
		// Both result panels start hidden; only the one matching data.isSendPk() is made visible
		// by its entrance animation.
		meRl.setVisibility(View.INVISIBLE);
		playerRl = (RelativeLayout) rootView.findViewById(R.id.playersRl);
		playerRl.setVisibility(View.INVISIBLE);

		//设置数值
		playCountTv.setText("当前局数"+(data.getMaxPlayCount()-data.getPlayCount())+"/"+data.getMaxPlayCount());
		
		betNumberLeftBtn.setText(""+data.getBetNumber1());
		betNumberCenterBtn.setText(""+data.getBetNumber2());
		betNumberRightBtn.setText(""+data.getBetNumber3());
		betNumber = initBetNumber();
		betNumberTv.setText(""+betNumber);
		// The coin label previews the balance after the stake, gold minus betNumber, without
		// changing gold itself.
		kcoinNumberTv.setText(MyUserInfo.NumToString(((MyUserInfo) MyUserInfo._currentUser).gold - betNumber));
		
		// The condition reduces to getPlayCount() being 0, and in that case the play-again button
		// is removed from layout entirely.
		if(data.getMaxPlayCount() == data.getMaxPlayCount()-data.getPlayCount()){//第一局不能再次PK，使得隐藏按钮。
			playAgainBtn.setVisibility(View.GONE);
		}
		

		// The three bet buttons each add their own preset amount from PkData to the current stake
		// through addBetNumber, which enforces the gold and maximum limits.
		betNumberLeftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addBetNumber(data.getBetNumber1());
				
			}
		});

		betNumberCenterBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addBetNumber(data.getBetNumber2());
				
			}
		});
		betNumberRightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addBetNumber(data.getBetNumber3());
				
			}
		});

		resetBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View pView) {
				resetBetNumber();
			}
		});

		submitScoreBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ClickUtil.isFastClick filters rapid repeat taps so the score is not sent twice.
				if (!ClickUtil.isFastClick()) {
					pkGameController.sendPkScore(MyUserInfo._currentUser.data.id, pkGameController.getPkId(), data.getMyhighestScore());
					//用户引导
					if(MyUserInfo._currentUser.isGuideFinished() || PkGoldCache.getInstance().isGuideInterrupted())//引导终端，或已经完成引导
					{
						pkGameController.enableSlideAndTouch(true);
					}
					else
					{
						new Handler().postDelayed(new Runnable() {
							
							@Override
							public void run() {
								Micro5GuideActivity.showGuideFromView(activity,
										activity.findViewById(R.id.txtback),
										R.string.guide_5_1,
										R.string.guide_5_2,
										new Point(0, 0),
										6
										,
										12);
							}
						},500);	
					}
					// Dismissing fires the OnDismissListener set below, which returns the activity
					// to the foreground.
					dismiss();
				}
			}
		});

		playAgainBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!ClickUtil.isFastClick()) {
					pkGameController.playGameNow("");
					dismiss();
				}

			}
		});
		

		sendpkBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A longer 1500 ms debounce is used here, and the stake must pass
				// checkSendPkCondition before the request goes out.
				if (!ClickUtil.isFastClick(1500)) {
					if (checkSendPkCondition()) {
						pkGameController.sendPkUsingCurrentScore(betNumber, data.getMyscore());
						// After a send, the button's listener is replaced so later taps only show
						// a toast.
						disableSendPkBtn(true);
					}
				}
			}
		});
		
		// Send-PK result: only the own-score panel is filled, with the user's avatar, nickname and
		// highest score, and no win/lose comparison is made.
		if(data.isSendPk()){
			setScoreImg(WIN);//设置胜利的得分数值
			
			ViewScaleHelper.scaleViewTreeByFactor(rootView.findViewById(R.id.meIv), 1.2f, false);
			
			titleIv.setBackgroundResource(R.drawable.pkresult_mypkscore);
			headFrameIv = (ImageView) rootView.findViewById(R.id.headFrameIv);
			ViewScaleHelper.setViewSizeFromResource(res, headFrameIv, R.drawable.pkresult_mypkscore_headframe);
			
			headIv = (HeadImageView) rootView.findViewById(R.id.headIv);
			ViewScaleHelper.setViewSizeFromResource(res, headIv, R.drawable.pkresult_head_back);
			// The mask bitmap comes from the same drawable used to size the view, and a local
			// default head is set before the remote avatar loads over it.
			headIv.maskBitmap = BitmapCache.instance.getBitmapResource(activity.getResources(),  R.drawable.pkresult_head_back);
			headIv.setImageResourceForce(R.drawable.myaccount_head);
			ImageLoaderUtils.loadImage(JSONConfig._instance.source + MyUserInfo._currentUser.data.icon, headIv, 9);
			
			nameTv = (TextView) rootView.findViewById(R.id.nameTv);
			nameTv.setText(MyUserInfo._currentUser.data.nickname);
			highestScoreNumberTv = (TextView) rootView.findViewById(R.id.highestScoreTv);
			highestScoreNumberTv.setText(""+data.getMyhighestScore());
			
			playAgainBtn.setBackgroundResource(R.drawable.btn_pkresult_playagain_selector);//再来一局
		}else{
			ViewScaleHelper.scaleViewTreeByFactor(rootView.findViewById(R.id.me2Iv), 1.2f, false);
			
			meHeadFrameIv = (ImageView) rootView.findViewById(R.id.meHeadFrameIv);
			ViewScaleHelper.setViewSizeFromResource(res, meHeadFrameIv, R.drawable.pkresult_winner_right);
			playerHeadFrameIv = (ImageView) rootView.findViewById(R.id.playerHeadFrameIv);
			ViewScaleHelper.setViewSizeFromResource(res, playerHeadFrameIv, R.drawable.pkresult_loser_left);

			meHeadIv = (HeadImageView) rootView.findViewById(R.id.meHeadIv);
			ViewScaleHelper.setViewSizeFromResource(res, meHeadIv, R.drawable.pkresult_playerhead);
			meHeadIv.maskBitmap = BitmapCache.instance.getBitmapResource(activity.getResources(),  R.drawable.pkresult_playerhead);
			meHeadIv.setImageResourceForce(R.drawable.myaccount_head);
			ImageLoaderUtils.loadImage(JSONConfig._instance.source + MyUserInfo._currentUser.data.icon, meHeadIv, 9);
			
			playerHeadIv = (HeadImageView) rootView.findViewById(R.id.playerHeadIv);
			ViewScaleHelper.setViewSizeFromResource(res, playerHeadIv, R.drawable.pkresult_playerhead);
			playerHeadIv.maskBitmap = BitmapCache.instance.getBitmapResource(activity.getResources(),  R.drawable.pkresult_playerhead);
			playerHeadIv.setImageResourceForce(R.drawable.myaccount_head);
			ImageLoaderUtils.loadImage(data.getPlayerHeadUrl(), playerHeadIv, 9);

			meHeadRl = (RelativeLayout) rootView.findViewById(R.id.meHeadRl);
			playerHeadRl = (RelativeLayout) rootView.findViewById(R.id.playerHeadRl);
			
			winnerIv = (ImageView) rootView.findViewById(R.id.winnerIv);
			ViewScaleHelper.setViewSizeFromResource(res, winnerIv, R.drawable.pkresult_winner);
			mynameTv = (TextView) rootView.findViewById(R.id.mynameTv);
			myHighestScoreNumberTv = (TextView) rootView.findViewById(R.id.myhighestScoreNumberTv);
			playerNameTv = (TextView) rootView.findViewById(R.id.playernameTv);
			playerScoreTv = (TextView) rootView.findViewById(R.id.playerhighestScoreNumberTv);

			mynameTv.setText(MyUserInfo._currentUser.data.nickname);
			myHighestScoreNumberTv.setText(""+data.getMyhighestScore());
			playerNameTv.setText(data.getPlayerName());
			playerScoreTv.setText(""+data.getPlayerscore());
			
			// Game type 3000 selects one play-again selector; every other type uses the second
			// one.
			if(data.getGameType() == 3000)
			{
				playAgainBtn.setBackgroundResource(R.drawable.btn_pkresult_continuechallenge_selector);//继续挑战
			}
			else
			{
				playAgainBtn.setBackgroundResource(R.drawable.btn_pkresult_continueacceptchallenge_selector);//继续接受挑战
			}
			
			// Strict comparison of the current round scores, e.g. 120 vs 90 gives WIN, 90 vs 120
			// LOSE, equal scores DRAW.
			if(data.getMyscore() > data.getPlayerscore()){
				result = WIN;
			}else if(data.getMyscore() < data.getPlayerscore()){
				result = LOSE;
			}else{
				result = DRAW;
			}
			setStyle(result);/*根据不同胜负关系对应不同视图*/
		}
		
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				setActivityInForeground();
			}
		});
		// Full width and height with a transparent background lets the layout cover the whole
		// window; a background drawable is set so the popup gets its default touch handling.
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		this.setAnimationStyle(R.style.pkresult_zoom);//设置动画
		this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.setTouchable(true);
		this.setContentView(rootView);
	}
	
	/**
	 * Design width of the player information board before scaling, used as the slide-in distance
	 * for both head panels.
	 */
	private static final int PLAYER_INFO_BOARD_WIDTH = 987;/*玩家信息版块的宽度值*/
	
	/**
	 * Shows the popup centred on the activity's decor view and starts the entrance animation chain
	 * and sound after a 200 ms delay, then posts guide step 4 on the submit button.
	 */
	public void show() {
		// The host activity must implement IUpAndDown, otherwise the cast inside this helper
		// throws ClassCastException.
		setActivityInBackground();//设置当前显示位于背后
		showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		
		if(data.isSendPk()){/*显示我的PK分数*/
			
			bandIv.postDelayed(new Runnable() {
				@Override
				public void run() {
					myScoreInAnimation();
					MyApplication.instance.playSound(MyApplication.instance.pkMyScoreSoundId);
				}
			}, 200);
		}else{/*显示两玩家的得分情况*/
			
			playerRl.postDelayed(new Runnable() {
				@Override
				public void run() {
					playersScoreInAnimation();
					// The sound follows the result computed in the constructor, so it matches the
					// styling set by setStyle.
					if(result == WIN)
					{
						MyApplication.instance.playSound(MyApplication.instance.pkWinSoundId);
					}
					else if(result == LOSE)
					{
						MyApplication.instance.playSound(MyApplication.instance.pkLoseSoundId);
					}
					else
					{
						MyApplication.instance.playSound(MyApplication.instance.pkDrawSoundId);
					}
				}
			}, 200);
		}
		
		// Posting runs the guide on a later turn of the message loop, after the popup has been
		// shown; the offset point is always (0, 0) since 0.0f times any scale is 0.
		new Handler().post(new Runnable() {
			
			@Override
			public void run() {
				//引导显示在submitScoreBtn上。
				Micro5GuideActivity.showGuideFromView(activity,
						submitScoreBtn,
						R.string.guide_4_1,
						R.string.guide_4_2,
						new Point((int)(0.0f * Constant.widthScale), (int)(0.0f * Constant.widthScale)),
						5
						,
						11);
				
			}
		});
	}
	/*模拟点击提交分数按钮*/
	public void clickSubmitScoreBtn(){
		// performClick runs the same listener as a tap, so the fast-click filter and dismissal
		// still apply.
		if(submitScoreBtn!=null){
			submitScoreBtn.performClick();
		}
	}
	
	/**
	 * 设置投注默认值
	 */
	private int initBetNumber(){
		// Default stake is 0 unless guide 6 has been shown and the user's gold covers the first
		// preset, e.g. gold 500 and preset 100 gives 100, gold 50 gives 0.
		int betNumber = 0;
		if(Micro5GuideActivity.isGuideShown(6)){
			if(((MyUserInfo) MyUserInfo._currentUser).gold >=  data.getBetNumber1())
			{
				betNumber = (int)data.getBetNumber1();
			}
		}
		return betNumber;
	}
	
	/**添加投注金币数
	 */
	private void addBetNumber(long number){
		// The gold check runs first, so an addition that exceeds both gold and the maximum opens
		// the exchange page; e.g. gold 1000, stake 500 and add 600 gives 1100 and opens it with
		// the stake unchanged.
		if ((betNumber + number) > ((MyUserInfo) MyUserInfo._currentUser).gold) {// 所需金币大于K币数，则跳转到购买K币界面
			forwardGoldExchange();
		} else if((betNumber + number) > data.getMaxBetNumber()){
			MyToast.createToast(activity, "您的PK赏金已达到最高限制，无法再进行增加。", 0).show();
		} else {
			betNumber += number;
			betNumberTv.setText("" + betNumber);
			kcoinNumberTv.setText(""+MyUserInfo.NumToString(((MyUserInfo) MyUserInfo._currentUser).gold - betNumber));
		}
	}
	/**
	 * 重设投注金币数
	 */
	private void resetBetNumber(){
		// Clears the stake and shows the full gold balance again; it does not touch the send-PK
		// button state.
		betNumber = 0;
		betNumberTv.setText("" + betNumber);
		kcoinNumberTv.setText(""+MyUserInfo.NumToString(((MyUserInfo) MyUserInfo._currentUser).gold));
	}
	
	/**
	 * 转向K币购买页
	 */
	private void forwardGoldExchange(){
		Intent intent = new Intent(activity, KCoinExchangeActivity.class);
		// Extra flag read by the exchange page to know it was opened because gold was short.
		intent.putExtra("fromHasEnoughGold", true);//标记是因为资金不足而跳转到充值页。
		activity.startActivity(intent);
	}

	/**
	 * Swaps the background images of title, band, wings and lights for the outcome; DRAW reuses
	 * the win artwork except for its own title.
	 */
	private void setStyle(int result) {
		switch (result) {
		case WIN:
			setScoreImg(WIN);//设置胜利的得分数值
			wingLeftIv.setBackgroundResource(R.drawable.pkresult_wing_win);
			wingRightIv.setBackgroundResource(R.drawable.pkresult_wingright_win);
			backLightIv.setBackgroundResource(R.drawable.pkresult_board_light);
			titleIv.setBackgroundResource(R.drawable.pkresult_win);
			bandIv.setBackgroundResource(R.drawable.pkresult_band_win);
			lightIv.setBackgroundResource(R.drawable.pkresult_light);
			
			break;
		case LOSE:
			setScoreImg(LOSE);//设置失败的得分数值
			wingLeftIv.setBackgroundResource(R.drawable.pkresult_wing_lose);
			wingRightIv.setBackgroundResource(R.drawable.pkresult_wingright_lose);
			backLightIv.setBackgroundResource(R.drawable.pkresult_board_light_lose);
			titleIv.setBackgroundResource(R.drawable.pkreslut_lose);
			bandIv.setBackgroundResource(R.drawable.pkresult_band_lose);
			lightIv.setBackgroundResource(R.drawable.pkresult_light_lose);

			break;
		case DRAW:
			setScoreImg(DRAW);//设置平局的得分数值
			wingLeftIv.setBackgroundResource(R.drawable.pkresult_wing_win);
			wingRightIv.setBackgroundResource(R.drawable.pkresult_wingright_win);
			backLightIv.setBackgroundResource(R.drawable.pkresult_board_light);
			titleIv.setBackgroundResource(R.drawable.pkresult_draw);
			bandIv.setBackgroundResource(R.drawable.pkresult_band_win);
			lightIv.setBackgroundResource(R.drawable.pkresult_light);
			break;

		default:
			break;
		}
	}

	private void setScoreImg(int result) {
		int scoreImgId;
		// WIN and DRAW share the win score image, only LOSE uses the lose one.
		if(result == WIN || result == DRAW){
			scoreImgId =  R.drawable.pkresult_win_score;
		}else{
			scoreImgId =  R.drawable.pkresult_score_lose;
		}
		
		// Hands the score container, the chosen drawable and the current round score to
		// DigitNumberView.
		DigitNumberView digitImageFactory = new DigitNumberView(scoreLl, scoreImgId);
		digitImageFactory.showNumber(data.getMyscore(), true);
		
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scoreLl.getLayoutParams();
		// Resets the container to wrap its content, replacing the fixed size set from the score
		// drawable in the constructor.
		params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		scoreLl.setLayoutParams(params);
	}

	/*设置PK按钮的状态  true:反发起过PK  	false:没有发起*/
	private void disableSendPkBtn(boolean pkSended) {
		// Only true disables the button; false leaves it unchanged.
		if (pkSended) {
			sendpkBtn.setBackgroundResource(R.drawable.pkresult_btn_sendpk_pressed);
			sendpkBtn.setAlpha(0.4f);
			sendpkBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MyToast.createToast(activity, "已经发起过pk，请勿重复发起", 0).show();
				}
			});
		}
	}

	/**
	 * 检查是否可以发起PK，当前仅检查投注的金币是否为0.
	 */
	private boolean checkSendPkCondition() {
		boolean flag = false;
		// Any stake of 0 or less shows a toast and returns false, so no PK request is made.
		if (betNumber <= 0) {
			MyToast.createToast(activity, "不能以0K币发起PK", 0).show();
		}else {
			flag = true;
		}
		return flag;
	}

	private int getPlayerNameBoardWidth(){
		// Scales the design width to the screen, e.g. with widthScale 0.5 the cast gives 493 from
		// 493.5.
		return (int) (PLAYER_INFO_BOARD_WIDTH*Constant.widthScale);
	}
	/*各种动画*/
	
	private void wingsUpAnimation() {
		wingLeftIv.setVisibility(View.VISIBLE);
		wingRightIv.setVisibility(View.VISIBLE);
		// The left wing pivots on the middle of its right edge and swings from -15 to 0 degrees;
		// the right wing mirrors it around its left edge, both over 500 ms and kept at the end
		// position.
		Animation aniL = new RotateAnimation(-15.0f, 0.0f, RotateAnimation.RELATIVE_TO_SELF, 1.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		aniL.setDuration(500);
		aniL.setFillAfter(true);
		wingLeftIv.startAnimation(aniL);
		
		Animation aniR = new RotateAnimation(15.0f, 0.0f, RotateAnimation.RELATIVE_TO_SELF, 0.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		aniR.setDuration(500);
		aniR.setFillAfter(true);
		wingRightIv.startAnimation(aniR);
	}
	
	private void shiningAnimation() {
		// The light is made visible and starts the rotate animation from R.anim.rotate_pkresult.
		lightIv.setVisibility(View.VISIBLE);
		
		AnimationSet animationSet = new AnimationSet(true);
		Animation zoomAnimation = AnimationUtils.loadAnimation(activity, R.anim.pkresult_zoom_in);
		Animation rotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.rotate_pkresult);

		animationSet.addAnimation(zoomAnimation);
		animationSet.addAnimation(rotateAnimation);
		animationSet.setFillAfter(true);
		lightIv.startAnimation(rotateAnimation);
	}
	
	private void zoomAnimation() {
		// The same loaded animation, forced to 500 ms and held at the end, is started on both the
		// title and the score row.
		Animation animation = AnimationUtils.loadAnimation(activity, R.anim.pkresult_zoom_in);
		titleIv.setVisibility(View.VISIBLE);
		scoreLl.setVisibility(View.VISIBLE);
		animation.setDuration(500);
		animation.setFillAfter(true);
		titleIv.startAnimation(animation);
		scoreLl.startAnimation(animation);
	}
	
	private void backLightFadeInAnim(){
		backLightIv.setVisibility(View.VISIBLE);
		// Back light fades from transparent to opaque over 300 ms and stays opaque.
		AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
		alphaAnimation.setFillAfter(true);
		alphaAnimation.setDuration(300);
		backLightIv.startAnimation(alphaAnimation);
	}
	
	/*PK自己分数下降展示动画*/
	private  void myScoreInAnimation(){
		// The own-score panel zooms in with an overshoot over 500 ms, and its start triggers the
		// play count, back light, shining, title/score zoom and wings together.
		meRl.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(activity, R.anim.pkresult_zoom_in);
		animation.setDuration(500);
		animation.setFillAfter(true);
		animation.setInterpolator(new OvershootInterpolator());
		animation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				playCountTv.setVisibility(View.VISIBLE);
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
		meRl.startAnimation(animation);
	}
	
	
	/*********************************playersScoreInAnimation 方法**********************************************/

	/*PK双方分数展示动画*/
	
	private void playersScoreInAnimation() {
		playerRl.setVisibility(View.VISIBLE);
		playCountTv.setVisibility(View.VISIBLE);
		// Both head panels are hidden first so each appears only when its slide-in animation
		// starts.
		meHeadRl.setVisibility(View.INVISIBLE);
		playerHeadRl.setVisibility(View.INVISIBLE);
		leftInAnimation();
	}

	private void leftInAnimation() {
		// The own head panel slides in from one board width to the left over 300 ms; its start
		// makes it visible and schedules the opponent's slide 200 ms later, i.e. about 400 ms
		// after show().
		TranslateAnimation left = new TranslateAnimation(-getPlayerNameBoardWidth(),0, 0,0);
		left.setFillAfter(true);
		left.setDuration(300);
		left.setInterpolator(new OvershootInterpolator());//越界返回后回弹(往前跳一下再回来。)
		left.setAnimationListener(new TranslateAnimation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				meHeadRl.setVisibility(View.VISIBLE);
				playerHeadRl.postDelayed(new Runnable() {
					@Override
					public void run() {
						rightInAnimation();
					}
				}, 200);//0.2秒后执行
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				
			}
		});
		meHeadRl.startAnimation(left);
	}

	private void rightInAnimation() {
		// The opponent's panel slides in from one board width to the right, and its start launches
		// the shared effects: play count, back light, shining, zoom and wings.
		TranslateAnimation right = new TranslateAnimation(getPlayerNameBoardWidth(), 0, 0, 0);
		right.setFillAfter(true);
		right.setDuration(300);
		right.setInterpolator(new OvershootInterpolator());//越界返回后回弹(往前跳一下再回来。)
		right.setAnimationListener(new TranslateAnimation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				playerHeadRl.setVisibility(View.VISIBLE);
				playCountTv.setVisibility(View.VISIBLE);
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
		playerHeadRl.startAnimation(right);
	}
	
	private void setActivityInBackground(){
		((IUpAndDown)activity).setActivityInBackground();
	}
	
	/**
	 * Called from the dismiss listener; like the background call, it needs the activity to
	 * implement IUpAndDown.
	 */
	private void setActivityInForeground(){
		((IUpAndDown)activity).setActivityInForeground();
	}
	
}
