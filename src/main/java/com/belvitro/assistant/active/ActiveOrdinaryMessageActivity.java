package com.belvitro.assistant.active;

import android.os.Bundle;

import com.brilatec.platform.R;
import com.umeng.a.c_2;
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
		c_2.a(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		c_2.b(this);
	}


}
