/*
 * Base plain Activity with the same overlay, share window and mask handling as the fragment base,
 * plus two extras. Touch-down events that ClickUtil reports as too fast are dropped before any
 * view sees them. Every finish, including the back path, runs without a transition animation. The
 * OverlayController's windowView flag is set to true right after its state is restored.
 */
package com.belvitro.assistant.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.brilatec.platform.R;
import com.melsanor.ex_xx_demo.service.XXService;
import com.belvitro.assistant.pkservice.views.IUpAndDown;
import com.belvitro.assistant.share.SharePopupWindow;
import com.belvitro.assistant.util.ActivityCollector;
import com.belvitro.assistant.util.ClickUtil;
import com.belvitro.assistant.util.OverlayController;

public abstract class BaseShareActivity extends Activity implements ShareWindowProvider,IUpAndDown{
	
	public OverlayController activityUtilTodo;
	public XXService mXxService;
	protected View maskFl;
	
	protected SharePopupWindow shareWindow;
	
	/**
	 * On by default; subclasses call enableFastClickCheck(false) to receive every touch.
	 */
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
		// Set after restoreState, so the flag is true whatever restoreState did.
		activityUtilTodo.windowView = true;
	}
	
	protected void onDestroy() {
		super.onDestroy();
		ActivityCollector.removeActivity(this);
		activityUtilTodo.unregisterReceiver();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus)
			activityUtilTodo.checkPendingUpdate();
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Returning true consumes the down event, so a rapid repeat tap never reaches the views.
		// Other actions always pass through.
		if(isFastClickChecked && ev.getAction() == MotionEvent.ACTION_DOWN && ClickUtil.isFastClick()){
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}
	
	protected void onResume() {
		super.onResume();
		activityUtilTodo.onResume();
		if (shareWindow != null && shareWindow.isConducted()) {
			shareWindow.dismiss();
		}
		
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
	
	public void initMessageNotify() {
		activityUtilTodo.showMarqueeWindow();
	}
	
	@Override
	public SharePopupWindow getShareWindow(boolean isFromFriend) {
		// Any earlier window is dismissed first, so only the newest one stays open.
		if(shareWindow != null)
			shareWindow.dismiss();
		
		shareWindow = new SharePopupWindow(this, isFromFriend);
		return shareWindow;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(shareWindow != null)
			shareWindow.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void setActivityInBackground() {
		// The view is looked up lazily; screens without maskFl are left alone.
		if (maskFl == null) {
			maskFl = findViewById(R.id.maskFl);
		}
		if(maskFl != null){
			maskFl.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void setActivityInForeground() {
		if (maskFl == null) {
			maskFl = findViewById(R.id.maskFl);
		}
		if(maskFl != null){
			maskFl.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public void onBackPressed() {
		if(shareWindow != null && shareWindow.isShowing()){
			shareWindow.dismiss();
		}
		else{
			// finish() already turns off the transition; this call repeats that on the back path.
			this.finish();
			super.overridePendingTransition(0, 0);
		}
	}
	
	@Override
	public void finish(){
		// Passing 0 for both enter and exit resources turns off the closing animation.
		super.finish();
		super.overridePendingTransition(0,0);
	}
}
