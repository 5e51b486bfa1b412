/*
 * Deprecated system-message screen that shows the game dynamic layout. It reports its pause and
 * resume to Umeng analytics so sessions are timed.
 */
package com.belvitro.assistant.deprecated;

import android.os.Bundle;

import com.brilatec.platform.R;
import com.belvitro.assistant.activity.BaseUtilActivity;

/**
 * 系统消息
 */
@Deprecated
public class SystenmMessageActivity extends BaseUtilActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_dynamic);

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Umeng's onPause and onResume must be called as a pair on every screen. Each call here
		// follows the matching super call.
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
}
