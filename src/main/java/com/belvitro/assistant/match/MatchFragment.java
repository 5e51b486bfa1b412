/*
 * Drives the match home screen: it builds the game list, nickname and gold display once, then
 * keeps them current from two broadcast receivers and from network posts. Pending K coins
 * (pkGolds) come from PkGoldCache on resume or from a server post. When bit 0x80 of userState is
 * set or the guide was interrupted, updateGoldState shows them with a pulsing claim button. A
 * claim posts to the server, then runs three tasks on one shared single-thread scheduler: a coin
 * rain, the button pulse it cancels, and a countdown that moves pkGolds into displayedGold through
 * CountdownHandler. The rain and pulse tasks post their view work through runOnUiThread, and the
 * countdown ends by saving the new gold total and broadcasting a refresh.
 */
package com.belvitro.assistant.match;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brilatec.platform.R;
import com.belvitro.assistant.activity.MainActivity;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.bonus.EverydayBonusActivity;
import com.belvitro.assistant.cache.GameViewInfo;
import com.belvitro.assistant.cache.PkGoldCache;
import com.belvitro.assistant.config.Constant;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.guide.Micro5GuideActivity;
import com.belvitro.assistant.mall.PayNewActivity;
import com.belvitro.assistant.model.GetGameDetail;
import com.belvitro.assistant.model.GetPkGold;
import com.belvitro.assistant.model.GetPkList;
import com.belvitro.assistant.model.GetShowPkGold;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.model.PostgetPkGold;
import com.belvitro.assistant.model.PostgetPkList;
import com.belvitro.assistant.model.PostshowPkGold;
import com.belvitro.assistant.model.ProtocolBase;
import com.belvitro.assistant.model.SubmitBase;
import com.belvitro.assistant.model.onUrlPostListener;
import com.belvitro.assistant.net.StatisticsReporter;
import com.belvitro.assistant.pkactivity.PkGameDetailActivity;
import com.belvitro.assistant.recommend.BannerFragment;
import com.belvitro.assistant.util.ClickUtil;
import com.belvitro.assistant.util.DateUtil;
import com.belvitro.assistant.util.LogUtil;
import com.belvitro.assistant.util.MatchRefreshReceiver;
import com.belvitro.assistant.util.UserInfoReceiver;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.view.BusyDialogs;
import com.belvitro.assistant.view.MatchGameView;
import com.belvitro.assistant.view.MyToast;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class MatchFragment extends Fragment
{
	/**
	 * Reacts to user-info broadcasts: every broadcast resets the nickname, TYPE_REFRESH updates
	 * the gold text, and TYPE_RELOAD rereads pending K coins from PkGoldCache and reruns
	 * updateGoldState. It is registered once in onCreateView and unregistered in onDestroy.
	 */
	UserInfoReceiver userInfoReceiver = new UserInfoReceiver(){
        @Override
        public void onReceive(Context context, Intent intent){
        	nickText.setText(MyUserInfo._currentUser.data.nickname);
        	if(intent.getIntExtra("type", -1) == UserInfoReceiver.TYPE_REFRESH){
        		// While pkGolds is nonzero the gold text may be showing the pending amount set by
        		// updateGoldState or by the running countdown, so a plain refresh writes the real
        		// balance only when nothing is pending.
        		if(pkGolds == 0){
        			LogUtil.error("MatchFragment", "MatchFragment userinfo update kcoin: " + ((MyUserInfo)MyUserInfo._currentUser).gold);
            		goldText.setText("" + MyUserInfo.NumToString(((MyUserInfo)MyUserInfo._currentUser).gold));
        		}
        	}
        	/** K币重载标志*/
        	if(intent.getIntExtra("type", -1) == UserInfoReceiver.TYPE_RELOAD){
        		// Unlike TYPE_REFRESH, a reload writes the balance first and then lets
        		// updateGoldState overwrite it with the pending amount when that should be
        		// offered.
        		pkGolds = PkGoldCache.getInstance().getPkGold();
        		goldText.setText("" + MyUserInfo.NumToString(((MyUserInfo)MyUserInfo._currentUser).gold));
        		LogUtil.error("MatchFragment", "pkGolds in MatchFragment: " + pkGolds);
        		updateGoldState();
        	}
        }
    };

	public static final int INITIAL_PAGE = 1;
	/**
	 * All three tasks run on the scheduler below; each is cancelled and set to null by the code
	 * that ends it, and a null pulseTask means no pulse is running.
	 */
	private ScheduledFuture<?> pulseTask, goldRainTask, goldCountdownTask;
	/**
	 * Created lazily by whichever of startGoldRain, startPulseAnimation or claimGold runs first;
	 * being single-threaded, it never runs two task steps at the same time.
	 */
	private ScheduledExecutorService  scheduler;
	public TextView goldText;
	private FrameLayout contentLayout;
	public Button pkButton;
	private ImageButton getGoldButton;
	private TextView nickText;
	private View rootView;
	public MatchGameView gameView;

	/**领取K币后逐步转移K币数的Handler*/
	private CountdownHandler countdownHandler = new CountdownHandler(this);
	/**获取到的K币数*/
	private int pkGolds;

	/** 获取K币后显示数字的值*/
	private long displayedGold;

	/**
	 * 按钮脉动变化的计数器
	 */
	private volatile int pulseStep;

	/**
	 * 脉动按钮的基准尺寸
	 */
	private int baseButtonWidth;

	/**
	 * 脉动按钮的基准尺寸
	 */
	private int baseButtonHeight;
	
	/**
	 * Calls reloadPkList on each match-refresh broadcast; created and registered only on the first
	 * onCreateView.
	 */
	private MatchRefreshReceiver refreshReceiver;
	
	private View adView;
	/**
	 * Child fragment added into R.id.layad on first view creation; reloadPkList asks it to refresh
	 * its ads and onDestroyView removes it.
	 */
	private BannerFragment adFragment;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
	{
		// The inflated view is kept in rootView across view recreation, so setup, listeners and
		// receiver registration happen only the first time; later calls take the else branch.
		if (rootView == null)
		{
			rootView = inflater.inflate(R.layout.frag_match_home, container,
					false);

			//广告条
			FragmentManager fm = getChildFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();				
			adFragment = new BannerFragment();
			ft.add(R.id.layad, adFragment);
			ft.commit();
			adView = rootView.findViewById(R.id.layad);
			ViewScaleHelper.setViewSizeFromResource(getResources(), adView,
					R.drawable.pk_ad);

			View gameBanner = rootView.findViewById(R.id.game_banner);
			ViewScaleHelper.setViewSizeFromResource(getResources(), gameBanner,
					R.drawable.pk_ad);
			
			contentLayout = (FrameLayout) rootView.findViewById(R.id.laycontent);

			ImageView imgPkHomeTitle =(ImageView)rootView.findViewById(R.id.imgPkHomeTitle);
			ViewScaleHelper.setViewSizeFromResource(getResources(), imgPkHomeTitle, R.drawable.pk_home_titlebg);

			pkButton = (Button) rootView.findViewById(R.id.btnMyPK);
			ViewScaleHelper.setViewSizeFromResource(getResources(), pkButton, R.drawable.btn_pksituation_released);

			Button btnMatchList = (Button) rootView.findViewById(R.id.btnMatchList);
			ViewScaleHelper.setViewSizeFromResource(getResources(), btnMatchList, R.drawable.btn_tasks_released);
			
			nickText = (TextView) rootView.findViewById(R.id.txtNick);
			RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams)nickText.getLayoutParams();  
	        // The top margin is 16 reference units scaled by Constant.widthScale; a widthScale of
	        // 1.5 gives (int)(16 * 1.5) = 24.
	        llp.setMargins(0, (int)(16*Constant.widthScale), 0, 0);

			goldText = (TextView) rootView.findViewById(R.id.txtGold);

			goldText.setTextSize(13);
			goldText.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Tapping the balance opens PayNewActivity only when ClickUtil.isFastClick
					// returns false; the claim, task and PK buttons use the same guard.
					if (!ClickUtil.isFastClick())
					{
						Intent intent = new Intent(getActivity(),
								PayNewActivity.class);
						startActivity(intent);
					}
				}
			});
			nickText.setText(MyUserInfo._currentUser.data.nickname);
			goldText.setText("" + MyUserInfo.NumToString(((MyUserInfo)MyUserInfo._currentUser).gold));

			LogUtil.error("MatchFragment", "MatchFragment onCreateView");

			getGoldButton = (ImageButton) rootView.findViewById(R.id.clickToGetBtn);
			// Hidden until updateGoldState finds pending K coins to claim.
			getGoldButton.setVisibility(View.INVISIBLE);
			ViewScaleHelper.setViewSizeFromResource(getResources(),
					getGoldButton, R.drawable.btn_clicktoget);
			// The params are read after the drawable-based sizing, so baseButtonWidth and
			// baseButtonHeight hold the resting size that startPulseAnimation scales from.
			ViewGroup.LayoutParams clickBtnParams = getGoldButton.getLayoutParams();

			/** 脉动按钮的基准尺寸 */
			baseButtonWidth = clickBtnParams.width;
			baseButtonHeight = clickBtnParams.height;

			getGoldButton.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View arg0) {
					if(!ClickUtil.isFastClick()){
						// displayedGold starts at the current balance so CountdownHandler adds the
						// claimed coins on top of it; a balance of 500 with 100 pending ends at
						// 600.
						displayedGold = ((MyUserInfo)MyUserInfo._currentUser).gold;
						claimGold();
						// Disabled at once so a second tap can't post another claim;
						// updateGoldState re-enables it when coins are pending again.
						getGoldButton.setEnabled(false);
					}
				}
			});

			gameView = (MatchGameView) rootView.findViewById(R.id.sf_game);

			gameView.setOnItemClickListener(new MatchGameView.ItemClickListener()
			{
				@Override
				public void onItemClick(int idx)
				{

					// The list is null until the first successful loadPkList, so taps before then
					// do nothing.
					if (GetPkList.getInstance().data != null)
					{
						MyApplication.instance
								.playSound(MyApplication.instance.clickSoundId);

						StatisticsReporter.reportEvent("game.click");

						// idx indexes dataList directly, which lines up because refreshGameList
						// adds one item per entry in the same order.
						GetGameDetail.DATA data = GetPkList.getInstance().data.dataList[idx];
						// Games with notStart == 1 show a toast instead of opening the detail
						// screen.
						if (data.notStart == 1)
						{
							MyToast.createToast(getActivity(), "", Toast.LENGTH_SHORT).show();
							return;
						}
						Intent intent = new Intent(getActivity(),
								PkGameDetailActivity.class);
						intent.putExtra("data", data);
						startActivityForResult(intent,
								MainActivity.pkDetailRequestCode);
					}
				}
			});

			btnMatchList.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					MyApplication.instance
							.playSound(MyApplication.instance.clickSoundId);
					// The sound and statistics event fire on every tap, before the fast-click
					// check, so quick repeats are still reported.
					StatisticsReporter.reportEvent("task.info");

					if(!ClickUtil.isFastClick()){
						// 显示任务大厅
						Intent it = new Intent(getActivity(), TaskActivity.class);
						startActivity(it);
					}
				}
			});

			pkButton.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					MyApplication.instance.playSound(MyApplication.instance.clickSoundId);
					StatisticsReporter.reportEvent("pk.info");

					if(!ClickUtil.isFastClick()){
						Intent it = new Intent(getActivity(), PKCondition.class);
						startActivity(it);
					}
				}
				
			});

			// Registered only with the first inflated view; onDestroy unregisters it.
			UserInfoReceiver.register(getActivity(), userInfoReceiver);
			
			//显示每日红包领取
			if((MyUserInfo._currentUser.data.userState & 0x80) == 128 && !DateUtil.isSameDay(MyUserInfo._currentUser.data.lastSignTime*1000L, MyUserInfo._currentUser.serverTime*1000L)){
				EverydayBonusActivity.launch(getActivity());
			}
			// Loads the first page of the game list; INITIAL_PAGE is 1.
			loadPkList(INITIAL_PAGE);
			
			
			refreshReceiver = new MatchRefreshReceiver()
			{
				@Override
				public void onReceive(Context context, Intent intent)
				{
					reloadPkList();
				}
				
			};
			
			MatchRefreshReceiver.registerReceiver(getActivity(), refreshReceiver);

		} else
		{
			// On later calls the cached view may still be attached to its old parent, and a view
			// that has a parent can't be added again, so it is detached first.
			ViewGroup group = (ViewGroup) rootView.getParent();
			group.removeView(rootView);
		}

		return rootView;
	}

	private void reloadPkList()
	{
		// Reloads page one and refreshes the banner ads; adFragment exists only after the first
		// onCreateView.
		loadPkList(INITIAL_PAGE);
		adFragment.refreshAds();
	}

	private void loadPkList(int iPageNo)
	{
		PostgetPkList pgpl = new PostgetPkList();
		pgpl.pageNo = iPageNo;
		pgpl.PostData(GetPkList.getInstance(), new onUrlPostListener()
		{
			@Override
			public void OnUrlPost(SubmitBase obj, ProtocolBase respObj)
			{
				// success == 0 marks a failed request, whose description is shown as a toast; any
				// other value is cast to GetPkList, stored as the shared list, and the view is
				// rebuilt.
				if (respObj.success == 0)
				{
					MyToast.createToast(getActivity(),
							respObj.description, Toast.LENGTH_SHORT).show();
				} else
				{
					GetPkList.setValue((GetPkList) respObj);
					refreshGameList();
				}
				// Runs whether the request failed or succeeded, as in the error path below, so the
				// activity's loading state is cleared whatever the outcome; getActivity is null
				// once the fragment is detached, hence the check.
				MainActivity activity = (MainActivity) getActivity();
				if (activity != null)
				{
					activity.dismissLoadingAndRefreshMatch();
				}

			}

			@Override
			public void OnUrlPostErr(SubmitBase obj, String msg)
			{
				MyToast.createToast(getActivity(), msg,
						Toast.LENGTH_SHORT).show();
				MainActivity activity = (MainActivity) getActivity();
				if (activity != null)
				{
					activity.dismissLoadingAndRefreshMatch();
				}
			}
		});
	}

	public  void showGuide()
	{
		// Guide step 1 is shown only if it hasn't been shown yet, and
		// MainActivity.enableContent(false) is called before it starts.
		if(!Micro5GuideActivity.isGuideShown(1))
		{
			((MainActivity)getActivity()).enableContent(false);
			// Both points are the top-left of a 116-unit square centred horizontally at 63% of a
			// 1080 by 1920 reference screen; with both scales at 1 that is 540 - 58 = 482 and
			// 1209.6 - 58 = 1151.6, truncated to 1151.
			Micro5GuideActivity.showGuide(getActivity(),
					new Point((int)(1080*Constant.widthScale*0.5-116*Constant.widthScale*0.5),
							(int)(1920*Constant.heightScale*0.63-116*Constant.heightScale*0.5)),
							new Point((int)(1080*Constant.widthScale*0.5-116*Constant.widthScale*0.5),
									(int)(1920*Constant.heightScale*0.63-116*Constant.heightScale*0.5)),
					R.string.guide_1_1,
					R.string.guide_1_2,
					new Point((int)(50*Constant.widthScale),
							(int)(50*Constant.widthScale)),1
							,MainActivity.guideRequestCode);
		}
	}

	protected void refreshGameList()
	{
		// Clears first so a reload replaces the items rather than appending; each icon location is
		// JSONConfig's source prefix joined to data.ico.
		gameView.clearItems();
		if (GetPkList.getInstance().data != null)
		{
			for (GetGameDetail.DATA data : GetPkList.getInstance().data.dataList)
			{
				gameView.addItem(JSONConfig._instance.source + data.ico,
						data.title, data.notStart == 1);
			}
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden)
	{
		super.onHiddenChanged(hidden);
	}

	public void refreshNickname()
	{
		nickText.setText(MyUserInfo._currentUser.data.nickname);
	}

	@Override
	public void onDestroy()
	{
		// Receivers are unregistered here in onDestroy rather than in onDestroyView, matching
		// their once-only registration with the retained root view.
		UserInfoReceiver.unregister(getActivity(), userInfoReceiver);
		MatchRefreshReceiver.unregisterReceiver(getActivity(), refreshReceiver);
		
		LogUtil.error("MatchFragment", "MatchFragment onDestroy");
		super.onDestroy();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		LogUtil.error("MatchFragment", "MatchFragment onResume.");
		LogUtil.error("MyUserInfo", MyUserInfo._currentUser.data.toString());
		// Pending coins are reread from PkGoldCache on every resume, so cache changes made while
		// the fragment was paused show on return.
		pkGolds = PkGoldCache.getInstance().getPkGold();
		updateGoldState();

		com.belvitro.assistant.util.UserInfoReceiver.sendRefresh();
		GameViewInfo localConstant=GameViewInfo.getInstance();


		int[] location =new int[2];
		// The gold text's window location and size are stored in the GameViewInfo singleton; if
		// layout hasn't run yet, getWidth and getHeight return 0.
		goldText.getLocationInWindow(location);
		localConstant.setGameViewLocation(location);

		int width = goldText.getWidth();
		int height = goldText.getHeight();
		int[] size ={width,height};
		localConstant.setGameViewSize(size);

		localConstant.setScreenWidth(goldText.getWidth());

		//友盟页面统计
		com.umeng.analytics.MobclickAgent.onPageStart(this.getClass().getName());
	}

	@Override
	public void onPause()
	{
		super.onPause();
		LogUtil.error("MatchFragment", "MatchFragment onPause.");
		//友盟页面统计
		com.umeng.analytics.MobclickAgent.onPageEnd(this.getClass().getName());
	}

	public TextView getGoldText()
	{
		return goldText;
	}

	public ImageButton getGetGoldButton() { return getGoldButton; }

	public void startGoldRain()
	{
		// The balance switches to the pkgolds_gotton colour and any pulse stops before the coins
		// start falling.
		goldText.setTextColor(getResources().getColor(
				R.color.pkgolds_gotton));

		if (pulseTask != null) {
			pulseTask.cancel(true);
			pulseTask = null;
		}

		// The four coin images are decoded once per rain and shared by all 60 coin views.
		final Bitmap bmpgold1 = BitmapFactory.decodeResource(getResources(), R.drawable.mypkrecvgold1);
		final Bitmap bmpgold2 = BitmapFactory.decodeResource(getResources(), R.drawable.mypkrecvgold2);
		final Bitmap bmpgold3 = BitmapFactory.decodeResource(getResources(), R.drawable.mypkrecvgold3);
		final Bitmap bmpgold4 = BitmapFactory.decodeResource(getResources(), R.drawable.mypkrecvgold4);

		// Translation deltas are relative to the coin's own spot at the top left of contentLayout,
		// so each coin starts one screen height below it and ends at y 0.
		final int fromY = Constant.screenHeight;

		// Start x comes from a band half the screen wide, centred at a quarter or three quarters
		// of the width; on a 1080-pixel screen that is 0 to 540 or 540 to 1080.
		final int width = (int) (0.5*Constant.screenWidth);

		// Targets a band 200 units wide centred 44 units left of the screen centre; with
		// widthScale 1 on a 1080 screen, toX is 496 and tx falls between 396 and 596.
		final int toX = (int) (Constant.screenWidth / 2 - 44 * Constant.widthScale);
		final int towidth = (int) (200*Constant.widthScale);

		int[] locview = new int[2];
		contentLayout.getLocationOnScreen(locview);

		if (scheduler == null) {
			scheduler = Executors.newSingleThreadScheduledExecutor();
		}
		// Fires every 20 ms starting at once; after 60 coins, about 1.2 seconds, the task cancels
		// itself and any pulse.
		goldRainTask = scheduler.scheduleAtFixedRate(new Runnable() {

			private int frameCount = 0;
			@Override
			public void run() {
				if (frameCount >= 60) {
					goldRainTask.cancel(true);

					if (pulseTask != null) {
						pulseTask.cancel(true);
						pulseTask = null;
					}
				}
				else {

					frameCount++;

					// Each run hops to the UI thread to create and animate the coin view, since
					// views may only be touched there.
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							final ImageView imggold = new ImageView(getActivity());
							double rand = Math.random();
							// Picks one of four images with equal odds; the first two are sized 88
							// by 88 and the last two 44 by 44.
							if (rand < 0.25) {
								imggold.setImageBitmap(bmpgold1);
								ViewScaleHelper.setViewSize(88, 88, imggold);
							}
							else if (rand < 0.5) {
								imggold.setImageBitmap(bmpgold2);
								ViewScaleHelper.setViewSize(88, 88, imggold);
							}
							else if (rand < 0.75) {
								imggold.setImageBitmap(bmpgold3);
								ViewScaleHelper.setViewSize(44, 44, imggold);
							}
							else {
								imggold.setImageBitmap(bmpgold4);
								ViewScaleHelper.setViewSize(44, 44, imggold);
							}

							contentLayout.addView(imggold);

							int fromX;
							if (Math.random() < 0.5) {
								fromX = (int) (0.25*Constant.screenWidth);
							}
							else {
								fromX = (int) (0.75*Constant.screenWidth);
							}

							int x = (int) (Math.random() * width + fromX - width / 2);
							int tx = (int) (Math.random() * towidth + toX - towidth / 2);

							// 进来的动画
							TranslateAnimation ani = new TranslateAnimation(x, tx, fromY, 0);
							// Each coin flies for 200 ms and is removed when it lands, so with one
							// coin every 20 ms about ten are on screen at once.
							ani.setDuration(200);
							GoldAnimationListener listener = new GoldAnimationListener();
							listener.animatedView = imggold;
							ani.setAnimationListener(listener);
							imggold.startAnimation(ani);

							LogUtil.error("MatchFragment", "gold animation start " + frameCount);
							LogUtil.error("MatchFragment", "" + x + "-" + tx + "" + fromY + "-" + 0);
						}
					});
				}
			}

		}, 0, 20, TimeUnit.MILLISECONDS);

		MyApplication.instance.playSound(MyApplication.instance.recvGoldSoundId);
	}

	public void stopPulseAnimation()
	{
		// Cancels the pulse and restores the button's drawable-based size, since cancelling can
		// leave it at an enlarged step.
		if (pulseTask != null)
		{
			pulseTask.cancel(true);
			pulseTask = null;
		}
		ViewScaleHelper.setViewSizeFromResource(getResources(), getGoldButton,
				R.drawable.btn_clicktoget);
	}

	public void startPulseAnimation()
	{
		if (scheduler == null)
		{
			scheduler = Executors.newSingleThreadScheduledExecutor();
		}
		// Any running pulse is cancelled first, so repeated updateGoldState calls never stack two
		// pulses.
		if (pulseTask != null)
		{
			pulseTask.cancel(true);
			pulseTask = null;
		}

		// Runs 200 ms after each previous run finishes; each run posts one size change to the UI
		// thread.
		pulseTask = scheduler.scheduleWithFixedDelay(new Runnable()
		{
			@Override
			public void run()
			{
				getActivity().runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						final ViewGroup.LayoutParams params = getGoldButton
								.getLayoutParams();

						int width, height;
						// pulseStep is wrapped to 0..3 before use and incremented after, giving
						// 100%, 117%, 120% and 117% of the base; a 200 by 100 button goes 200x100,
						// 234x117, 240x120, 234x117 and repeats.
						wrapPulse();
						if (pulseStep == 0)
						{
							width = baseButtonWidth;
							height = baseButtonHeight;
						} else if (pulseStep == 1)
						{
							width = (int) (baseButtonWidth * 1.17);
							height = (int) (baseButtonHeight * 1.17);
						} else if (pulseStep == 2)
						{
							width = (int) (baseButtonWidth * 1.20);
							height = (int) (baseButtonHeight * 1.20);
						} else
						{
							width = (int) (baseButtonWidth * 1.17);
							height = (int) (baseButtonHeight * 1.17);
						}
						incrementPulse();

						params.width = width;
						params.height = height;
						getGoldButton.setLayoutParams(params);
					}

					public void incrementPulse()
					{
						++pulseStep;
					}

					public void wrapPulse()
					{
						pulseStep = pulseStep % 4;
					}
				});
			}
		}, 0, 200, TimeUnit.MILLISECONDS);
	}

	public void loadPkGolds()
	{
		PostshowPkGold pspg = new PostshowPkGold();
		pspg.PostData(new GetShowPkGold(), new onUrlPostListener()
		{
			@Override
			public void OnUrlPostErr(SubmitBase obj, String msg) {
				MyToast.createToast(getActivity(), msg,
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void OnUrlPost(SubmitBase obj, ProtocolBase respObj)
			{
				// success == 0 shows the server's description; otherwise the returned pending
				// amount replaces pkGolds and updateGoldState redraws.
				if (respObj.success == 0)
				{
					MyToast.createToast(getActivity(),
							respObj.description,
							Toast.LENGTH_SHORT).show();
				}
				else
				{
					GetShowPkGold spg = (GetShowPkGold) respObj;
					pkGolds = spg.data.pkGold;
					LogUtil.error("MatchFragment",
							"loadPkGolds: " + pkGolds);
					updateGoldState();
				}
			}
		});
	}

	public void updateGoldState()
	{
		// Coins are offered only when some are pending and either bit 0x80 of userState is set or
		// PkGoldCache reports an interrupted guide; otherwise the button is hidden and the text
		// left as it is.
		boolean hasPkGolds = (pkGolds != 0);
		boolean guideFinished = (MyUserInfo._currentUser.data.userState & 0x80) == 128;
		boolean guideInterrupted = PkGoldCache.getInstance().isGuideInterrupted();

		if (hasPkGolds && (guideFinished || guideInterrupted))
		{
			// The pending amount replaces the balance in goldText until a claim counts it back.
			goldText.setText("" + MyUserInfo.NumToString(pkGolds));
			goldText.setTextColor(getResources().getColor(
					R.color.pkgolds_unget));
			startPulseAnimation();
			getGoldButton.setEnabled(true);
			getGoldButton.setVisibility(View.VISIBLE);
		}
		else
		{
			getGoldButton.setVisibility(View.INVISIBLE);
		}
	}

	public void claimGold()
	{
		// With nothing pending, only a toast is shown and no request is sent.
		if (pkGolds == 0)
		{
			MyToast.createToast(getActivity(), "您没有足够的K币领取", Toast.LENGTH_SHORT).show();
		} else
		{
			// The busy dialog is dismissed first on both the response and the error path.
			final Dialog busyDlg = BusyDialogs.showBusy(getActivity());
			BusyDialogs.setBusyText(busyDlg, "");
			PostgetPkGold pgpg = new PostgetPkGold();
			pgpg.PostData(new GetPkGold(), new onUrlPostListener()
			{
				@Override
				public void OnUrlPost(SubmitBase obj, ProtocolBase respObj)
				{
					if (busyDlg.isShowing())
					{
						busyDlg.dismiss();
					}
					if (respObj.success == 1)
					{
						startGoldRain();
						if (scheduler == null) {
							scheduler = Executors.newSingleThreadScheduledExecutor();
						}

						// Every 50 ms the task sends message 1 to countdownHandler, which does the
						// counting and cancels this task on its 31st message, about 1.5 seconds
						// in.
						goldCountdownTask = scheduler.scheduleWithFixedDelay(new Runnable() {
							@Override
							public void run() {
								countdownHandler.sendMessage(countdownHandler.obtainMessage(1));
								LogUtil.debug("MatchFragment", "COUNTINGDOWNGOLD");
							}
						}, 0L, 50L, TimeUnit.MILLISECONDS);

						/** 延时1.2秒重置K币缓存 */
						goldText.postDelayed(new Runnable(){
							@Override
							public void run() {
								// Runs 1.2 s after a successful claim, about when the 60-coin rain
								// ends; postDelayed runs it on the UI thread.
								PkGoldCache.getInstance().resetPkGold();
							}
						}, 1200);

						if (pulseTask != null) {
							pulseTask.cancel(true);
							pulseTask = null;
						}
						// The button goes back to its plain drawable and is hidden; it returns
						// only when updateGoldState finds new pending coins.
						getGoldButton.setBackgroundResource(R.drawable.btn_clicktoget);
						getGoldButton.setVisibility(View.INVISIBLE);
					} else
					{
						MyToast.createToast(getActivity(),
								respObj.description, Toast.LENGTH_SHORT)
								.show();
					}
				}

				@Override
				public void OnUrlPostErr(SubmitBase obj, String msg)
				{
					if (busyDlg.isShowing()) {
						busyDlg.dismiss();
					}
					MyToast.createToast(getActivity(), msg,
							Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	@Override
	public void onDestroyView() {
		try {
			// Removal of the banner fragment is attempted and any exception is dropped, so
			// super.onDestroyView still runs.
			FragmentManager fmgr = getChildFragmentManager();
			FragmentTransaction transaction = fmgr.beginTransaction();
			transaction.remove(adFragment);
			transaction.commit();
		} catch (Exception e) {}
		super.onDestroyView();
	}

	/**
	 * Static with a WeakReference so queued messages don't keep the fragment alive; it spreads a
	 * claim over 31 messages, where ticks 0 to 29 each move one step and tick 30 moves the
	 * remainder.
	 */
	static class CountdownHandler extends Handler {
		private WeakReference<MatchFragment> activityRef;
		private volatile int tick = 0;

		/**
		 * 一次转移的量(直接取,也是可以加的)
		 */
		private volatile int stepSize;

		public CountdownHandler(MatchFragment activity) {
			activityRef = new WeakReference<MatchFragment>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			MatchFragment activity = activityRef.get();
			switch (msg.what) {
				case 1:
					if (tick == 0) {
						// Integer division: 100 pending gives a step of 3, thirty steps move 90
						// and tick 30 moves the last 10; under 30 pending gives a step of 0 and
						// everything moves at tick 30. Tick 0 moves a step without redrawing the
						// text.
						stepSize = activity.pkGolds / 30;
						LogUtil.debug("MatchFragment", "countStep:" + stepSize);
						activity.pkGolds -= stepSize;
						activity.displayedGold += stepSize;
						++tick;
					} else if (tick < 30) {
						activity.pkGolds -= stepSize;
						activity.displayedGold += stepSize;
						activity.goldText.setText("" + MyUserInfo.NumToString(activity.displayedGold));
						LogUtil.debug("MatchFragment", ""+ activity.displayedGold);
						++tick;
					} else if (tick == 30) {
						// Adding the remainder makes the total moved equal the starting pkGolds;
						// the new balance is then written to the user, saved and broadcast, and
						// tick resets for the next claim.
						activity.displayedGold += activity.pkGolds;
						activity.pkGolds = 0;
						activity.goldText.setText("" + MyUserInfo.NumToString(activity.displayedGold));
						LogUtil.debug("MatchFragment", String.valueOf(tick));
						activity.goldCountdownTask.cancel(true);
						activity.goldCountdownTask = null;
						((MyUserInfo) MyUserInfo._currentUser).gold = activity.displayedGold;
						MyUserInfo._currentUser.SaveToPerference();
						UserInfoReceiver.sendRefresh();
						tick = 0;
					}
					break;
				default:
					break;
			}
		}
	}

	/**获取K币动画监听器*/
	class GoldAnimationListener implements Animation.AnimationListener {
		/**
		 * The coin view this listener removes from contentLayout when its flight ends, so the 60
		 * coins of each rain don't pile up in the layout.
		 */
		public View animatedView;
		@Override
		public void onAnimationEnd(Animation arg0) {
			contentLayout.removeView(animatedView);
		}
		@Override
		public void onAnimationRepeat(Animation arg0) {
		}
		@Override
		public void onAnimationStart(Animation arg0) {
		}
	}
}
