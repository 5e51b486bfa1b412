package com.belvitro.assistant.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.brilatec.platform.R;
import com.belvitro.assistant.view.BusyDialogs;

/**
 * 网页页面的基类：布局activity_bannerwebview，加载时显示busyView，由子类在页面加载完后关闭
 */
public abstract class WebViewBaseActivity extends BaseUtilActivity{
	public WebView webView;
	public String from;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bannerwebview);
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		busyView = BusyDialogs.showBusyWithText(this, "");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 评论发表成功(41/42)后刷新页面里的回复
		if (requestCode == 41 && resultCode == 42) {
			webView.loadUrl("javascript:reloadReply()");
		}
	}
}
