/*
 * Shows a confirmation popup for leaving an elimination room, built from three fixed HTML spans
 * joined into one message. The quit button calls getActivity on the host EliminationGameActivity
 * and then dismisses, while cancel only dismisses. show backgrounds the host through IUpAndDown,
 * and the dismiss listener foregrounds it again, so each show is balanced by one foreground call.
 * The host has to be an EliminationGameActivity that also implements IUpAndDown, or the casts
 * throw.
 */
package com.belvitro.assistant.pkservice.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brilatec.platform.R;
import com.belvitro.assistant.pkactivity.EliminationGameActivity;
import com.belvitro.assistant.util.ViewScaleHelper;

public class EliminationGameQuitPopupWindow extends PopupWindow {
	private Activity activity;
	private View rootView;
	
	/**
	 * The three spans are joined in this order into a single HTML string in initView; the middle
	 * one uses a different font colour and the last holds the line break.
	 */
	private static final String QUIT_CONTENT1 = "<font color=\"#b5d5f6\">此时退出房间视为</font>";
	private static final String QUIT_CONTENT2 = "<font color=\"#fdea48\">弃权</font>";
	private static final String QUIT_CONTENT3 = "<font color=\"#b5d5f6\">，你<br />将被淘汰，确认退出么？</font>";
	
	public EliminationGameQuitPopupWindow(Activity activity) {
		super();
		this.activity = activity;
		initView();
	}

	@SuppressLint("InflateParams")
	private void initView(){
		rootView = LayoutInflater.from(activity).inflate(R.layout.popupwindow_elimination_quit, null);
		ViewScaleHelper.scaleViewTreeAndFont(rootView.getResources(), rootView);
		TextView infoTv=(TextView)rootView.findViewById(R.id.infoTv);
		// The message is fixed and set once, so nothing later changes this text.
		infoTv.setText(Html.fromHtml(QUIT_CONTENT1 + QUIT_CONTENT2 + QUIT_CONTENT3));
		ImageButton quitBtn = (ImageButton) rootView.findViewById(R.id.quitBtn);
		quitBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((EliminationGameActivity)activity).getActivity();
				// Dismissing after the activity call triggers the foreground callback.
				dismiss();
			}
		});
		ImageButton cancelBtn = (ImageButton) rootView.findViewById(R.id.cancelBtn);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cancel only closes the popup, and the dismiss listener restores the activity.
				dismiss();
			}
		});
		// Runs for every dismiss call, including both buttons, restoring what show backgrounded.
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
	 * Background first, then the popup is centred with no offset over the activity's decor view.
	 */
	public void show(){
		setActivityInBackground();
		showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		
	}

	
	private void setActivityInBackground() {
		((IUpAndDown)activity).setActivityInBackground();
	}

	private void setActivityInForeground() {
		((IUpAndDown)activity).setActivityInForeground();
	}
}
