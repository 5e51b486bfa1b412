/*
 * Swipe-back base for most screens. It registers in ActivityCollector, drives an OverlayController
 * through the lifecycle, and drops touch-downs that ClickUtil reports as too fast. It also holds a
 * busy dialog that subclasses may set and that is dismissed on destroy.
 */
package com.belvitro.assistant.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.MotionEvent;

import com.melsanor.ex_xx_demo.service.XXService;
import com.melsanor.ex_xx_demo.swipeback.SwipeBackActivity;
import com.belvitro.assistant.util.ActivityCollector;
import com.belvitro.assistant.util.ClickUtil;
import com.belvitro.assistant.util.OverlayController;

public abstract class BaseUtilActivity extends SwipeBackActivity{
	
	OverlayController activityUtilTodo;
	/**
	 * Set by subclasses; onDestroy dismisses it if it is still showing, so it does not outlive the
	 * activity.
	 */
	public Dialog busyView;
	
	public XXService mXxService;
	
	private boolean isFastClickChecked = true;

	public void enableFastClickCheck(boolean isFastClickChecked){
		this.isFastClickChecked = isFastClickChecked;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityCollector.addActivity(this);
		activityUtilTodo = new OverlayController(this,mXxService,this);
		activityUtilTodo.restoreState(savedInstanceState);
	}
	
	protected void onDestroy() {
		super.onDestroy();
		ActivityCollector.removeActivity(this);
		if (busyView != null && busyView.isShowing()) {
			busyView.dismiss();
		}
		
		activityUtilTodo.unregisterReceiver();
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Consuming the down event stops a rapid repeat tap before any view sees it.
		if(isFastClickChecked && ev.getAction() == MotionEvent.ACTION_DOWN && ClickUtil.isFastClick()){
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}
	
	protected void onResume() {
		super.onResume();
		activityUtilTodo.onResume();
		// Each resume sets windowView to false after the controller's own onResume, so a subclass
		// that needs it true must set it again after this call.
		setActivityUtilTodoIsWindowView(false);
    }
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus)
			activityUtilTodo.checkPendingUpdate();
	}
	
	protected void onStop() {
		super.onStop();
		activityUtilTodo.onForeground();
    }

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		activityUtilTodo.saveState(outState);
	}
	
	/**
	 * activityUtilTodo是否windowView字段set
	 * @param isWindowView
	 */
	public void setActivityUtilTodoIsWindowView(boolean isWindowView){
		activityUtilTodo.windowView = isWindowView;
	}
}
