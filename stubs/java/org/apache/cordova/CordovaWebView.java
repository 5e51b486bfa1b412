/*
 * Stand-in for Cordova's CordovaWebView (Crosswalk-flavoured Cordova 3.x, which no registry serves
 * as a jar). An XWalkView stand-in, so the platform WebView loads the pages. init(...) turns on
 * JavaScript and DOM storage for the web games, sets the chrome client and reports each finished
 * page to the CordovaWebViewClient; handleDestroy frees the view.
 */
package org.apache.cordova;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.List;

import org.xwalk.core.XWalkView;

public class CordovaWebView extends XWalkView {

	public CordovaWebView(Context context) {
		super(context);
	}

	public CordovaWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(CordovaInterface cordova, final CordovaWebViewClient webViewClient,
			CordovaChromeClient webChromeClient, List<PluginEntry> pluginEntries,
			Whitelist internalWhitelist, Whitelist externalWhitelist,
			CordovaPreferences preferences) {
		getSettings().setJavaScriptEnabled(true);
		getSettings().setDomStorageEnabled(true);
		setWebChromeClient(webChromeClient);
		setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				webViewClient.onLoadFinished(CordovaWebView.this, url);
			}
		});
	}

	public void handleDestroy() {
		destroy();
	}
}
