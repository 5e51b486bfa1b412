/*
 * Ties the app's floating overlay and status-bar marquee to screen and activity events, and keeps
 * a config refresh running in the background. restoreState registers a receiver that shows the
 * overlay on unlock and hides it on screen-off, unless another app is on top. unregisterReceiver
 * undoes the registration and stops the refresh. onForeground sets MyApplication.floatHidden when
 * another app is on top, and the next onResume then restores music, connection, overlay and data
 * and flags any pending update for checkPendingUpdate. UpdateHandler and a scheduler turn each
 * message with what 2 into one more config fetch five seconds later.
 */
package com.belvitro.assistant.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.melsanor.ex_xx_demo.imageutil.ChatRosterDb;
import com.melsanor.ex_xx_demo.service.XXService;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.config.Constant;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.model.HonoraryCreden;
import com.belvitro.assistant.model.MyMarqueQueue;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.participation.HonoraryCredentialActivity;
import com.belvitro.assistant.view.MarqueTextView;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.H5Activity;
import org.cocos2dx.javascript.H5XWalkActivity;

public class OverlayController {
	private ScreenStateReceiver screenReceiver;
	private Context context;
	/**
	 * Holds this controller only through a weak reference, so queued messages do not keep it
	 * alive.
	 */
	private UpdateHandler updateHandler = new UpdateHandler(this);
	
	/**
	 * Set by onResume and cleared by checkPendingUpdate once its dialog is shown. If both flags
	 * are set, the forced one is shown first and the other waits for the next call.
	 */
	private boolean forceUpdatePending;
	private boolean updatePending;
	private ScheduledExecutorService scheduler;
	private ScheduledFuture<?> scheduledTask;
	
	private XXService xxService;
	private MarqueTextView marqueeView;
	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;
	public boolean isWindowView() {
		return windowView;
	}

	public void setWindowView(boolean windowView) {
		this.windowView = windowView;
	}

	/**
	 * When true, onResume skips the update check and checkPendingUpdate does nothing.
	 */
	public boolean windowView;
	public Activity activity;
	
	
	public OverlayController(Context context,XXService xxService, Activity activity) {
		super();
		this.context = context;
		this.xxService = xxService;
		this.activity = activity;
		this.windowView=false;
	}

	/**
	 * Must run before unregisterReceiver, which passes the receiver created here. The bundle key
	 * matches saveState, so the JSONConfig singleton comes back when the activity is recreated.
	 */
	public void restoreState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			Log.e("PlatformBaseFragmentActivity", "activity被回收掉的情况");
			JSONConfig._instance = (JSONConfig) savedInstanceState.getSerializable("JSONConfig");
		}
		
		if (MyUserInfo._currentUser == null) {
			MyUserInfo._currentUser = MyUserInfo.GetMyUserInfo(context);
		}

		screenReceiver = new ScreenStateReceiver() {
			@Override
			public void onReceive(Context context, Intent data) {
				String action = data.getAction();
				if (Intent.ACTION_USER_PRESENT.equals(action)) {
					if (!MyApplication.instance.isOtherAppOnTop()) {
						showOverlay();
						MyMarqueQueue.getInstance().actionUserPresent(OverlayController.this);
					}
				} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
					if (!MyApplication.instance.isOtherAppOnTop()) {
						hideOverlay();
						MyMarqueQueue.getInstance().actionScreenOff();
					}
				}

			}
		};

		ScreenStateReceiver.register(context, screenReceiver);
	}

	public void unregisterReceiver() {
		ScreenStateReceiver.unregister(this.context, screenReceiver);		//注销这个广播接收器
		// Dropping pending what-2 messages and shutting the scheduler down ends the refresh chain.
		// The handler creates a scheduler only when none exists and breaks out once it finds it
		// shut down, so polling does not restart on this controller.
		updateHandler.removeMessages(2);
		if (scheduler != null) {
			scheduler.shutdownNow();
		}
	}

	public void onResume() {
		// Acts only when floatHidden is set, as onForeground does when another app is on top, so a
		// resume from within the app does nothing here.
		if (MyApplication.floatHidden) {
			if (MyApplication.instance.loggedIn && !MyApplication.instance.isPlaying()) {
				MyApplication.instance.setBgMusicPlaying(true);
			}
			if(xxService != null) {
				xxService.reconnectIfNeeded();
			}
			syncUserInfo();
			MyApplication.floatHidden = false;
			showOverlay();

			MatchRefreshReceiver.sendRefreshBroadcast();
			if (MyUserInfo._currentUser == null || MyApplication.instance == null || windowView || MyUserInfo._currentUser.data == null)
				return;
			// Only flags the dialog; it appears when checkPendingUpdate runs. With versionUpdate 1
			// and forceUpdate 0, the optional dialog is flagged. The isPaused check skips this
			// while the app is paused, which UpdateManager's popup sets while it is showing.
			if (MyUserInfo._currentUser.data.versionUpdate == 1 && !MyApplication.instance.isPaused()) {
				if (MyUserInfo._currentUser.data.forceUpdate == 1) {
					forceUpdatePending = true;
				} else {
					updatePending = true;
				}
			}
		}
	}
	public void checkPendingUpdate() {
		if (windowView) {
			return;
		}
		if (forceUpdatePending) {
			UpdateManager.showUpdateDialog(context, true, false);
			forceUpdatePending = false;
		}else if (updatePending) {
			UpdateManager.showUpdateDialog(context, false, false);
			updatePending = false;
		}
	}
	public void onForeground() {
		MyApplication.floatHidden = MyApplication.instance.isOtherAppOnTop();
		if (MyApplication.floatHidden) {
			MyApplication.instance.setBgMusicPlaying(false);
			hideOverlay();
		}
	}

	// MyMarqueQueue's callbacks: the first message builds the marquee window, each message shown
	// puts the window on screen, and a stopped queue takes it off.
	public void onBegin() {
		showMarqueeWindow();
	}

	public void onFinished() {
		showOverlay();
	}

	public void onStopped() {
		hideOverlay();
	}

	public void hideOverlay() {
		MyApplication.instance.removeFloatView();
	}

	public void showOverlay() {
		MyApplication.instance.addFloatView();
	}
	
	/**
	 * The fetch reports to updateHandler, where a what-2 message schedules the next fetch.
	 */
	void syncUserInfo() {
		SharedPreferences sp = context.getSharedPreferences(
				"userInfo", Activity.MODE_PRIVATE);
		HttpClient client = new DefaultHttpClient();
		ConfigLoader.fetchConfigAsync(client, sp, updateHandler);
	}
	private static class UpdateHandler extends Handler {
		private WeakReference<OverlayController> activityRef;

		public UpdateHandler(OverlayController util) {
			activityRef = new WeakReference<OverlayController>(util);
		}

		@Override
		public void handleMessage(Message msg) {
			final OverlayController util = activityRef.get();
			if (util != null) {
				switch (msg.what) {
				case 2:
					// The single-thread scheduler is created on first use. The fetch runs 5000 ms
					// later on that thread, with a fresh client and the same handler, so each
					// what-2 reply chains one more fetch.
					if(util.scheduler == null){
						util.scheduler = Executors.newSingleThreadScheduledExecutor();
					}
					if(util.scheduler.isShutdown()){
						break;
					}
					util.scheduledTask = util.scheduler.schedule(new Runnable() {
						@Override
						public void run() {
							HttpClient client = new DefaultHttpClient();
							SharedPreferences sp = util.context.getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
							ConfigLoader.fetchConfigAsync(client, sp,util.updateHandler);
						}
					}, 1000 * 5, TimeUnit.MILLISECONDS);
					break;
				default:
					break;
				}
			}
		}
	}

	public void showHonoraryCredential(HonoraryCreden hc) {
		if(!ChatRosterDb.isActivityTopmost(AppActivity.class) &&
			!ChatRosterDb.isActivityTopmost(H5XWalkActivity.class) &&	
			ChatRosterDb.isActivityTopmost(H5Activity.class) ) {
		
		}
		 
		HonoraryCredentialActivity.launch(activity, hc);
	}

	/**
	 * Builds the marquee view and window settings but puts nothing on screen; the layout params
	 * are only handed to MyApplication. The view and the WindowManager are created once and shared
	 * through MyApplication, and the finish listener is replaced on each call.
	 */
	@SuppressLint("ResourceAsColor")
	public void showMarqueeWindow() {
		Constant.stateHeight = getStatusBarHeight();
		if(marqueeView  == null) {
			MyApplication.instance.setMarqueeView(new MarqueTextView(activity));
			marqueeView = MyApplication.instance.getMarqueeView();
			Log.e("1", marqueeView.toString());
		}
		marqueeView.setOnMarqueFinishListener(new MarqueTextView.FinishListener() {
			@Override
			public void onFinish() {
				// When one message finishes, the overlay comes down, the marquee hides and the
				// queue is started again for the next message.
				hideOverlay();
				MyApplication.instance.marqueeView.setVisibility(View.GONE);
				MyMarqueQueue.getInstance().start(OverlayController.this);
			}
		});
		if(windowManager == null) {
			if(MyApplication.instance.getWindowManager() == null) {
				windowManager = (WindowManager) activity.getApplication().getSystemService(Context.WINDOW_SERVICE);
				MyApplication.instance.setWindowManager(windowManager);
			}else {
				windowManager = MyApplication.instance.getWindowManager();
			}
			Log.e("2",windowManager.toString());
		}
		
		layoutParams = new WindowManager.LayoutParams();
		// A system-level window that is neither focusable nor touch-modal, so it floats over other
		// apps while touches outside it reach whatever lies below.
		layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
		layoutParams.format = PixelFormat.TRANSLUCENT; // 图像的格式
		layoutParams.alpha = 1.0f;// 窗口的透明度
		// 这些都是漂浮窗口的属性
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
				| WindowManager.LayoutParams.FLAG_FULLSCREEN;
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP; // 对齐的方式
		layoutParams.x = 0;
		layoutParams.y = 0;
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		// Spans the full width from the top-left corner at the status bar's height, so a frame.top
		// of 72 px gives a 72-pixel strip over the status bar.
		layoutParams.height = Constant.stateHeight;
		MyApplication.instance.setFloatLayoutParams(layoutParams);
	}

	private int getStatusBarHeight() {
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;
		return statusBarHeight;
	}
	
	/**
	 * Any exception is only logged, so the saved state may lack the config that restoreState reads
	 * back.
	 */
	public  void saveState(Bundle outState) {
		try {
			outState.putSerializable("JSONConfig", JSONConfig._instance);
			Log.e("PlatformBaseFragmentActivity", "onSaveInstanceState");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
