/*
 * WebView in the pull container: a pull down may start with the page at its top, a pull up with
 * its bottom in view.
 */
package com.melsanor.ex_xx_demo.view.mypullwebview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 可下拉刷新、上拉加载的WebView
 */
public class PullToRefreshWebView extends PullToRefreshBase<WebView> {

	public PullToRefreshWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected WebView createRefreshableView(Context context, AttributeSet attrs) {
		return new WebView(context);
	}

	@Override
	protected boolean isReadyForPullStart() {
		return getRefreshableView().getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		WebView webView = getRefreshableView();
		// Content height is in CSS pixels and is scaled to view pixels before comparing with
		// scrollY.
		float contentHeight = webView.getContentHeight() * webView.getScale();
		return webView.getScrollY() >= Math.floor(contentHeight) - webView.getHeight();
	}
}
