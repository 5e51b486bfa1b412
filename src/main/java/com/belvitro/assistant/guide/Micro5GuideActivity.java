/*
 * Runs one step of an in-app guide as an overlay screen and reports back to the caller through the
 * activity result. The static showGuide and showGuideFromView check the per-user and per-step
 * state, convert a target view's screen position into window coordinates and start the activity
 * for a result. onCreate draws the overlay through Micro5GuideView. A click on the overlay records
 * the step in the "guide" preferences and returns RESULT_OK; step 7 first requests PK gold.
 * skipGuide records the step, reports that the whole guide is finished and returns
 * RESULT_CANCELED. A PK broadcast receiver registered for the screen's lifetime can close it early
 * with result 4.
 */
package com.belvitro.assistant.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.Toast;

import com.brilatec.platform.R;
import com.umeng.analytics.MobclickAgent;
import com.belvitro.assistant.activity.BaseShareActivity;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.bonus.EverydayBonusActivity;
import com.belvitro.assistant.cache.PkGoldCache;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.model.PostfinishGuide;
import com.belvitro.assistant.model.PostgetPkGold;
import com.belvitro.assistant.model.ProtocolBase;
import com.belvitro.assistant.model.SubmitBase;
import com.belvitro.assistant.model.onUrlPostListener;
import com.belvitro.assistant.pkservice.PkBroadcastReceiver;
import com.belvitro.assistant.util.LogUtil;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.view.MyToast;

public class Micro5GuideActivity extends BaseShareActivity{

	/**
	 * Step numbers arrive as the "code" extra; only GUIDE_STEP_7 gets special handling in this
	 * class.
	 */
	public static final int GUIDE_STEP_1 = 1;
	public static final int GUIDE_STEP_2 = 2;
	public static final int GUIDE_STEP_5 = 5;
	public static final int GUIDE_STEP_6 = 6;
	public static final int GUIDE_STEP_7 = 7;
	public static final int GUIDE_STEP_8 = 8;

	/**
	 * Used as the suffix of the preference key "guide"+guideCode and echoed back to the caller as
	 * the "code" result extra.
	 */
	private int guideCode;
	private PkBroadcastReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		enableFastClickCheck(false);
		setContentView(R.layout.activity_micro5guide);
		Bundle bd = getIntent().getExtras();
		// These extras are written by showGuide, so both points already have the status bar height
		// subtracted.
		final Point viewPt = bd.getParcelable("viewPt");
		final Point ptClickCenter = bd.getParcelable("ptClickCenter");
		final int topTextID = bd.getInt("topTextID");
		final int bottomTextID = bd.getInt("bottomTextID");
		final Point ptCursorOffset = bd.getParcelable("ptCursorOffset");
		guideCode = bd.getInt("code");
		// For any of the listed type values it shows the broadcast message, returns result 4,
		// drops the cached gold value and closes the guide; all other types are ignored.
		receiver = new PkBroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				int type = intent.getIntExtra("type", -1);
				if (type == 0 || type == 3 || type == 2 || type == 5 || type == 7) {
					String msg = intent.getStringExtra("msg");
					MyToast.createToast(
							Micro5GuideActivity.this, msg,Toast.LENGTH_SHORT)
							.show();
					Micro5GuideActivity.this.setResult(4);
					PkGoldCache.getInstance().invalidateGoldCache();
					Micro5GuideActivity.this.finish();
				}
			}
		};
		// If registration throws, the screen shows an error toast and finishes at once; onDestroy
		// still tries to unregister, inside its own try.
		try {
			PkBroadcastReceiver.registerReceiver(this, receiver);
		} catch (Exception e) {
			e.printStackTrace();
			MyToast.createToast(
					Micro5GuideActivity.this, "PK服务发生错误，请重新进入",Toast.LENGTH_SHORT)
					.show();
			finish();//强制
		}
		// Posting through a main-thread Handler defers show until after onCreate has returned
		// instead of running it during creation.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				final Micro5GuideView guide=(Micro5GuideView) findViewById(R.id.guide);
				guide.show(Micro5GuideActivity.this, viewPt, ptClickCenter, topTextID,
						bottomTextID, ptCursorOffset, guideCode, new OnClickListener() {

							
							@Override
							public void onClick(View v) {
								
								// record guide showed

								SharedPreferences sp=MyApplication.instance.getSharedPreferences("guide", MODE_PRIVATE);
								Editor ed=sp.edit();
								ed.putBoolean("guide"+guideCode, true);
								ed.commit();
								final Intent intent=new Intent();
								intent.putExtra("code", guideCode);
								if (guideCode==Micro5GuideActivity.GUIDE_STEP_7) {
									// Buttons stay disabled while the gold request is in flight,
									// so it cannot be sent twice; they are re-enabled on a network
									// error or a non-success reply.
									guide.setButtonsClickable(false);
									// 第七步，请求PK金币
									PostgetPkGold pgpg=new PostgetPkGold();
									pgpg.PostData(new ProtocolBase(), new onUrlPostListener() {
										
										@Override
										public void OnUrlPostErr(SubmitBase obj, String msg) {
											MyToast.createToast(Micro5GuideActivity.this, msg, Toast.LENGTH_SHORT).show();
											guide.setButtonsClickable(true);
										}
										
										@SuppressWarnings("deprecation")
										@Override
										public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
											if (respObj.success == 1) { // finished
												
												// On success the gold rain plays, and the result is
												// delivered 1400 ms later so the animation is
												// visible before the screen closes.
												guide.startGoldRain();
												new Handler().postDelayed(new Runnable() {
													
													@SuppressWarnings("deprecation")
													@Override
													public void run() {
														setResult(Activity.RESULT_OK,intent);
														finish();
														// Called right after finish with zero animations, so
														// the overlay disappears without a transition.
														overridePendingTransition(0, 0);
													}
												}, 1400);
											} else {
												MyToast.createToast(Micro5GuideActivity.this, respObj.description, Toast.LENGTH_SHORT).show();
												guide.setButtonsClickable(true);
											}
											
										}
									});
								} else {
									setResult(Activity.RESULT_OK,intent);
									finish();
									overridePendingTransition(0, 0);
								}
							}
						});
			}
		},1);
		
		Button btnjump=(Button) findViewById(R.id.btnjump);
		ViewScaleHelper.scaleViewTreeNoFont(btnjump);
		btnjump.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				skipGuide();
			}
		});
	}
	
	@Override
    protected void onDestroy() {
    	super.onDestroy();
        try {
			// Wrapped in try because registration in onCreate may have failed, leaving nothing
			// registered.
			PkBroadcastReceiver.unregisterReceiver(this, receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
	
	/**
	 * Example: a view at screen (100, 300) with size 80x40 gives viewPt (100, 300) and
	 * ptClickCenter (140, 320).
	 */
	public static void showGuideFromView(Activity activity,View vClick,int topTextID,int bottomTextID,Point ptCursorOffset,
			int code, int requestCode){
		int[] loc=new int[2];
		vClick.getLocationOnScreen(loc);
		Point viewPt=new Point(loc[0], loc[1]);
		Point ptClickCenter=new Point(loc[0]+vClick.getWidth()/2, loc[1]+vClick.getHeight()/2);
		showGuide(activity, viewPt, ptClickCenter, topTextID, bottomTextID, ptCursorOffset, code, requestCode);
	}
	
	public static void showGuide(Activity activity,Point viewPt,Point ptClickCenter,int topTextID,int bottomTextID,Point ptCursorOffset,
			int code, int requestCode){
		// Nothing is shown once the user has finished the guide, or while the gold cache reports
		// the guide as interrupted, or when this step's preference flag is already true.
		if (!MyUserInfo._currentUser.isGuideFinished() && !PkGoldCache.getInstance().isGuideInterrupted()) {
			SharedPreferences sp=MyApplication.instance.getSharedPreferences("guide", Context.MODE_PRIVATE);
			boolean bGuide=sp.getBoolean("guide"+code, false);
			if (!bGuide) {
				
				Rect frame=new Rect();
				activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
				// The top of the visible frame is taken as the status bar height. With a top of
				// 50, a center of (140, 320) becomes (140, 270). offset changes the caller's Point
				// objects in place.
				int statusBarHeight=frame.top;
				ptClickCenter.offset(0, -statusBarHeight);
				viewPt.offset(0, -statusBarHeight);
				
				Intent intent=new Intent(activity, Micro5GuideActivity.class);
				intent.putExtra("viewPt", viewPt);
				intent.putExtra("ptClickCenter", ptClickCenter);
				intent.putExtra("topTextID", topTextID);
				intent.putExtra("bottomTextID", bottomTextID);
				intent.putExtra("ptCursorOffset", ptCursorOffset);
				intent.putExtra("code", code);
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				
				// The caller receives requestCode with RESULT_OK after a click, RESULT_CANCELED
				// after a skip, or 4 from the broadcast receiver; the "code" extra is set for the
				// first two.
				activity.startActivityForResult(intent, requestCode);
			}
		}
	}
	
	public static boolean isGuideShown(int code){
		// 0x80: user has finished the whole guide
		boolean bUserGuideFinished = (MyUserInfo._currentUser.data.userState & 0x80) != 0;
		if(bUserGuideFinished){
			return true;
		}else{
			SharedPreferences sp=MyApplication.instance.getSharedPreferences("guide", Context.MODE_PRIVATE);
			boolean bGuide=sp.getBoolean("guide"+code, false);
			return bGuide;
		}
	}
	
	/**
	 * Clears only the per-step flags; the 0x80 bit in userState is untouched, so isGuideShown
	 * still returns true while that bit is set.
	 */
	public static void resetGuides(){
		SharedPreferences sp=MyApplication.instance.getSharedPreferences("guide", Context.MODE_PRIVATE);
		sp.edit().clear().commit();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Keeps the analytics session paired with onResume for this screen.
		MobclickAgent.onPause(this);
		LogUtil.error("Guide", "Guide onPause.");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		LogUtil.error("Guide", "Guide onResume.");
	}
	
	// back key is ignored while the guide is shown
	@Override
	public void onBackPressed() {
	}

	/**
	 * The screen closes at once without waiting for the finish-guide reply. Only a successful
	 * reply later sets bit 0x80 in the cached user state, and errors are ignored, so isGuideShown
	 * relies on the preference flag until then.
	 */
	public void skipGuide(){
		SharedPreferences sp=MyApplication.instance.getSharedPreferences("guide", MODE_PRIVATE);
		Editor ed=sp.edit();
		ed.putBoolean("guide"+guideCode, true);
		ed.commit();
		PostfinishGuide pf=new PostfinishGuide();
		pf.PostData(new ProtocolBase(), new onUrlPostListener() {
			
			@Override
			public void OnUrlPostErr(SubmitBase obj, String msg) {
				
			}
			
			@Override
			public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
				MyUserInfo._currentUser.data.userState |= 0x80;
			}
		});
		Intent intent=new Intent();
		intent.putExtra("code", guideCode);
		setResult(Activity.RESULT_CANCELED, intent);
		finish();
		overridePendingTransition(0, 0);
		// Launched from this finishing activity when the cached user data asks for the sign-in
		// reminder.
		if(MyUserInfo._currentUser.data.showSign == 1)//签到弹窗提醒
			EverydayBonusActivity.launch(this);
	}
}
