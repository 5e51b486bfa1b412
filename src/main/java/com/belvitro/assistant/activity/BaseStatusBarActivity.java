/*
 * Adds a marquee broadcast to the share base: sendMarquee is sent with (true, false) on creation,
 * and with (false, true) on destruction after the base has cleaned up.
 */
package com.belvitro.assistant.activity;

import android.os.Bundle;

import com.belvitro.assistant.util.MarqueeReceiver;

public abstract class BaseStatusBarActivity extends BaseShareActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MarqueeReceiver.sendMarquee(this, true, false);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		MarqueeReceiver.sendMarquee(this, false, true);
	}
}
