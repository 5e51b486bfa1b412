/*
 * Base FragmentActivity that ties each screen into the shared overlay and share features. It
 * registers itself in ActivityCollector, builds an OverlayController in onCreate, and forwards
 * resume, stop, focus, state save and restore, and destroy to it. It keeps at most one
 * SharePopupWindow at a time, forwards activity results to it, and lets the back key close it
 * first. The maskFl view is looked up lazily for the IUpAndDown callbacks.
 */
package com.belvitro.assistant.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;

import com.brilatec.platform.R;
import com.melsanor.ex_xx_demo.service.XXService;
import com.belvitro.assistant.pkservice.views.IUpAndDown;
import com.belvitro.assistant.share.SharePopupWindow;
import com.belvitro.assistant.util.ActivityCollector;
import com.belvitro.assistant.util.OverlayController;
import com.belvitro.assistant.view.MarqueTextView;

/**
 * 含有公共分享模块的FragmentActivity,遮罩View的ID为maskFl
 */
public abstract class BaseFragmentShareActivity extends FragmentActivity implements ShareWindowProvider,IUpAndDown{
	OverlayController activityUtil;
	
	private WindowManager.LayoutParams layoutParams;
	private WindowManager windowManager;
	private MarqueTextView marqueeTextView;
	
	public XXService xxService;
	
	protected SharePopupWindow shareWindow;
	
	protected View maskView;
	/**
     * Called when the activity is first created.
     */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityCollector.addActivity(this);
		// Saved overlay state is restored right after the controller is built, before any other
		// lifecycle call reaches it.
		activityUtil = new OverlayController(this, xxService, this);
		activityUtil.restoreState(savedInstanceState);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityCollector.removeActivity(this);
		// destroy the overlay anyway
		activityUtil.hideOverlay();
		activityUtil.unregisterReceiver();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Pending updates are checked only when focus is gained, not when it is lost.
		if (hasFocus)
			activityUtil.checkPendingUpdate();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		activityUtil.onResume();
		// A share window whose isConducted() is true is dismissed when this activity resumes.
		if (shareWindow != null && shareWindow.isConducted()) {
			shareWindow.dismiss();
		}
    }
	
	@Override
	protected void onStop() {
		super.onStop();
		activityUtil.onForeground();
    }
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		activityUtil.saveState(outState);
	}
	
	@SuppressLint("ResourceAsColor")
	public void initMessageNotify() {
		activityUtil.showMarqueeWindow();
	}
	
	@Override
	public SharePopupWindow getShareWindow(boolean isFromFriend) {
		// The previous window is dismissed before it is replaced, so this activity has at most one
		// share window open.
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
		// The view is looked up lazily and null-checked, so layouts without maskFl simply skip the
		// mask.
		if (maskView == null) {
			maskView = findViewById(R.id.maskFl);
		}
		if(maskView != null){
			maskView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void setActivityInForeground() {
		if (maskView == null) {
			maskView = findViewById(R.id.maskFl);
		}
		if(maskView != null){
			maskView.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back first closes an open share window; only when none is showing does the activity
		// handle back normally.
		if(shareWindow != null && shareWindow.isShowing()){
			shareWindow.dismiss();
		}
		else{
			super.onBackPressed();
		}
	}
}
