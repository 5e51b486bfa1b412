/*
 * Stand-in for Cordova's CordovaWebViewClient (Crosswalk-flavoured Cordova 3.x): told when a page
 * has finished loading. The CordovaWebView stand-in calls onLoadFinished from its WebView's
 * onPageFinished; the base class has nothing more to do.
 */
package org.apache.cordova;

import org.xwalk.core.XWalkView;

public class CordovaWebViewClient {

	public CordovaWebViewClient(CordovaInterface cordova, CordovaWebView view) {
	}

	public void onLoadFinished(XWalkView view, String url) {
	}
}
