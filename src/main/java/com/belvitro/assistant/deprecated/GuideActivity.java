/*
 * Runs a one-time tutorial overlay that points at a spot on the caller's screen and records, for
 * each guide code, that the guide has been seen. A caller uses startGuideForView or startGuide.
 * These skip the launch when bit 0x0080 of the user state is set or the preference "guide"+code is
 * true; otherwise they start this activity for a result, passing the point and the ids as extras.
 * Tapping the target finishes with RESULT_OK, and the skip button finishes with RESULT_CANCELED;
 * both return the code. hasGuided applies the same skip test, and resetGuides clears the per-code
 * flags.
 */
package com.belvitro.assistant.deprecated;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.brilatec.platform.R;
import com.umeng.analytics.MobclickAgent;
import com.belvitro.assistant.activity.BaseShareActivity;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.bonus.EverydayBonusActivity;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.model.PostfinishGuide;
import com.belvitro.assistant.model.ProtocolBase;
import com.belvitro.assistant.model.SubmitBase;
import com.belvitro.assistant.model.onUrlPostListener;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.view.GuideView;

@Deprecated
public class GuideActivity extends BaseShareActivity {
	int guideCode;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);

		guideView = (GuideView) findViewById(R.id.guide);
		final Bundle bd = getIntent().getExtras();

		final android.graphics.Point ptClickCenter = bd
				.getParcelable("ptClickCenter");
		final int nTextID = bd.getInt("nTextID");
		final int nClicktoImageID = bd.getInt("nClicktoImageID");
		final android.graphics.Point ptTextOffset = bd
				.getParcelable("ptTextOffset");
		final android.graphics.Point ptCursorOffset = bd
				.getParcelable("ptCursorOffset");
		guideCode = bd.getInt("code");

		// The overlay is shown from a posted runnable rather than directly, so it runs only after
		// onCreate has returned.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				final GuideView guide = (GuideView) findViewById(R.id.guide);
				new Rect();
				guide.showGuide(GuideActivity.this, ptClickCenter, nTextID,
						nClicktoImageID, ptTextOffset, ptCursorOffset,
						new OnClickListener() {

							public void onClick(final View arg0) {
								final SharedPreferences sp = MyApplication.instance
										.getSharedPreferences("guide",
												Context.MODE_PRIVATE);
								final SharedPreferences.Editor ed = sp.edit();
								// Only this guide's code is marked done, so other guides can still
								// appear.
								ed.putBoolean("guide" + guideCode, true);
								ed.commit();
								final Intent intent = new Intent();
								intent.putExtra("code", guideCode);
								setResult(RESULT_OK, intent);
								finish();
								overridePendingTransition(0, 0);
							}
						});
			}
		}, 1);

		final Button btnjump = (Button) findViewById(R.id.btnjump);
		ViewScaleHelper.scaleViewTreeNoFont(btnjump);
		btnjump.setOnClickListener(new OnClickListener() {

			public void onClick(final View arg0) {
				final SharedPreferences sp = MyApplication.instance
						.getSharedPreferences("guide", Context.MODE_PRIVATE);
				final SharedPreferences.Editor ed = sp.edit();
				ed.putBoolean("guide" + guideCode, true);
				ed.commit();
				// bit 0x0080 of userState marks the guide as completed
				MyUserInfo._currentUser.data.userState |= 0x0080;

				final PostfinishGuide pf = new PostfinishGuide();
				// The server is told the guide is finished; both callbacks are empty, so the
				// outcome changes nothing here.
				pf.PostData(new ProtocolBase(), new onUrlPostListener() {

					public void OnUrlPostErr(final SubmitBase obj,
							final String err) {
					}

					public void OnUrlPost(final SubmitBase obj,
							final ProtocolBase respObj) {
					}
				});
				final Intent intent = new Intent();
				intent.putExtra("code", guideCode);
				setResult(RESULT_CANCELED, intent);
				finish();
				overridePendingTransition(0, 0);
				// When showSign is 1, the daily bonus screen is launched from this activity after
				// finish() has been called.
				if (MyUserInfo._currentUser.data.showSign == 1) {
					EverydayBonusActivity.launch(GuideActivity.this);
				}
			}
		});
	}

	public static void startGuideForView(final Activity activity,
			final View vClick, final int nTextID, final int nClicktoImageID,
			final android.graphics.Point ptTextOffset,
			final android.graphics.Point ptCursorOffset, final int code,
			final int requestCode) {
		final int[] loc = new int[2];
		vClick.getLocationOnScreen(loc);
		// Centre of the view on screen: a view at (100, 300) that is 80 by 40 gives (140, 320).
		final android.graphics.Point ptClickCenter = new Point(loc[0]
				+ vClick.getWidth() / 2, loc[1] + vClick.getHeight() / 2);
		startGuide(activity, ptClickCenter, nTextID, nClicktoImageID,
				ptTextOffset, ptCursorOffset, code, requestCode);
	}

	public static void startGuide(final Activity activity,
			final android.graphics.Point ptClickCenter, final int nTextID,
			final int nClicktoImageID, final android.graphics.Point ptTextOffset,
			final android.graphics.Point ptCursorOffset, final int code,
			final int requestCode) {
		if ((MyUserInfo._currentUser.data.userState & 0x0080) != 0) {
			return;
		}
		final SharedPreferences sp = MyApplication.instance
				.getSharedPreferences("guide", Context.MODE_PRIVATE);
		final boolean bGuide = sp.getBoolean("guide" + code, false);
		if (bGuide) {
			return;
		}

		final Rect frame = new Rect();
		// The top of the window's visible display frame is taken as the status bar height.
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		final int statusBarHeight = frame.top;

		// This changes the caller's Point in place; with a 50-pixel status bar, (140, 320) becomes
		// (140, 270).
		ptClickCenter.offset(0, -statusBarHeight);

		final Intent intent = new Intent(activity, GuideActivity.class);
		intent.putExtra("ptClickCenter", ptClickCenter);
		intent.putExtra("nTextID", nTextID);
		intent.putExtra("nClicktoImageID", nClicktoImageID);
		intent.putExtra("ptTextOffset", ptTextOffset);
		intent.putExtra("ptCursorOffset", ptCursorOffset);
		intent.putExtra("code", code);

		activity.startActivityForResult(intent, requestCode);
	}

	GuideView guideView;

	/**
	 * Back does nothing, so the guide ends only through the target tap or the skip button.
	 */
	@Override
	public void onBackPressed() {

	}

	public static boolean hasGuided(final int code) {
		if ((MyUserInfo._currentUser.data.userState & 0x0080) != 0) {
			return true;
		}
		final SharedPreferences sp = MyApplication.instance
				.getSharedPreferences("guide", Context.MODE_PRIVATE);
		final boolean bGuide = sp.getBoolean("guide" + code, false);
		return bGuide;
	}

	/**
	 * Clears only the per-code preference flags. The user-state bit set by the skip button stays,
	 * so hasGuided still returns true while that bit is set.
	 */
	public static void resetGuides() {
		final SharedPreferences sp = MyApplication.instance
				.getSharedPreferences("guide", Context.MODE_PRIVATE);
		sp.edit().clear().commit();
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
