/*
 * Shows a full-screen, transparent-backed popup announcing a player's elimination-game result and
 * prize as HTML-styled text. The constructor inflates and scales the layout and wires the
 * listeners, setAwardInfo fills in the text, and show pushes the host activity to the background
 * through IUpAndDown before centring the popup over it. Every dismissal, including the one from
 * the claim button, calls back into IUpAndDown to bring the activity forward again. The host must
 * be an EliminationGameActivity that also implements IUpAndDown, or the casts throw
 * ClassCastException.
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

public class EliminationGameAwardPopupWindow extends PopupWindow{
	private Activity activity;
	private View rootView;
	private String rank;
	private String award;
	
	/**
	 * Opening sentence placed in front of the rank and award spans on every setAwardInfo call.
	 */
	private static final String AWARD_CONTENT1 = "<font color=\"#b5d5f6\">恭喜你，获得了</font>";
	
	public EliminationGameAwardPopupWindow(Activity activity) {
		super();
		this.activity = activity;
		initView();
	}

	/**
	 * rootView is set in the constructor, so this works at any time after construction, and each
	 * call rebuilds both fields and replaces the shown text. The arguments are joined into HTML as
	 * is, so markup characters in them are parsed as markup, and a null argument appears as the
	 * text "null".
	 */
	public void setAwardInfo(String rank, String award){
		this.rank = "<font color=\"#b5d5f6\">" + rank + "!<br/>奖励" + "</font>";
		this.award = "<font color=\"#fdea48\">" + award + "</font>";
		TextView infoTv=(TextView)rootView.findViewById(R.id.infoTv);
		infoTv.setText(Html.fromHtml(AWARD_CONTENT1 + this.rank + this.award));
	}
	@SuppressLint("InflateParams")
	private void initView(){
		// Inflated with no parent, hence the lint suppression; the root's own layout_ attributes
		// are dropped and the MATCH_PARENT size set below applies instead.
		rootView = LayoutInflater.from(activity).inflate(R.layout.popupwindow_elimination_award, null);
		ViewScaleHelper.scaleViewTreeAndFont(rootView.getResources(), rootView);
		ImageButton getAwardBtn = (ImageButton) rootView.findViewById(R.id.getAwardBtn);
		getAwardBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((EliminationGameActivity)activity).showResultWinAnim();
				// Dismissing fires the dismiss listener below, so the activity is brought forward
				// after the win animation has been started.
				dismiss();
			}
		});
		// Runs on every dismiss call, whatever triggered it, which keeps each background call from
		// show matched by a foreground call.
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
	 * The activity is backgrounded first, then the popup is centred with no offset over the
	 * activity's decor view, which spans the whole window.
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
