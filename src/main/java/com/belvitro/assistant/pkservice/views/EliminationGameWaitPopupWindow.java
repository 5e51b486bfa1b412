/*
 * Full-screen wait dialog for the elimination game. show() first puts the host activity into the
 * background through IUpAndDown, then shows the popup centred over the window's decor view and
 * plays a sound. Its only button calls doNothing() on the host and dismisses. The dismiss listener
 * then brings the host back to the foreground, so the host must be an EliminationGameActivity that
 * also implements IUpAndDown.
 */
package com.belvitro.assistant.pkservice.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.brilatec.platform.R;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.pkactivity.EliminationGameActivity;
import com.belvitro.assistant.util.ViewScaleHelper;

@SuppressLint("InflateParams")
public class EliminationGameWaitPopupWindow extends PopupWindow {

	private View rootView = null;
	private Activity activity = null;

	public EliminationGameWaitPopupWindow(Activity activity) {
		this.activity = activity;
		initView();
	}

	@SuppressLint("InflateParams")
	private void initView() {
		rootView = LayoutInflater.from(activity).inflate(R.layout.popupwindow_elimination_wait, null);

		// Scales the inflated tree and its fonts before the popup sizes itself, so the layout fits
		// the current screen.
		ViewScaleHelper.scaleViewTreeAndFont(rootView.getResources(), rootView);

		ImageButton waitBtn = (ImageButton) rootView.findViewById(R.id.waitBtn);
		waitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				((EliminationGameActivity) activity).doNothing();

				// Dismissing fires the dismiss listener below, which returns the host activity to
				// the foreground.
				dismiss();

			}
		});

		// Every dismissal, not only the button, restores the host, matching the background call
		// made in show().
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				setActivityInForeground();
			}
		});
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setAnimationStyle(R.style.pkresult_zoom);
		setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		setTouchable(true);
		setContentView(rootView);
	}

	/**
	 * Plays pkMyScoreSoundId on each call, after the popup is placed.
	 */
	public void show() {
		setActivityInBackground();
		this.showAtLocation(this.activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

		MyApplication.instance.playSound(MyApplication.instance.pkMyScoreSoundId);

	}

	/**
	 * Throws ClassCastException if the host activity does not implement IUpAndDown.
	 */
	private void setActivityInBackground() {
		((IUpAndDown) activity).setActivityInBackground();
	}

	private void setActivityInForeground() {
		((IUpAndDown) activity).setActivityInForeground();
	}

}
