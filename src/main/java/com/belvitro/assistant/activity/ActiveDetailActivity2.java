/*
 * Hosts a web page in a pull-to-refresh WebView and bridges it to native features. The page calls
 * a JavaScript interface named "demo", and results from launched screens flow back into the page
 * through that interface or through javascript: URLs. onCreate wires the back button, then the
 * refresh view that supplies webView, then configures webView, and that order must hold. A score
 * receiver is registered in onCreate and unregistered in onDestroy, and it takes its game id from
 * notifyBroadcastToSetGameId.
 */
package com.belvitro.assistant.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.brilatec.platform.R;
import com.melsanor.ex_xx_demo.view.mypullwebview.PullToRefreshBase;
import com.melsanor.ex_xx_demo.view.mypullwebview.PullToRefreshWebView;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.model.WebJavaScriptInterface;
import com.belvitro.assistant.pkservice.PkSubmitScoreReceiver;
import com.belvitro.assistant.pkservice.context.IBroadcastNotifier;
import com.belvitro.assistant.pkservice.views.IUpAndDown;
import com.belvitro.assistant.pkservice.views.PkHasNoFriendPopupWindow;
import com.belvitro.assistant.util.ActivityCollector;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.view.BusyDialogs;

public abstract class ActiveDetailActivity2 extends BaseUtilActivity implements
		IBroadcastNotifier, IUpAndDown {
	public WebView webView;
	public Button actionButton;
	private WebJavaScriptInterface jsInterface;
	public String fromSource;

	private View maskView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activedetail);
		getService();
		getActivity();
		setupWebView();
		maskView = findViewById(R.id.maskFl);
		
		PkSubmitScoreReceiver.RegisterReceiver(this,scoreReceiver);
	}
	
	/**
	 * Scales the inflated view tree and installs the back handler; it must run after
	 * setContentView so that the decor view and txtback exist.
	 */
	private void getService() {
		ViewScaleHelper.scaleViewTree(getResources(), getWindow().getDecorView(), false);
		// 返回
		findViewById(R.id.txtback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a page opened with fromSource "fromBanner" steps back through web history
				// first. Calling equals on the literal sends a null fromSource to the finish path.
				if("fromBanner".equals(fromSource)){
					if (webView.canGoBack())
						webView.goBack();
					else
						finish();
				}
				else
					finish();
			}
		});
	}

	/**
	 * Built with this activity as its notifier when the activity is constructed, so it exists
	 * before onCreate registers it.
	 */
	private PkSubmitScoreReceiver scoreReceiver = new PkSubmitScoreReceiver(this);
	
	private void getActivity() {

		// webView is taken from this refresh view, so setupWebView must not run before this
		// method.
		final PullToRefreshWebView mPullRefreshWebView = (PullToRefreshWebView) findViewById(R.id.pull_refresh_webview);
		webView = mPullRefreshWebView.getRefreshableView();

		mPullRefreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// After a 500 ms delay the current URL is reloaded. The refresh indicator is
				// cleared right after the load starts, not when it finishes.
				webView.postDelayed(new Runnable() {
					@Override
					public void run() {
						webView.loadUrl(webView.getUrl());
						mPullRefreshWebView.onRefreshComplete();
					}
				}, 500);

			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				webView.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Pull-up asks the page for more content by calling its queryNext()
						// function, which the page itself must define.
						webView.loadUrl("javascript:queryNext()");
						mPullRefreshWebView.onRefreshComplete();
					}
				}, 500);

			}
		});
	}

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	private void setupWebView() {
		// Posted to the main thread's queue, so the busy dialog appears after onCreate returns.
		// BaseUtilActivity.onDestroy dismisses it if it is still showing.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				busyView = BusyDialogs.showBusyWithText(
						ActiveDetailActivity2.this, "");
			}
		}, 1);

		// The cache is cleared and set to LOAD_NO_CACHE, so each load and each pull-down reload
		// fetches content again.
		webView.clearCache(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setAppCacheEnabled(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
			}
		});
		WebSettings set = webView.getSettings();
		set.setUseWideViewPort(true);
		set.setLoadWithOverviewMode(true);
		webView.setBackgroundColor(getResources().getColor(
				R.color.backgroundtext));
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Exposed to page scripts as window.demo; onDestroy removes it under the same name.
		jsInterface = new WebJavaScriptInterface(this, webView);
		webView.addJavascriptInterface(jsInterface, "demo");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches are tested in order and the first match wins, so a resultCode equal to
		// refreshResultCode or pickFileResultCode is handled there for any requestCode other than
		// 41.
		if (requestCode == 41 && resultCode == 42) {
			webView.loadUrl("javascript:reloadReply()");
		} else if (resultCode == MainActivity.refreshResultCode) {
			ActivityCollector.findMainActivity().refreshTabs();
		} else if (resultCode == MainActivity.pickFileResultCode) {
			String file = data.getStringExtra("file");
			ActivityCollector.findMainActivity().updateAvatar(file);
			ActivityCollector.findMainActivity().uploadAvatar(file);
		} else if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
			// gold defaults to 1 when the extra is absent. Type 0 calls sendUniversalPk, type 1
			// calls sendFriendPk with the friend extra, and any other type does nothing.
			int gold = data.getIntExtra("gold", 1);
			String friend = data.getStringExtra("friend");
			int type = data.getIntExtra("type", 0);
			switch (type) {
			case 0:
				jsInterface.sendUniversalPk(MyUserInfo._currentUser.data.id,
						gold);
				break;
			case 1:
				jsInterface.sendFriendPk(MyUserInfo._currentUser.data.id, gold,
						friend);
				break;
			default:
				break;
			}
		} else if (requestCode == 2000 && resultCode == Activity.RESULT_OK) {
			// The playing flag is cleared first. Then type 1000 routes the score to
			// showMyScoreResult and 3000 to showPkScoreResult; other types are ignored.
			MyApplication.instance.setPlaying(false);
			Bundle bd = data.getExtras();
			int type = bd.getInt("type");
			long score = bd.getLong("score");
			switch (type) {
			case 1000:
				jsInterface.showMyScoreResult(score);
				break;
			case 3000:
				jsInterface.showPkScoreResult(score);
				break;
			default:
				break;
			}
		} else if (requestCode == 2000 && resultCode == Activity.RESULT_CANCELED) {
			// A cancelled result from request 2000 calls playGameNow on the bridge.
			jsInterface.playGameNow();
		}
		else if(requestCode == 1000 && resultCode == 99){
			new PkHasNoFriendPopupWindow(this).show();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unhooks the "demo" bridge, lets jsInterface release itself, then unregisters the
		// receiver registered in onCreate.
		webView.removeJavascriptInterface("demo");
		jsInterface.finish();
		
		PkSubmitScoreReceiver.UnregisterReceiver(this,scoreReceiver);
	}

	@Override
	public void setActivityInBackground() {
		// Shows the maskFl layer. setActivityInForeground hides it with INVISIBLE, which keeps its
		// layout space.
		maskView.setVisibility(View.VISIBLE);
	}

	@Override
	public void setActivityInForeground() {
		maskView.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public void notifyBroadcastToSetGameId(int gameId) {
		// Stores the game id in the receiver registered in onCreate.
		scoreReceiver.setGameId(gameId);
	}
}
