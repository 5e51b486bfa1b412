/*
 * Shows a K-coin exchange popup over a translucent layout and closes itself when certain PK
 * service broadcasts arrive. onCreate reads the fromHasEnoughGold flag and registers a broadcast
 * receiver. The popup is built and shown once, the first time the window gains focus, so the
 * activity window is already attached. onDestroy dismisses the popup and unregisters the receiver.
 * The two static starters differ only in whether that flag is set.
 */
package com.belvitro.assistant.mall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.brilatec.platform.R;
import com.belvitro.assistant.activity.BaseActivity;
import com.belvitro.assistant.pkservice.PkBroadcastReceiver;
import com.belvitro.assistant.view.ToastUtil;

public class KCoinExchangeActivity extends BaseActivity {

	private KCoinExchangePopupWindow popup;
	private PkBroadcastReceiver receiver;
	private boolean fromHasEnoughGold;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fromHasEnoughGold = getIntent().getBooleanExtra("fromHasEnoughGold",
				false);
		setContentView(R.layout.activity_translucence);
		// Acts only on broadcasts whose int "type" extra is 0, 2, 3, 5 or 7: it shows the "msg"
		// extra as a toast and finishes. Any other type, including a missing extra (read as -1),
		// is ignored.
		receiver = new PkBroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				int type = intent.getIntExtra("type", -1);
				if (type == 0
						|| type == 3
						|| type == 2
						|| type == 5
						|| type == 7) {
					String msg = intent.getStringExtra("msg");
					ToastUtil.makeText(KCoinExchangeActivity.this, msg,
							Toast.LENGTH_SHORT).show();
					finish();
				}
			}
		};

		// If registration throws, the activity shows an error toast and finishes instead of
		// running without the receiver.
		try {
			PkBroadcastReceiver.registerReceiver(this, receiver);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.makeText(KCoinExchangeActivity.this, "PK服务发生错误，请重新进入",
					Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	/**
	 * Keeps later focus gains, such as returning from another window, from showing the popup a
	 * second time.
	 */
	boolean popupShown;

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus && !popupShown) {
			if (popup == null)
				popup = new KCoinExchangePopupWindow(KCoinExchangeActivity.this,
						fromHasEnoughGold);
			popup.show3();
			popupShown = true;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The popup is still null if the window never gained focus.
		if (popup != null) {
			popup.dismiss();
		}
		// Failures here are only logged, so teardown always completes.
		try {
			PkBroadcastReceiver.unregisterReceiver(this, receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void start(Activity activity) {
		Intent intent = new Intent(activity, KCoinExchangeActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * The true flag ends up in the KCoinExchangePopupWindow constructor once the window has focus.
	 */
	public static void startWithEnoughGold(Activity activity) {
		Intent intent = new Intent(activity, KCoinExchangeActivity.class);
		intent.putExtra("fromHasEnoughGold", true);
		activity.startActivity(intent);
	}

	public PopupWindow getPopup() {
		return popup;
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
}
