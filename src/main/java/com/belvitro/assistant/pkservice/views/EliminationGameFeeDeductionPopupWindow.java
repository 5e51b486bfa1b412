/*
 * Shows a full-screen popup warning that a handling fee is deducted once a match starts, with the
 * fee text given at construction appended to a fixed HTML sentence. Its two buttons lead to
 * different outcomes in the host ActiveDetailActivity: cancel calls closeClient and acknowledge
 * calls setupWebView, and both then dismiss. show backgrounds the activity through IUpAndDown, and
 * the dismiss listener brings it forward again. The host must be both an ActiveDetailActivity and
 * an IUpAndDown for the casts to succeed.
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
import com.belvitro.assistant.pkactivity.ActiveDetailActivity;
import com.belvitro.assistant.util.ViewScaleHelper;

public class EliminationGameFeeDeductionPopupWindow extends PopupWindow {
	private Activity activity;
	private View rootView;
	/**
	 * Set only in the constructor and read once in initView, so the shown fee can't be changed
	 * after construction.
	 */
	private String fee;
	
	/**
	 * The fee string is appended directly after this span with no separator, so any spacing or
	 * styling has to come from the caller's text.
	 */
	private static final String FEEDEDUCTION_CONTENT1 = "<font color=\"#b5d5f6\">满8人开赛后，\n需要扣除手续费</font>";
	
	public EliminationGameFeeDeductionPopupWindow(Activity activity, String fee) {
		super();
		this.activity = activity;
		this.fee = fee;
		// initView reads fee, so the assignment above has to come before this call.
		initView();
	}

	@SuppressLint("InflateParams")
	private void initView() {
		rootView = LayoutInflater.from(activity).inflate(R.layout.popupwindow_elimination_fee_deduction, null);
		ViewScaleHelper.scaleViewTreeAndFont(rootView.getResources(), rootView);
		TextView infoTv=(TextView)rootView.findViewById(R.id.infoTv);
		// Raw concatenation into HTML: markup in fee is parsed as markup, and a null fee is shown
		// as "null".
		infoTv.setText(Html.fromHtml(FEEDEDUCTION_CONTENT1 + this.fee));
		ImageButton cancelBtn = (ImageButton) rootView.findViewById(R.id.cancelBtn);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((ActiveDetailActivity)activity).closeClient();
				// The activity call runs first, and dismissing afterwards triggers the foreground
				// callback.
				dismiss();
			}
		});
		ImageButton knownBtn = (ImageButton) rootView.findViewById(R.id.knownBtn);
		knownBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((ActiveDetailActivity)activity).setupWebView();
				// Same order as for cancel: setupWebView runs, then dismiss restores the activity
				// through the listener.
				dismiss();
			}
		});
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
	 * Backgrounds the activity before centring the popup over its full decor view, to be undone by
	 * the dismiss listener.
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
