/*
 * Swipe-back base that registers in ActivityCollector, drives an OverlayController through the
 * lifecycle, and exposes the controller's windowView flag to subclasses. activityUtil is built in
 * onCreate, so isUtilReady and setUtilWindowView may only be called after that.
 */
package com.belvitro.assistant.activity;

import android.os.Bundle;

import com.melsanor.ex_xx_demo.service.XXService;
import com.belvitro.assistant.util.ActivityCollector;
import com.belvitro.assistant.util.OverlayController;

public abstract class BaseSwipeBackActivity extends com.melsanor.ex_xx_demo.swipeback.BaseSwipeBackActivity{
	
	OverlayController activityUtil;
	
	public XXService xxService;
	
	/**
	 * Reports the controller's windowView flag, not whether the controller exists.
	 */
	public boolean isUtilReady(){
		return activityUtil.isWindowView();
	}
	
	//windowView设置接口
	public void setUtilWindowView(boolean isWindowView){
		activityUtil.setWindowView(isWindowView);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityCollector.addActivity(this);
		activityUtil = new OverlayController(this, xxService, this);
		activityUtil.restoreState(savedInstanceState);
	}
	
	/**
	 * Removes the activity from ActivityCollector and unregisters the controller's receiver.
	 */
	protected void onDestroy() {
		super.onDestroy();
		ActivityCollector.removeActivity(this);
		activityUtil.unregisterReceiver();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus)
			activityUtil.checkPendingUpdate();
	}
	
	protected void onResume() {
		super.onResume();
		activityUtil.onResume();
    }
	
	protected void onStop() {
		super.onStop();
		activityUtil.onForeground();
    }

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		activityUtil.saveState(outState);
	}
}
