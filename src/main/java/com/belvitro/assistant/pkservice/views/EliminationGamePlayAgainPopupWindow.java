/*
 * Shows a full-screen popup at the end of an elimination game that offers a play-again button and
 * a close button. Play again calls quitGame on the host EliminationGameActivity and then
 * dismisses, while close only dismisses. show sends the activity to the background through
 * IUpAndDown, and the dismiss listener brings it forward on either path. The host activity has to
 * implement both types, or the casts throw.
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
import com.belvitro.assistant.pkactivity.EliminationGameActivity;
import com.belvitro.assistant.util.ViewScaleHelper;

public class EliminationGamePlayAgainPopupWindow extends PopupWindow{
	private Activity activity;
	private View rootView;

	public EliminationGamePlayAgainPopupWindow(Activity activity) {
		super();
		this.activity = activity;
		initView();
	}
	@SuppressLint("InflateParams")
	private void initView(){
		// Inflated with no parent, hence the lint suppression; the popup's own MATCH_PARENT size
		// set below decides the layout size.
		rootView = LayoutInflater.from(activity).inflate(R.layout.popupwindow_elimination_playagain, null);
		ViewScaleHelper.scaleViewTreeAndFont(rootView.getResources(), rootView);
		ImageButton playAgainBtn = (ImageButton) rootView.findViewById(R.id.playAgainBtn);
		playAgainBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((EliminationGameActivity)activity).quitGame();
				// quitGame runs before the popup closes; dismiss then triggers the foreground
				// callback.
				dismiss();
			}
		});
		ImageButton closeBtn = (ImageButton) rootView.findViewById(R.id.closeBtn);
		closeBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only closes the popup; the game state is left untouched apart from the
				// foreground callback.
				dismiss();
			}
		});
		// Shared exit for both buttons, so every show is matched by exactly one foreground call.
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
	 * Background first, then the popup is centred with no offset over the activity's whole decor
	 * view.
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
