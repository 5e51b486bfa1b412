/*
 * Stand-in for the Umeng social SDK's obfuscated WeChat callback screen
 * (com.umeng.socialize.weixin.c.a_2), the base of the app's wxapi.WXEntryActivity, which the WeChat
 * client opens to hand back a share or sign-in result. The WeChat client can't be had here, so
 * there is never a result to hand on: the screen closes at once.
 */
package com.umeng.socialize.weixin.c;

import android.app.Activity;
import android.os.Bundle;

public class a_2 extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
