/*
 * Shows a full-screen popup that lists elimination-game rules, filling up to seven preset title
 * and content text views from the given rule array. The constructor builds everything at once;
 * show dims the activity through IUpAndDown, and any dismissal, including the close button, brings
 * it back to the foreground.
 */
package com.belvitro.assistant.pkservice.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brilatec.platform.R;
import com.belvitro.assistant.pkservice.eliminationgame.model.ReceiveSignUpGame;
import com.belvitro.assistant.util.ViewScaleHelper;

public class EliminationGameRulesPopupWindow extends PopupWindow {

	private Activity activity;

	private View rootView;

	private ReceiveSignUpGame.DATA.RULE[] rules;

	public EliminationGameRulesPopupWindow(Activity activity, ReceiveSignUpGame.DATA.RULE[] rules) {
		this.activity = activity;
		this.rules = rules;
		initView();
	}

	@SuppressLint("InflateParams")
	private void initView() {
		rootView = LayoutInflater.from(activity).inflate(
				R.layout.popupwindow_elimination_game_rules, null);
		// Scales the whole view tree and its font sizes for the screen before the texts are filled
		// in.
		ViewScaleHelper.scaleViewTreeAndFont(rootView.getResources(), rootView);
		// Cases fall through, so an array of length n fills sections rules[n-1] down to rules[0].
		// For example, length 3 fills contact from rules[2], rules from rules[1] and time from
		// rules[0]. A length of 0 or above 7 matches no case and fills nothing, and sections that
		// aren't reached keep their layout visibility.
		switch (rules.length) {
		// The seventh entry only sets a title view; its desc is not shown.
		case 7:
			TextView infoTitleTv = (TextView) rootView
					.findViewById(R.id.infoTitleTv);
			infoTitleTv.setText(rules[6].title);
			infoTitleTv.setVisibility(View.VISIBLE);
		case 6:
			TextView detailTitleTv = (TextView) rootView
					.findViewById(R.id.detailsTitleTv);
			detailTitleTv.setText(rules[5].title);
			detailTitleTv.setVisibility(View.VISIBLE);
			TextView detailContentTv = (TextView) rootView
					.findViewById(R.id.detailsContentTv);
			detailContentTv.setText(rules[5].desc);
			detailContentTv.setVisibility(View.VISIBLE);
		case 5:
			TextView otherTitleTv = (TextView) rootView
					.findViewById(R.id.otherTitleTv);
			otherTitleTv.setText(rules[4].title);
			otherTitleTv.setVisibility(View.VISIBLE);
			TextView otherContentTv = (TextView) rootView
					.findViewById(R.id.otherContentTv);
			otherContentTv.setText(rules[4].desc);
			otherContentTv.setVisibility(View.VISIBLE);
		case 4:
			TextView redPacketTitleTv = (TextView) rootView
					.findViewById(R.id.redPacketTitleTv);
			redPacketTitleTv.setText(rules[3].title);
			redPacketTitleTv.setVisibility(View.VISIBLE);
			TextView redPacketContentTv = (TextView) rootView
					.findViewById(R.id.redPacketContentTv);
			redPacketContentTv.setText(rules[3].desc);
			redPacketContentTv.setVisibility(View.VISIBLE);
		case 3:
			TextView contactTitleTv = (TextView) rootView
					.findViewById(R.id.contactTitleTv);
			contactTitleTv.setText(rules[2].title);
			contactTitleTv.setVisibility(View.VISIBLE);
			TextView contactContentTv = (TextView) rootView
					.findViewById(R.id.contactContentTv);
			contactContentTv.setText(rules[2].desc);
			contactContentTv.setVisibility(View.VISIBLE);
		case 2:
			TextView rulesTitleTv = (TextView) rootView
					.findViewById(R.id.rulesTitleTv);
			rulesTitleTv.setText(rules[1].title);
			rulesTitleTv.setVisibility(View.VISIBLE);
			TextView rulesContentTv = (TextView) rootView
					.findViewById(R.id.rulesContentTv);
			rulesContentTv.setText(rules[1].desc);
			rulesContentTv.setVisibility(View.VISIBLE);
		case 1:
			TextView timeTitleTv = (TextView) rootView
					.findViewById(R.id.timeTitleTv);
			timeTitleTv.setText(rules[0].title);
			timeTitleTv.setVisibility(View.VISIBLE);
			TextView timeContentTv = (TextView) rootView
					.findViewById(R.id.timeContentTv);
			timeContentTv.setText(rules[0].desc);
			timeContentTv.setVisibility(View.VISIBLE);
		}
		rootView.findViewById(R.id.closeBtn).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
		// Restoring the activity here instead of in the close button also covers dismissals that
		// happen without the button.
		setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				setActivityInForeground();
			}

		});
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setAnimationStyle(R.style.pkresult_zoom);
		setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		setTouchable(true);
		setContentView(rootView);
	}

	/**
	 * The activity must implement IUpAndDown; it is put into the background before the popup
	 * appears over its decor view.
	 */
	public void show() {
		setActivityInBackground();
		showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0,
				0);
	}

	private void setActivityInBackground() {
		((IUpAndDown) activity).setActivityInBackground();
	}

	private void setActivityInForeground() {
		((IUpAndDown) activity).setActivityInForeground();
	}
}
