/*
 * Shows the friends screen: it sizes the header and back control, fades the root layout in, and
 * drives the application-wide floating image view through two steps. That view is read from
 * MyApplication.instance.floatImgView, so the field must be non-null when onCreate runs. The first
 * ready event swaps in a second listener and moves the view; the next ready event removes the view
 * and clears the shared field. Pause and resume are reported to Umeng analytics as a pair.
 */
package com.belvitro.assistant.message;

import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.brilatec.platform.R;
import com.belvitro.assistant.activity.BaseUtilActivity;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.view.FloatImgAnimateView;

public class MyFriendAcitivity extends BaseUtilActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_myfriends);
		
		ViewScaleHelper.setViewSizeFromResource(getResources(), findViewById(R.id.top_tab), R.drawable.top);
		View txtback = findViewById(R.id.txtback);
		ViewScaleHelper.setViewSizeFromResource(getResources(), txtback, R.drawable.back2);
		txtback.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Fades the root layout from fully transparent (0) to opaque (1) over 1000 ms; the
		// listener's three callbacks are empty.
		AlphaAnimation ani = new AlphaAnimation(0, 1);
		ani.setDuration(1000);
		ani.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				
			}
		});
		findViewById(R.id.lay_root).startAnimation(ani);
		//浮动视图就绪后移动到(10,400)，再次就绪时移除并清空引用
		MyApplication.instance.floatImgView.setOnAnimateReadyListener(new FloatImgAnimateView.OnAnimateReadyListener() {
			@Override
			public void onAnimateReady(FloatImgAnimateView view) {
				// The replacement listener is installed before animateTo is called, so a ready
				// event that follows the move goes to the remove handler rather than back into
				// this one.
				MyApplication.instance.floatImgView.setOnAnimateReadyListener(new FloatImgAnimateView.OnAnimateReadyListener() {
					
					@Override
					public void onAnimateReady(FloatImgAnimateView view) {
						view.remove();
						// Later readers of MyApplication.instance.floatImgView see null after
						// this.
						MyApplication.instance.floatImgView = null;
					}
				});
				
				view.animateTo(new Point(10, 400));
			}
		});
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	};
	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	};
}
