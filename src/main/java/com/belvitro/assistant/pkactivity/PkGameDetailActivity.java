/*
 * Shows the detail screen for one PK game and drives its challenge list over a PkClient socket
 * connection. The game comes from the launching intent as a serialized GetGameDetail.DATA under
 * "data". onCreate builds the PkGameController, registers four broadcast receivers, wires the
 * exercise, fast-match and send-challenge buttons, starts a once-per-second countdown over the
 * list, and opens the connection last. Server packets arrive in PkClientHandler, which fills
 * pkItems for PkListAdapter, forwards match and red-packet events to the controller objects, and
 * turns connection failures into numbered PkBroadcastReceiver broadcasts that close the screen.
 * setButtonsEnabled is the shared gate that locks and unlocks the UI around each game, and
 * onDestroy unregisters the receivers and closes the client.
 */
package com.belvitro.assistant.pkactivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.brilatec.platform.R;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.cache.PkGoldCache;
import com.belvitro.assistant.chat.ChatMucActivity;
import com.belvitro.assistant.config.Constant;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.image.ListImageLoader;
import com.belvitro.assistant.mall.KCoinExchangeActivity;
import com.belvitro.assistant.mall.PayNewActivity;
import com.belvitro.assistant.match.PkRankActivity;
import com.belvitro.assistant.match.SendPkMenuActivity;
import com.belvitro.assistant.message.FriendsAddActivity;
import com.belvitro.assistant.message.UserInfoActivity;
import com.belvitro.assistant.model.GetGameDetail;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.model.PostfinishGuide;
import com.belvitro.assistant.model.PostgetUserDetail;
import com.belvitro.assistant.model.PostsubmitExerciseScore;
import com.belvitro.assistant.model.ProtocolBase;
import com.belvitro.assistant.model.SubmitBase;
import com.belvitro.assistant.model.onUrlPostListener;
import com.belvitro.assistant.pkservice.AntiCheatingHelper;
import com.belvitro.assistant.pkservice.CurrentScoreReceiver;
import com.belvitro.assistant.pkservice.OnPkClientAdapter;
import com.belvitro.assistant.pkservice.PkBroadcastReceiver;
import com.belvitro.assistant.pkservice.PkClient;
import com.belvitro.assistant.pkservice.PkGameController;
import com.belvitro.assistant.pkservice.RedPacketController;
import com.belvitro.assistant.pkservice.model.RecvBaseInfo;
import com.belvitro.assistant.pkservice.model.RecvGetPkList;
import com.belvitro.assistant.pkservice.model.RecvGetPkList.INFO.PKINFO;
import com.belvitro.assistant.pkservice.model.RecvLogin;
import com.belvitro.assistant.pkservice.model.RecvPkRedPacket;
import com.belvitro.assistant.pkservice.model.RecvPkRedPacketSplited;
import com.belvitro.assistant.pkservice.model.RecvPkStateChange;
import com.belvitro.assistant.pkservice.model.RecvSendFastPk;
import com.belvitro.assistant.pkservice.model.RecvSendPk;
import com.belvitro.assistant.pkservice.util.PkDataUtil;
import com.belvitro.assistant.pkservice.views.IUpAndDown;
import com.belvitro.assistant.pkservice.views.OnMaskListener;
import com.belvitro.assistant.util.ClickUtil;
import com.belvitro.assistant.util.GameNotifyReceiver;
import com.belvitro.assistant.util.ImageLoaderUtils;
import com.belvitro.assistant.util.LogUtil;
import com.belvitro.assistant.util.UserInfoReceiver;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.view.HeadImageView;
import com.belvitro.assistant.view.ItemViewHolder;
import com.belvitro.assistant.view.MatchGameView;
import com.belvitro.assistant.view.MyScrollView;
import com.belvitro.assistant.view.MyScrollView.ScrollListener;
import com.belvitro.assistant.view.MyToast;
import com.belvitro.assistant.view.NoScrollListView;
import com.belvitro.assistant.view.PullToRefreshView;
import com.belvitro.assistant.view.PullToRefreshView.OnFooterRefreshListener;
import com.belvitro.assistant.view.PullToRefreshView.OnHeaderRefreshListener;
import com.belvitro.assistant.view.PullToRefreshView.OnPullingListener;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Extends ChatMucActivity, whose menuDrawer hosts this layout. gameController receives this
 * activity as its OnMaskListener, and PullToRefreshView reports header, footer and pull events
 * through the listeners implemented below.
 */
public class PkGameDetailActivity extends ChatMucActivity implements
		IUpAndDown, OnMaskListener, OnFooterRefreshListener,
		OnHeaderRefreshListener, OnPullingListener {
	private UserInfoReceiver userInfoReceiver;
	/**
	 * Read once from the intent extra "data" and used without a null check. Its title, icon, about
	 * text, minGold and PK server address fill the header and gate the buttons, and it is
	 * forwarded to PkRankActivity and SendPkMenuActivity.
	 */
	private GetGameDetail.DATA gameData;
	/**
	 * Last page number reported by the server in onRecvPkList. A footer pull requests pageNum + 1,
	 * while a header refresh or a submitted sent challenge resets it to 0 and requests page 1.
	 */
	private int pageNum = 0;
	private PullToRefreshView refreshView;
	private NoScrollListView pkListView;
	private MyScrollView scrollView;
	private RelativeLayout arenaLayout;
	private RelativeLayout descLayout;
	private LinearLayout titleLayout;
	/**
	 * Rows shown by PkListAdapter in server order. The countdown task and updatePkState treat an
	 * item's index as its child index in pkListView and change the PKINFO objects in place.
	 */
	private ArrayList<PKINFO> pkItems = new ArrayList<PKINFO>();
	private Button exerciseButton, fastPkButton, sendPkButton;
	private TextView kCoinText, kDiamondText;
	private PkListAdapter pkListAdapter;
	/**
	 * Starts at 2000 and is changed, to 1000, only by the send-challenge button; onRecvSubmitScore
	 * reloads the list only while it is 1000. It is separate from the type given to
	 * gameController, so it stays 1000 after a later exercise or fast match.
	 */
	private int currentGameType = 2000;
	/**
	 * 防作弊处理者，PK，匹配，挑战都由这个对象处理
	 */
	private AntiCheatingHelper antiCheatingHelper;
	/**
	 * The one socket client for this screen, shared by gameController, every AntiCheatingHelper
	 * and the red-packet controller.
	 */
	private PkClient pkClient2 = new PkClient();

	/**
	 * Built lazily on the first red packet. While it is null, onBackPressed lets the activity
	 * close without asking it.
	 */
	private RedPacketController redPacketController;
	private View rootLayout;
	/**
	 * Overlay made visible by setActivityInBackground and made invisible again, though still laid
	 * out, by setActivityInForeground.
	 */
	private View maskView3;
	
	/**
	 * 游戏的玩法控制，回调接口等均在此类处理。
	 */
	private PkGameController gameController;
	/**
	 * Single background thread for the list countdown. Each tick only posts work to the UI thread,
	 * so pkItems and the row views are touched on the main thread.
	 */
	private ScheduledExecutorService countdownExecutor;
	private ScheduledFuture<?> countdownTask;

	/**
	 * Request codes checked in onActivityResult. The results for the challenge menu and for
	 * request code 2000 are matched by the literal values 1000 and 2000 instead.
	 */
	public static final int REQUEST_GUIDE_PK = 10;
	public static final int REQUEST_SUBMIT_SCORE = 11;
	public static final int REQUEST_EXIT = 12;

	
	// PK 连接状态广播（出错、重连等）
	private PkBroadcastReceiver pkBroadcastReceiver;
	/**
	 * Forwards in-game score broadcasts to the current antiCheatingHelper.
	 */
	private CurrentScoreReceiver currentScoreReceiver;

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the MobclickAgent.onResume call below so Umeng analytics can track the page
		// while it is visible.
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-fetches the user's details on every resume. A response with success 3 closes the
		// screen (see leaveChatRoom).
		leaveChatRoom();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	public void onBackPressed() {
		
		// Reloads the cached PK gold before any branch, so it also runs when back only cancels
		// matching or is ignored.
		PkGoldCache.getInstance().loadPkGolds();
		
		// Back is handled in three ways. An open fast-match window is cancelled and the user
		// stays; while a PK result is showing, nothing happens; otherwise the buttons are
		// re-enabled and the activity closes unless the red-packet controller refuses to give up
		// its packet.
		if (gameController.isFastPkWindowShowing()) {
			gameController.cancelFastPk();
		} else if (!gameController.isPkResultShowing()) { // PK状态结果显示界面
			setButtonsEnabled(true);
			// A false result from giveUpRedPacket keeps the user on this screen.
			if (redPacketController != null && !redPacketController.giveUpRedPacket()) {
				// 红包未放弃时不返回
			} else {
				super.onBackPressed();
			}
		}
	}

	@Override
	protected void onDestroy() {
		UserInfoReceiver.unregister(this, userInfoReceiver);
		GameNotifyReceiver.UnregisterReceiver(this, exerciseScoreReceiver);
		// Wrapped because registration in onCreate can itself throw, in which case this receiver
		// was never registered.
		try {
			PkBroadcastReceiver.unregisterReceiver(this, pkBroadcastReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		CurrentScoreReceiver.unregisterReceiver(this, currentScoreReceiver);

		// The listener is cleared before close, so PkClientHandler is detached from the client
		// before the connection goes down.
		if (pkClient2 != null) {
			pkClient2.setOnPkClientListener(null);
			pkClient2.close();
			LogUtil.debug("socket", "client.close()");
		}
		// Stops the per-second countdown: cancel(true) interrupts a running tick, and shutdown
		// releases the thread.
		if (countdownExecutor != null) {
			countdownTask.cancel(true);
			countdownExecutor.shutdown();
			countdownExecutor = null;
		}
		// The controller is destroyed after the client it shares has been closed.
		gameController.destroy();
		super.onDestroy();
	}

	/**
	 * Receives every PkClient callback for this screen. Connection problems are not handled here
	 * directly. They are re-sent as PkBroadcastReceiver broadcasts with a numeric type and a
	 * message, and the receiver set up in onCreate turns each of them into a toast and finish().
	 */
	private class PkClientHandler extends OnPkClientAdapter {
		
		/**
		 * Ensures gameController.downloadAndCheck runs only on the first user-info packet of this
		 * handler's life, not on later balance updates.
		 */
		private boolean needDownloadCheck = true;
		
		@Override
		public void onNetDisconnect(String errorMessage) {
			MyToast.createToast(PkGameDetailActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onClientReconnectError(String errorMessage) {
			LogUtil.debug("socket", "onClientDisconnected: " + errorMessage);
			PkBroadcastReceiver.sendPkBroadCast(5,"网络断开，尝试重新连接失败");
		}

		@Override
		public void onServerClose(String msg) {
			LogUtil.debug("socket", "onServerClose: " + msg);
			PkBroadcastReceiver.sendPkBroadCast(0,msg);
		}

		@Override
		public void onRecvError(int id, int err, String message) {
			// The buttons are unlocked before the packet id is examined. Id 104 only shows the
			// message; id 106 with err 2 shows it and cancels the fast match; every other error
			// shows it and closes the screen.
			setButtonsEnabled(true);
						
			if(id == 104) {
				MyToast.createToast(PkGameDetailActivity.this, message,Toast.LENGTH_SHORT).show();
			} 
			// 匹配出错且 err==2 时只提示并取消匹配，不退出界面
			else if(id == 106 && err == 2) {
				MyToast.createToast(PkGameDetailActivity.this, message,Toast.LENGTH_SHORT).show();
				gameController.cancelFastPk();
			} else {
				MyToast.createToast(PkGameDetailActivity.this, message,Toast.LENGTH_SHORT).show();
				finish();
			}
		}

		/**
		 * 无法发送包
		 */
		@Override
		public void onSendError(PkClient client, int id, String message) {
			setButtonsEnabled(true);
			LogUtil.debug("socket", "onSendError---->" + "id:" + id
					+ " ;msg" + message);
			PkBroadcastReceiver.sendPkBroadCast(7,message);
		}

		/**
		 * 无法连接上
		 */
		@Override
		public void onConnectError(PkClient client, String errorMessage) {
			LogUtil.debug("socket", "onConnectError");
			// Maps the client's error text to a broadcast type: "连接超时" becomes 3, "与服务器断开连接"
			// becomes 8 and "连接失败" becomes 9. The comparison is exact, so any other text sends
			// nothing and the screen stays open.
			if (errorMessage.equals("连接超时")) {
				PkBroadcastReceiver.sendPkBroadCast(3,errorMessage);
			} else if (errorMessage.equals("与服务器断开连接")) {
				PkBroadcastReceiver.sendPkBroadCast(8,errorMessage);
			} else if (errorMessage.equals("连接失败")) {
				PkBroadcastReceiver.sendPkBroadCast(9,errorMessage);
			}
		}

		@Override
		public void onRecvUserInfo(RecvLogin userInfo) {
			LogUtil.debug("socket", "onRecvUserInfo");
			((MyUserInfo) MyUserInfo._currentUser).gold = userInfo.info.gold;
			MyUserInfo._currentUser.giftVoucher = userInfo.info.giftVoucher;
			MyUserInfo._currentUser.pkGift = userInfo.info.pkGift;
			MyUserInfo._currentUser.SaveToPerference();
			kCoinText.setText(MyUserInfo.NumToString(((MyUserInfo) MyUserInfo._currentUser).gold));
			UserInfoReceiver.sendRefresh();
			if(needDownloadCheck) {
				gameController.downloadAndCheck();
				needDownloadCheck = false;
			}
		}

		@Override
		public void onRecvPkList(RecvGetPkList recvPkList) {
			LogUtil.debug("socket", "onRecvPkList");
			// Appends the page rather than replacing the list, so any caller that wants a fresh
			// list must clear pkItems first, as onHeaderRefresh does. Example: after 10 rows on
			// page 1 and 10 on page 2, with the server reporting pagenum 2, pkItems holds 20 and
			// the next footer pull requests page 3.
			for (RecvGetPkList.INFO.PKINFO info : recvPkList.info.pkinfo) {
				pkItems.add(info);
			}
			pageNum = recvPkList.info.pagenum;
			pkListAdapter.notifyDataSetChanged();

			refreshView.resetHeader();
			refreshView.resetFooter();
		}

		@Override
		public void onRecvSendPk(RecvSendPk recvSendPk) {
			LogUtil.debug("socket", "onRecvSendPk");
			// The server's pkid goes to both the controller and the anti-cheating helper, so both
			// hold the same id when playGameNow starts the game.
			gameController.setPkid(recvSendPk.info.pkid);
			antiCheatingHelper.setPkid(recvSendPk.info.pkid);
			gameController.playGameNow("准备发起挑战");
		}

		/**
		 * 接受PK回应，通知server开始PK
		 */
		@Override
		public void onRecvHandlePk(RecvBaseInfo info) {
			LogUtil.debug("socket", "onRecvHandlePk");
			gameController.playGameNow("准备开始挑战");
		}

		/**
		 * Recv a pk result
		 */
		@Override
		public void onRecvSubmitScore(RecvBaseInfo recvBaseInfo) {
			LogUtil.debug("socket", "onRecvSubmitScore");
			setButtonsEnabled(true);
			// Only for sent challenges (currentGameType 1000) is the list cleared and page 1
			// requested again, the same steps as onHeaderRefresh. The server's info text is shown
			// in every case.
			if (currentGameType == 1000) {
				pageNum = 0;
				pkItems.clear();
				pkListAdapter.notifyDataSetChanged();
				pkClient2.sendGetPkList(1);
			}
			MyToast.createToast(PkGameDetailActivity.this, recvBaseInfo.info,Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onRecvFastPk(RecvSendFastPk recvSendFastPk) {
			LogUtil.debug("socket", "onRecvFastPk");
			// Stores the matched opponent's info and pkid, then passes the whole reply to
			// beginFastPk. The game itself starts only when onRecvFastPkBegin arrives.
			gameController.setPkInfo(recvSendFastPk.info);
			gameController.resetPlayer();
			antiCheatingHelper.setPkid(recvSendFastPk.info.pkid);
			gameController.beginFastPk(recvSendFastPk);
		}

		@Override
		public void onRecvFastPkBegin(RecvBaseInfo info) {
			LogUtil.debug("socket", "onRecvFastPkBegin");
			// The matching window is dismissed before the game starts, so it is no longer showing
			// when the game screen opens.
			gameController.dismissFastPkWindow();
			gameController.playGameNow("准备开始挑战");
		}

		/**
		 * 红包到来，此时弹出抢红包的底框
		 */
		@Override
		public void onRecvRedPacket(RecvPkRedPacket redPacket) {
			LogUtil.debug("socket", "onRecvRedPacket");
			// The controller is built on first use with this activity and the shared client. The
			// same instance serves later packets and onRecvSplitRedPacket, which ignores a split
			// that arrives before any packet.
			if (redPacketController == null) {
				redPacketController = new RedPacketController.Builder(
						PkGameDetailActivity.this, pkClient2)
						.build();
			}
			redPacketController.showRedPacket(redPacket);
		}
		
		/**
		 * 拆红包成功了
		 */
		@Override
		public void onRecvSplitRedPacket(
				RecvPkRedPacketSplited splitRedPacket) {
			LogUtil.debug("socket", "onRecvSplitRedPacket");
			if (redPacketController != null) {
				redPacketController.splitRedPacket(splitRedPacket);
			}
		}

		/**
		 *  PK池的按钮状态发生改变时刷新
		 */
		@Override
		public void onRecvPkStateChanged(RecvPkStateChange newState) {
			LogUtil.debug("socket", "onRecvPkStateChanged");
			// Updates the matching row in place instead of reloading the page.
			updatePkState(newState);
		}

		@Override
		public void onRecvSendPkUsingCurrentScore(RecvBaseInfo info) {
			LogUtil.debug("socket", "onRecvSendPkUsingCurrentScore");
			MyToast.createToast(PkGameDetailActivity.this, info.info,Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here. The controller is built right after reading gameData, because the
		// listeners set up below call it. The client connects only at the very end, once its
		// listener, the views and the adapter that packets use are all in place.
		super.onCreate(savedInstanceState);
		setUtilWindowView(true);
		Intent intent = getIntent();
		gameData = (GetGameDetail.DATA) intent.getSerializableExtra("data");
		gameController = new PkGameController.Builder(this, pkClient2,gameData).build();
		gameController.setOnMaskListener(this);
		
		setTheme(R.style.MyDialogStyle);
		initMenuDrawer();
		menuDrawer.setContentView(R.layout.activity_pk_gamedetail);

		// Redraws both balance labels on TYPE_REFRESH broadcasts; a broadcast without a type extra
		// counts as a refresh.
		userInfoReceiver = new UserInfoReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				int type = intent.getIntExtra("type", UserInfoReceiver.TYPE_REFRESH);
				if (type == UserInfoReceiver.TYPE_REFRESH) {
					LogUtil.error("MyUserInfo",
							"PkGameDetailActivity refresh userinfo.kcoin: " + 
									((MyUserInfo) MyUserInfo._currentUser).gold);
					kCoinText.setText(MyUserInfo
							.NumToString(((MyUserInfo) MyUserInfo._currentUser).gold));
					kDiamondText.setText(MyUserInfo
							.NumToString( MyUserInfo._currentUser.giftVoucher));
				}
			}

		};
		UserInfoReceiver.register(this, userInfoReceiver);
		// exerciseScoreReceiver is a field initialised with the instance, so it already exists
		// here.
		GameNotifyReceiver.RegisterReceiver(this, exerciseScoreReceiver);

		// The exit path for connection trouble. Types 0, 2, 3, 5, 7, 8 and 9 toast the message and
		// finish. Type 6 asks the client to reconnect, and type 4 cancels its pending off-line
		// detection. A missing type (-1) or any other value does nothing.
		pkBroadcastReceiver = new PkBroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				int type = intent.getIntExtra("type",-1);
				switch(type) {
				case 0:
				case 2:
				case 3:
				case 5:
				case 7:
				case 8:
				case 9:
					String errorMessage = intent.getStringExtra("msg");
					MyToast.createToast(PkGameDetailActivity.this, errorMessage,
							Toast.LENGTH_SHORT).show();
					
					// The guide-interrupted flag is what later lets setButtonsEnabled(true) unlock
					// the buttons for a user who has not finished the guide.
					if(!MyUserInfo._currentUser.isGuideFinished()) {
						PkGoldCache.getInstance().setGuideInterrupted(); // 新手引导被打断
					} else {
						PkGoldCache.getInstance().markGoldCacheValid();
					}
					finish();
					break;
				case 6:
					if(pkClient2 != null) {
						pkClient2.reconnect();
					}
					break;
				case 4:
					if(pkClient2 != null) {
						pkClient2.cancelPotentialOffLineDetect();
					}
					break;
				}
				
			}
		};
		// If registration fails the screen would miss connection errors, so it toasts and
		// finishes. finish() does not return, so the rest of onCreate still runs.
		try {
			PkBroadcastReceiver.registerReceiver(this, pkBroadcastReceiver);
		} catch (Exception e) {
			e.printStackTrace();
			MyToast.createToast(PkGameDetailActivity.this, "PK服务发生错误，请重新进入",
					Toast.LENGTH_SHORT).show();
			finish();
		}
		
		// Forwards a score to antiCheatingHelper by broadcast type. -10086 sends 0; -10010 sends
		// the "score" extra with a default of -1; -10011 sends the same extra with a default of 0;
		// other types are ignored. antiCheatingHelper is assigned only when a game is started from
		// this screen, so these broadcasts must follow such a start.
		currentScoreReceiver = new CurrentScoreReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				LogUtil.debug("CurrentScore", "onRecvCurrentScore");
				switch (intent.getIntExtra("type", 0)) {
				case -10086:
					antiCheatingHelper.sendScore(0l);
					break;
				case -10010:
					antiCheatingHelper.sendScore(intent.getIntExtra(
							"score", -1));
					break;
				case -10011:
					antiCheatingHelper.sendScore(intent.getIntExtra(
							"score", 0));
					break;
				}
			}
		};
		CurrentScoreReceiver.registerReceiver(this, currentScoreReceiver);

		ViewScaleHelper.setBackground(this.getResources(),findViewById(R.id.top_tab0), R.drawable.top);
		ViewScaleHelper.setHeight(134,findViewById(R.id.top_tab));
		View txtback = findViewById(R.id.txtback);
		ViewScaleHelper.setBackground(this.getResources(), txtback,
				R.drawable.back2);
		txtback.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PkGameDetailActivity.this.onBackPressed();
			}
		});

		rootLayout = (View) findViewById(R.id.layroot);
		maskView3 = (View) findViewById(R.id.maskFl);

		// 新手引导进入时先禁用按钮
		if (intent.getBooleanExtra("isGuide", false)) {
			setButtonsEnabled(false);
		}
		
		pkClient2.setOnPkClientListener(new PkClientHandler());
		TextView main_title = (TextView) findViewById(R.id.main_title);
		main_title.setText(gameData.title);
		refreshView = (PullToRefreshView) findViewById(R.id.layRefresh);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnPullingListener(this);

		descLayout = (RelativeLayout) findViewById(R.id.laypkgamedesc);
		// 游戏介绍
		ViewScaleHelper.setBackground(this.getResources(), descLayout, R.drawable.pkgamedetail_intro_background);
		
		// Consumes every touch on the description panel so it does not fall through to the views
		// beneath it.
		descLayout.setOnTouchListener(new OnTouchListener() {
			@Override
			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View v, MotionEvent event) {
				// Return true has identified the touch event has been handled
				return true;
			}
		});

		titleLayout = (LinearLayout) findViewById(R.id.titleLl);

		View layfakebottom = findViewById(R.id.layfakebottom);
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) layfakebottom
				.getLayoutParams();
		// The spacer's height scales with screen width: at widthScale 1.0 it is 367 px, and at 2.0
		// it is 734 px.
		param.height = (int) (Constant.widthScale * 367.0);
		layfakebottom.setLayoutParams(param);

		// 游戏ICON外轮廓
		HeadImageView ico = (HeadImageView) findViewById(R.id.imgGameIco);
		ico.setImageResourceForce(R.drawable.matchhomeico);
		ViewScaleHelper.setLayout(ico, -2, 12, 350, 382);
		// 游戏图标，缓存中没有时异步加载
		Bitmap img = MatchGameView.bitmapCache.get(JSONConfig._instance.source
				+ gameData.ico);
		if (img != null)
			ico.setImageBitmap(img);
		if (img == null) {
			ImageLoaderUtils.loadImage(JSONConfig._instance.source+gameData.ico,ico,2);
		}
		ImageView gameIconFrameIv = (ImageView) findViewById(R.id.iconFrameIv);
		ViewScaleHelper.setBackground(this.getResources(), gameIconFrameIv,
				R.drawable.pkgamedetail_game_icon_frame);
		ViewScaleHelper
				.setLayout(findViewById(R.id.layico), 7, 8, -2, -2);

		// 游戏名称
		TextView txttitle = (TextView) findViewById(R.id.txttitle);
		ViewScaleHelper.setLayout(txttitle, 390, 55, -2, -2);
		txttitle.setText(gameData.title);
		// pk游戏玩家人数,btnchat
		TextView txtpeople = (TextView) findViewById(R.id.txtPeople);
		ViewScaleHelper.setLayout(txtpeople, 860, 40, 200, 50);

		View toChat = findViewById(R.id.tochat);
		ViewScaleHelper.setLayout(toChat, 851, 30, 210, 94);

		Button btnchat = (Button) findViewById(R.id.btnchat);
		ViewScaleHelper.setBackground(this.getResources(), btnchat, R.drawable.pkchat);
		btnchat.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!menuDrawer.a()) {
					menuDrawer.openMenu();
				} else {
					menuDrawer.q();
				}
			}
		});

		txtpeople.setText(gameData.download + "人");

		// 游戏描述与btnrank按钮
		TextView txtdesc = (TextView) findViewById(R.id.txtdesc);
		ScrollView scrdesc = (ScrollView) findViewById(R.id.scrdesc);
		ViewScaleHelper.setLayout(scrdesc, 380, 150, 700, 220);
		// The about text carries literal backslash-n pairs, which are turned into real line breaks
		// here.
		txtdesc.setText(gameData.about.replace("\\n", "\n"));
		Button btnrank = (Button) findViewById(R.id.rankBtn);
		ViewScaleHelper.setBackground(this.getResources(), btnrank,
				R.drawable.btn_pkgamedetail_rank_released);
		btnrank.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Every click handler in this screen is gated by ClickUtil.isFastClick and drops
				// the click when it returns true, so one tap starts at most one screen or game.
				if (!ClickUtil.isFastClick()) {
					Intent intent = new Intent(PkGameDetailActivity.this,
							PkRankActivity.class);
					intent.putExtra("data", gameData);
					startActivity(intent);
				}
			}
		});

		// k币的按钮
		kCoinText = (TextView) findViewById(R.id.kCoinTv);
		ViewScaleHelper.setBackground(this.getResources(), kCoinText,
				R.drawable.pkgamedetail_kmoney_background);
		LinearLayout kcoinLl = (LinearLayout) findViewById(R.id.kCoinLl);
		kcoinLl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!ClickUtil.isFastClick()) {
					KCoinExchangeActivity.start(PkGameDetailActivity.this);
				}
			}
		});
		
		kDiamondText = (TextView) findViewById(R.id.kDiamondTv);
		ViewScaleHelper.setBackground(this.getResources(), kDiamondText,
				R.drawable.pkgamedetail_kmoney_background);
		LinearLayout kdiamondLl = (LinearLayout) findViewById(R.id.kDiamondLl);
		kdiamondLl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!ClickUtil.isFastClick()) {
					Intent intent = new Intent(PkGameDetailActivity.this,
							PayNewActivity.class);
					startActivity(intent);
				}
			}
		});
		
		// K币以及K石显示
		kCoinText.setText(MyUserInfo
				.NumToString(((MyUserInfo) MyUserInfo._currentUser).gold));

		kDiamondText.setText(MyUserInfo
				.NumToString(MyUserInfo._currentUser.giftVoucher));

		// 排行榜按钮
		RelativeLayout rankRl = (RelativeLayout) findViewById(R.id.layrankRl);
		ViewScaleHelper.setHeight(113, rankRl);

		// 练习按钮
		exerciseButton = (Button) findViewById(R.id.btnexercise);
		ViewScaleHelper.setBackground(this.getResources(), exerciseButton,
				R.drawable.pk_exercise);

		// 快速匹配按钮
		fastPkButton = (Button) findViewById(R.id.btnfastpk);
		ViewScaleHelper.setBackground(this.getResources(), fastPkButton,
				R.drawable.pk_fastpk);

		// 发起PK按钮
		sendPkButton = (Button) findViewById(R.id.btnsendpk);
		ViewScaleHelper.setBackground(this.getResources(), sendPkButton,
				R.drawable.pk_sendpk);

		// Exercise starts at once with game type 2000 and pkid 0, with no gold check. Each game
		// start creates a fresh AntiCheatingHelper, so no pkid carries over from an earlier game.
		exerciseButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!ClickUtil.isFastClick()) {
					setButtonsEnabled(false);
					gameController.setGameType(2000);
					antiCheatingHelper = new AntiCheatingHelper(pkClient2);
					antiCheatingHelper.setPkid(0L);
					gameController.playGameNow("");
				}
			}
		});
		
		// Fast match requires gameData.minGold. When the user has enough, the buttons lock and the
		// helper's pkid stays 0 until onRecvFastPk supplies the real one.
		fastPkButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!ClickUtil.isFastClick()) {
					if(MyUserInfo.hasEnoughGold(PkGameDetailActivity.this, gameData.minGold)) {
						setButtonsEnabled(false);
						gameController.setGameType(3000);
						gameController.resetPlayer();
						antiCheatingHelper = new AntiCheatingHelper(pkClient2);
						antiCheatingHelper.setPkid(0L);
						gameController.matchFastPk();
					}
				}
			}
		});
		
		// Sending a challenge does not lock the buttons here. It opens SendPkMenuActivity with
		// request code 1000, and onActivityResult locks them once a challenge type is chosen. This
		// is the only place currentGameType changes.
		sendPkButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!ClickUtil.isFastClick()) {
					if(MyUserInfo.hasEnoughGold(PkGameDetailActivity.this, gameData.minGold)) {
						currentGameType = 1000;
						gameController.setGameType(1000);
						gameController.resetPlayer();
						antiCheatingHelper = new AntiCheatingHelper(pkClient2);
						antiCheatingHelper.setPkid(0L);
						Intent intent = new Intent(PkGameDetailActivity.this,
								SendPkMenuActivity.class);
						intent.putExtra("data", gameData);
						PkGameDetailActivity.this.startActivityForResult(intent,1000);
						PkGameDetailActivity.this.overridePendingTransition(R.anim.translate_up_current, R.anim.translate_up);
					}
				}
			}
		});

		arenaLayout = (RelativeLayout) findViewById(R.id.laypkarena);
		ViewScaleHelper.setLayout(arenaLayout, 0, 550, -1, -2);
		pkListView = (NoScrollListView) findViewById(R.id.lstPK);
		pkListAdapter = new PkListAdapter();
		pkListView.setAdapter(pkListAdapter);

		scrollView = (MyScrollView) findViewById(R.id.scrpk);
		scrollView.setScrollListener(new ScrollListener() {
			@Override
			public void onScrolled(int oldx, int oldy, int newx, int newy) {
				moveTitleBar(newy);
			}
		});

		// 每秒刷新PK列表中的倒计时
		if (countdownExecutor == null) {
			countdownExecutor = Executors.newSingleThreadScheduledExecutor();
		}
		// Each tick decrements the time of every row that has a child view at its index. At 0 the
		// time is clamped and pkstate is set to 3 with the ended background. Example: a row with
		// time 3 shows 2, 1 and then 0, when it becomes state 3; further ticks keep it at 0. Rows
		// without a child view are not decremented.
		countdownTask = countdownExecutor.scheduleAtFixedRate(new Runnable() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						for (int i = 0; i < pkItems.size(); i++) {
							View v = pkListView.getChildAt(i);
							if (v != null) {
								ItemViewHolder holder = (ItemViewHolder) v
										.getTag();
								PKINFO info = pkItems.get(i);
								info.time--;
								if (info.time <= 0) {
									info.time = 0;
									pkItems.get(i).pkstate = 3;
									if (MyUserInfo._currentUser.data.id == info.userid) {
										holder.secondaryButton
												.setBackgroundResource(R.drawable.pk_pkend_my);
									} else {
										holder.secondaryButton
												.setBackgroundResource(R.drawable.pk_pkend);
									}
								}
								holder.subtitleText.setText(PkDataUtil.secondToString(info.time));
							}
						}
					}
				});
			}
		}, 1000, 1000, TimeUnit.MILLISECONDS);
		
		ViewScaleHelper.setBackground(this.getResources(),findViewById(R.id.igvinit), R.drawable.initpic);	
		// The user-info and PK-list packets arrive through PkClientHandler after this call.
		pkClient2.connect(gameData.pkServerIp, gameData.pkServerPort);
	}

	

	/**
	 * Handles only type 1. The "msg" extra is parsed as an integer score and posted for
	 * gameData.id; then the server's description or the error text is toasted. A non-numeric msg
	 * makes Integer.parseInt throw NumberFormatException.
	 */
	private GameNotifyReceiver exerciseScoreReceiver = new GameNotifyReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			int type = intent.getIntExtra("type", 0);
			String msg = intent.getStringExtra("msg");

			switch (type) {
			case 1: {
				PostsubmitExerciseScore pses = new PostsubmitExerciseScore();
				pses.gameId = gameData.id;
				pses.score = Integer.parseInt(msg);
				pses.PostData(new ProtocolBase(), new onUrlPostListener() {
					@Override
					public void OnUrlPostErr(SubmitBase obj, String msg) {
						MyToast.createToast(PkGameDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
					}

					@Override
					public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
						MyToast.createToast(PkGameDetailActivity.this, respObj.description, Toast.LENGTH_SHORT).show();
					}
				});
				break;
			}
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches are tried in order and the first match wins, so the specific request codes come
		// before the generic checks on result codes 0 and 4, which only unlock the buttons. super
		// is called last in every case.
		LogUtil.debug("socket", "requestCode: " + requestCode + " ,resultCode: " + resultCode);
		if (requestCode == 1000 && resultCode == RESULT_OK) {
			// Menu type 0 sends an open challenge and type 1 a friend challenge for the chosen
			// gold, which defaults to 1. Any other type leaves the buttons as they were, which is
			// unlocked, since the send button does not lock them.
			int gold = data.getIntExtra("gold", 1);
			String friend = data.getStringExtra("friend");
			int type = data.getIntExtra("type", 0);
			// 点击发起挑战后。按钮不可点击
			switch (type) {
			case 0:
				setButtonsEnabled(false);
				gameController.sendUniversalPK(MyUserInfo._currentUser.data.id, gold);
				break;
			case 1:
				setButtonsEnabled(false);
				gameController.sendFriendPK(MyUserInfo._currentUser.data.id, gold, friend);
				break;
			}

		} else if (requestCode == 2000 && resultCode == RESULT_OK) {
			// Clears the application's playing flag, then routes by the game type returned. 2000
			// only unlocks the buttons, 3000 shows the PK score result and 1000 shows the player's
			// own score.
			MyApplication.instance.setPlaying(false);
			Bundle bd = data.getExtras();
			int type = bd.getInt("type");
			long score = bd.getLong("score");
			switch (type) {
			case 2000:
				setButtonsEnabled(true);
				break;
			case 3000:
				gameController.showPkScoreResult(score);
				break;
			case 1000:
				gameController.showMyScoreResult(score);
				break;
			}
		} else if (requestCode == 2000
				&& resultCode == 0) {
			// A result code of 0 for request 2000 calls playGameNow again. It does not unlock the
			// buttons, because this branch comes before the generic resultCode 0 branch.
			gameController.playGameNow("");
		} else if (requestCode == REQUEST_GUIDE_PK && resultCode == RESULT_OK) { // 新手引导弹窗点击了立即PK
			// Challenges the first row of the list as game type 3000 with that row's pkid, then
			// reports that the guide is finished. The PostfinishGuide reply is ignored either way.
			// pkItems must hold at least one row when this result arrives.
			setButtonsEnabled(false);
			PKINFO info = pkItems.get(0);
			gameController.setPkInfo(info);
			gameController.setGameType(3000);
			gameController.resetPlayer();
			antiCheatingHelper = new AntiCheatingHelper(pkClient2);
			antiCheatingHelper.setPkid(info.pkid);
			gameController.sendHandlePk(MyUserInfo._currentUser.data.id, info.pkid, 1);
			// 新手引导立即PK向服务器通知
			PostfinishGuide pf = new PostfinishGuide();
			pf.PostData(new ProtocolBase(), new onUrlPostListener() {

				@Override
				public void OnUrlPostErr(SubmitBase obj, String msg) {

				}

				@Override
				public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {

				}
			});
		} else if (requestCode == REQUEST_SUBMIT_SCORE && resultCode == RESULT_OK) {
			gameController.clickSubmitScoreBtn();// 新手引导继续PK
		} else if(requestCode == REQUEST_EXIT && resultCode == RESULT_OK) {
			finish();
		} else if (requestCode == 1000 && resultCode == 99) {
			showFriendPopup(PkGameDetailActivity.this);
		} else if (resultCode == 0) {
			setButtonsEnabled(true);
		} else if (resultCode == 4) {
			setButtonsEnabled(true);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Locking always applies. Unlocking applies only when the guide is finished or has been marked
	 * interrupted. Example: with the guide unfinished and not interrupted, setButtonsEnabled(true)
	 * changes nothing, so mask/unMask and error paths cannot unlock the screen during the guide.
	 */
	public void setButtonsEnabled(boolean bEnable) {
		LogUtil.debug("socket", "PkGameDetailActivity.enableButtons: " + bEnable);
		if (!bEnable) {
			rootLayout.setEnabled(bEnable);
			setAllEnabled(bEnable);
		} else {
			// 新手引导未完成时，只有引导被打断后才恢复
			if(MyUserInfo._currentUser.isGuideFinished() ||
					(!MyUserInfo._currentUser.isGuideFinished() && PkGoldCache.getInstance().isGuideInterrupted())) {
				
				rootLayout.setEnabled(bEnable);
				setAllEnabled(bEnable);
				
			}
		}
	}

	@Override
	public void setActivityInBackground() {
		maskView3.setVisibility(View.VISIBLE);
	}

	@Override
	public void setActivityInForeground() {
		maskView3.setVisibility(View.INVISIBLE);
	}

	/**
	 * 随滚动移动标题栏，最多上移 400 个缩放单位
	 */
	protected void moveTitleBar(int tt) {
		// Moves the title up by the scroll offset, down to a floor of -400 * widthScale. Example:
		// at widthScale 1.5 the floor is -600, so a scroll of 250 places the title at -250 and a
		// scroll of 900 at -600. A negative tt, as passed while pulling, moves it below 0 without
		// a limit.
		int y = -tt ;
		int h = (int) (-400.0 * Constant.widthScale);
		
		if (y < h) {
			y = h;
		}
		
		titleLayout.setY(y);
	}

	@SuppressLint("InflateParams")
	private void showFriendPopup(final Context context) {
		final PopupWindow mPopupWindow;
		final View view = LayoutInflater.from(context).inflate(
				R.layout.popwindow_hasfri, null);
		mPopupWindow = new PopupWindow(view, -1, -1);
		ImageView imClose = (ImageView) view.findViewById(R.id.imageView1);
		ImageView imCancel = (ImageView) view.findViewById(R.id.imageView2);
		ImageView imGo = (ImageView) view.findViewById(R.id.imageView3);

		ViewScaleHelper.setBackground(context.getResources(),
				view.findViewById(R.id.textView1),
				R.drawable.txt_kdiamond_title);
		ViewScaleHelper.setBackground(context.getResources(), imClose,
				R.drawable.popauthority_finish_btn2);
		ViewScaleHelper.setBackground(context.getResources(), imCancel,
				R.drawable.popversion_cancel_btn1);
		ViewScaleHelper.setBackground(context.getResources(), imGo,
				R.drawable.pophasfri_go_btn2);

		imClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mPopupWindow.isShowing()) {
					mPopupWindow.dismiss();
				}
			}
		});

		imCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!ClickUtil.isFastClick()) {
					if (mPopupWindow.isShowing()) {
						mPopupWindow.dismiss();
					}
				}
			}
		});

		imGo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!ClickUtil.isFastClick()) {
					mPopupWindow.dismiss();
					startActivity(new Intent(PkGameDetailActivity.this,FriendsAddActivity.class));
				}
			}
		});

		mPopupWindow.setAnimationStyle(R.style.umeng_socialize_shareboard_animation);
		mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
	}

	private void updatePkState(RecvPkStateChange pk) {
		// Scans every row for the broadcast pkid, copies losecount and pkstate into it, and
		// redraws it only if a child view exists at that index. Any state other than 1 to 3 leaves
		// the button background unchanged.
		for (int i = 0; i < pkItems.size(); i++) {
			PKINFO info = pkItems.get(i);
			if (info.pkid == pk.info.pkid) {
				info.losecount = pk.info.losecount;
				info.pkstate = pk.info.pkstate;
				View v = pkListView.getChildAt(i);
				if(v != null) {
					ItemViewHolder holder = (ItemViewHolder) v.getTag();
					if (MyUserInfo._currentUser.data.id == info.userid) {
						holder.divider.setBackgroundResource(R.drawable.pk_itembg_my);
					} else {
						holder.divider.setBackgroundResource(R.drawable.pk_itembg);
					}
					holder.contentText.setText("" + info.losecount);
					switch (info.pkstate) {
					case 1:
						holder.secondaryButton.setBackgroundResource(R.drawable.pk_pkbtn_selector);
						break;
					case 2:
						if (MyUserInfo._currentUser.data.id == info.userid) {
							holder.secondaryButton.setBackgroundResource(R.drawable.pk_pking_my_selector);
						} else {
							holder.secondaryButton.setBackgroundResource(R.drawable.pk_pking_selector);
						}
						break;
					case 3:
						// Zeroing the time keeps the countdown from showing seconds on an ended
						// row: the next tick clamps it back to 0 and keeps state 3.
						pkItems.get(i).time = 0;
						if (MyUserInfo._currentUser.data.id == info.userid) {
							holder.secondaryButton.setBackgroundResource(R.drawable.pk_pkend_my);
						} else {
							holder.secondaryButton.setBackgroundResource(R.drawable.pk_pkend);
						}
						break;					}
				}
			}
		}
	}

	/**
	 * Binds pkItems to recycled item_pk_arena rows. Each row's views are looked up and scaled
	 * once, when inflated, and kept in an ItemViewHolder tag that the countdown and updatePkState
	 * read back through getChildAt.
	 */
	private class PkListAdapter extends BaseAdapter {

		/**
		 * Created when the adapter is constructed, which onCreate does after pkListView is
		 * assigned, so the loader is given the real list view.
		 */
		private ListImageLoader imageLoader = new ListImageLoader(pkListView);

		@Override
		public int getCount() {
			return pkItems.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int i, View view, ViewGroup parent) {
			final PKINFO info = pkItems.get(i);
			ItemViewHolder holder;
			if (view == null) {
				view = View.inflate(PkGameDetailActivity.this,R.layout.item_pk_arena, null);

				AbsoluteLayout lay = (AbsoluteLayout) view.findViewById(R.id.laypkitem);
				ViewScaleHelper.setBackground(PkGameDetailActivity.this.getResources(),
						lay, R.drawable.pk_itembg);

				holder = new ItemViewHolder();
				holder.divider = lay;
				// set image part
				holder.headImage = (HeadImageView) view.findViewById(R.id.imglb);
				ViewScaleHelper.setLayout(holder.headImage, 2, 5, 177, 202);
				holder.actionButton = (Button) view.findViewById(R.id.btnhead);
				ViewScaleHelper.setLayout(holder.actionButton, 2, 5, 177, 202);

				// set text part
				holder.titleText = (TextView) view.findViewById(R.id.txtnick);
				ViewScaleHelper.setLayout(holder.titleText, 208, 15, -2, -2);

				holder.subtitleText = (TextView) view.findViewById(R.id.txtTime);
				holder.subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (34.0 * Constant.widthScale));

				ViewScaleHelper.setLayout(holder.subtitleText, 780, 18, 200, 60);

				holder.timeText = (TextView) view.findViewById(R.id.txtdesc);
				ViewScaleHelper.setLayout(holder.timeText, 208, 72, 754, 50);

				ImageView imgko = (ImageView) view.findViewById(R.id.imgko);
				ViewScaleHelper.setLayout(imgko, 208, 144, 55, 30);
				ImageView imggold = (ImageView) view.findViewById(R.id.imggold);
				ViewScaleHelper.setLayout(imggold, 410, 144, 66, 36);

				holder.contentText = (TextView) view.findViewById(R.id.txtko);
				holder.contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (40.0 * Constant.widthScale));
				ViewScaleHelper.setLayout(holder.contentText, 295, 133, 150, 80);
				holder.countText = (TextView) view.findViewById(R.id.TxtGold);
				holder.countText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (40.0 * Constant.widthScale));
				ViewScaleHelper.setLayout(holder.countText, 495, 133, 150, 80);

				holder.secondaryButton = (Button) view.findViewById(R.id.btnPK);
				ViewScaleHelper.setLayout(holder.secondaryButton, 745, 131, 230, 66);
				view.setTag(holder);
			} else {
				holder = (ItemViewHolder) view.getTag();
			}

			// Because views are recycled, every value that differs per row is set on each bind,
			// including the head image, which is reset to the default before the async load at the
			// end.
			if (MyUserInfo._currentUser.data.id == info.userid) {
				holder.divider.setBackgroundResource(R.drawable.pk_itembg_my);
			} else {
				holder.divider.setBackgroundResource(R.drawable.pk_itembg);
			}
			holder.headImage.setImageResourceForce(R.drawable.matchhomeico);

			holder.titleText.setText(info.nickname);
			holder.timeText.setText(info.declaration);
			holder.contentText.setText("" + info.losecount);
			holder.countText.setText(MyUserInfo.NumToString(info.pkgold));
			holder.subtitleText.setText(PkDataUtil.secondToString(info.time));

			// Captures this row's info. State 1 joins the challenge if the user has info.pkgold;
			// state 2 only shows a toast; state 3 and any other state do nothing.
			OnClickListener onPkListener = new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!ClickUtil.isFastClick()) {
						if (info.pkstate == 1) { // 可PK
							if (MyUserInfo.hasEnoughGold(PkGameDetailActivity.this, info.pkgold)) {
								setButtonsEnabled(false);
								gameController.setGameType(3000);
								gameController.setPkInfo(info);
								gameController.resetPlayer();
								antiCheatingHelper = new AntiCheatingHelper(pkClient2);
								antiCheatingHelper.setPkid(info.pkid);
								gameController.sendHandlePk(MyUserInfo._currentUser.data.id, info.pkid, 1);
							}
						} else if (info.pkstate == 2) { // 正在PK
							MyToast.createToast(PkGameDetailActivity.this, "正在PK中，无法进行挑战！", Toast.LENGTH_SHORT).show();
						}
					}
				}
			};
			holder.secondaryButton.setOnClickListener(onPkListener);
			// Enabled is reset on every bind because case 2 below disables the button on the
			// user's own running challenge, and a recycled view would otherwise keep it disabled.
			holder.secondaryButton.setEnabled(true);

			holder.actionButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!ClickUtil.isFastClick()) {
						// Only rows with a positive userid open the profile screen.
						if (info.userid > 0) {
							Intent intent = new Intent(PkGameDetailActivity.this, UserInfoActivity.class);
							intent.putExtra("rostid", "" + info.userid);
							startActivity(intent);
						}
					}
				}
			});

			switch (info.pkstate) {
			case 1:
				holder.secondaryButton
						.setBackgroundResource(R.drawable.pk_pkbtn_selector);
				break;
			case 2:
				if (MyUserInfo._currentUser.data.id == info.userid) {
					holder.secondaryButton
							.setBackgroundResource(R.drawable.pk_pking_my_selector);
					holder.secondaryButton.setEnabled(false);
				} else {
					holder.secondaryButton
							.setBackgroundResource(R.drawable.pk_pking_selector);
				}

				break;
			case 3:
				if (MyUserInfo._currentUser.data.id == info.userid) {
					holder.secondaryButton
							.setBackgroundResource(R.drawable.pk_pkend_my);
				} else {
					holder.secondaryButton
							.setBackgroundResource(R.drawable.pk_pkend);
				}
				break;
			}
			imageLoader.displayImageWithDefaults(JSONConfig._instance.source + info.icon, holder.headImage);
			return view;
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Clears the list first, so the append in onRecvPkList starts from empty, then asks for
		// page 1.
		pageNum = 0;
		pkItems.clear();
		pkListAdapter.notifyDataSetChanged();

		pkClient2.sendGetPkList(1);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		pkClient2.sendGetPkList(pageNum + 1);
	}

	@Override
	public void onPulling(PullToRefreshView view, int percent) {
		// Adds the pull distance to the title offset. Example: with scrollY 0 and percent 50,
		// moveTitleBar(-50) places the title at y 50.
		int Y = scrollView.getScrollY() - percent;
		moveTitleBar(Y);
	}

	// 刷新用户信息，服务器返回 success==3 时关闭界面
	private void leaveChatRoom() {
		// Posts PostgetUserDetail into a new MyUserInfo. A response with success 3 finishes the
		// activity, and errors are only toasted.
		PostgetUserDetail pud = new PostgetUserDetail();
		pud.PostData(new MyUserInfo(), new onUrlPostListener() {

			@Override
			public void OnUrlPostErr(SubmitBase obj, String msg) {
				MyToast.createToast(PkGameDetailActivity.this, msg,
						Toast.LENGTH_SHORT).show();

			}

			@Override
			public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
				if (respObj.success == 3) {
					finish();
				}

			}
		});
	}

	/**
	 * Returns the holder of the first visible row, or null when the list has no child views yet.
	 */
	public ItemViewHolder joinChatRoom() {
		View view = pkListView.getChildAt(0);
		return view == null ? null : (ItemViewHolder) view.getTag();
	}

	/**
	 * Called through OnMaskListener by gameController. Both mask and unMask go through
	 * setButtonsEnabled, so unMask is subject to the same guide rule.
	 */
	@Override
	public void mask() {
		setButtonsEnabled(false);

	}

	@Override
	public void unMask() {
		setButtonsEnabled(true);

	}
}
