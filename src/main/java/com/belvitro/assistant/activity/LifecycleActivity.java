/*
 * On every resume and pause, reports the activity to the analytics agent and then calls each
 * registered listener. The listener list is static, so it is shared by all subclasses, and
 * listeners hear from whichever of these activities changes state.
 */
package com.belvitro.assistant.activity;

import com.melsanor.ex_xx_demo.swipeback.SwipeBackActivity;

import java.util.ArrayList;

public class LifecycleActivity extends SwipeBackActivity {

	public static ArrayList<LifecycleListener> lifecycleHandlers
			= new ArrayList<LifecycleListener>();

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
		if(lifecycleHandlers.size() > 0)
			for(LifecycleListener handler : lifecycleHandlers)
				handler.onResumed();
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
		if(lifecycleHandlers.size() > 0)
			for(LifecycleListener handler : lifecycleHandlers)
				handler.onPaused();
	}
	
	public interface LifecycleListener {
		void onResumed();
		void onPaused();
	}
}
