/*
 * Stand-in for Crosswalk's XWalkView (org.xwalk.core), a browser runtime no registry serves. The
 * platform WebView does the work: loading URLs, timers, pausing and resuming. Crosswalk's extra
 * calls map onto it: reload(mode) reloads, onHide/onShow pause and resume the page; there is no
 * file chooser or intent handling, so onActivityResult and onNewIntent have nothing to take.
 */
package org.xwalk.core;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.webkit.WebView;

public class XWalkView extends WebView {

	public XWalkView(Context context) {
		super(context);
	}

	public XWalkView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void reload(int mode) {
		reload();
	}

	public void onHide() {
		onPause();
	}

	public void onShow() {
		onResume();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public boolean onNewIntent(Intent intent) {
		return false;
	}
}
