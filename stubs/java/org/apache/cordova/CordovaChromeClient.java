/*
 * Stand-in for Cordova's CordovaChromeClient (Crosswalk-flavoured Cordova 3.x): the browser-chrome
 * callbacks (dialogs, titles, progress). The platform WebChromeClient's defaults do that work.
 */
package org.apache.cordova;

import android.webkit.WebChromeClient;

public class CordovaChromeClient extends WebChromeClient {

	public CordovaChromeClient(CordovaInterface cordova, CordovaWebView view) {
	}
}
