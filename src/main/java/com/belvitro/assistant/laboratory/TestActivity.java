/*
 * Builds a test screen holding one centered button; each click creates a new AlertDialogFragment
 * and shows it through the activity's fragment manager.
 */
package com.belvitro.assistant.laboratory;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.brilatec.platform.R;
import com.belvitro.assistant.activity.BaseActivity;
import com.belvitro.assistant.config.Constant;

public class TestActivity extends BaseActivity {
	private RelativeLayout rootLayout;
	private DialogFragment dialogFragment = null;
	
	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated without a parent, so the root's layout parameters from XML are dropped; the
		// annotation silences that lint warning.
		rootLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_task, null);
		Button b = new Button(this);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogFragment = new AlertDialogFragment();
				dialogFragment.show(getFragmentManager(), "TestDialogFragment");
			}
		});
		b.setText("Click Me");
		rootLayout.addView(b);
		
		// This cast works only after addView, which gives the button RelativeLayout's default
		// parameters.
		RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) b.getLayoutParams();
		mParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// A widthScale of 1.5 gives 225 pixels; the cast truncates toward zero.
		mParams.topMargin = (int) (150.0 * Constant.widthScale);
		b.setLayoutParams(mParams);
		setContentView(rootLayout);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
