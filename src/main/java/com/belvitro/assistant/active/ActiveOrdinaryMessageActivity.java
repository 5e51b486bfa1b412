/*
 * Displays a static layout and reports each resume and pause to the analytics agent, so the time
 * this screen is visible is tracked.
 */
package com.belvitro.assistant.active;

import android.os.Bundle;

import com.brilatec.platform.R;
import com.umeng.analytics.MobclickAgent;
import com.belvitro.assistant.activity.BaseActivity2;

public class ActiveOrdinaryMessageActivity extends BaseActivity2{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_dynamic_post_comments);

	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}


}
