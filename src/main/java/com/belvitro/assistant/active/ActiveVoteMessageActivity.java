/*
 * Builds a voting screen from a static layout. It sets the back button image, clears the third
 * option's label, styles the first progress bar and fills it to 38, and listens for option
 * changes. Picking an option shows that option's label in a toast, and analytics calls are paired
 * in onResume and onPause.
 */
package com.belvitro.assistant.active;

import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.RadioButton;

import com.brilatec.platform.R;
import com.melsanor.ex_xx_demo.view.FlowRadioGroup;
import com.umeng.analytics.MobclickAgent;
import com.belvitro.assistant.activity.BaseActivity2;
import com.belvitro.assistant.util.ViewUtil;
import com.belvitro.assistant.view.ToastUtil;

public class ActiveVoteMessageActivity extends BaseActivity2{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activite_vote);
		
		ViewUtil.setDrawable(getResources(), findViewById(R.id.ib_back), R.drawable.back_push);
		
		FlowRadioGroup rg = (FlowRadioGroup) findViewById(R.id.rg);
		RadioButton rb3 = (RadioButton) findViewById(R.id.rb3);
		rb3.setText("");
		ProgressBar pb1 = (ProgressBar) findViewById(R.id.progressBar1);
		pb1.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_horizontal_checked));
		// 38 is measured against the bar's maximum, which is 100 unless the layout sets another.
		pb1.setProgress(38);
		rg.setOnCheckedChangeListener(checkListener);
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
	
	private FlowRadioGroup.OnCheckedChangeListener checkListener = new FlowRadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(FlowRadioGroup group, int checkedId) {
			// Scans the group for the button whose id equals checkedId and stops at the first
			// match; if none matches, no toast is shown.
			for (int i = 0; i < group.getRadioButtonCount(); i++) {
				 RadioButton rb = group.getRadioButton(i);
				if (checkedId == rb.getId()) {
					ToastUtil.makeText(ActiveVoteMessageActivity.this, ""+rb.getText().toString(), 0).show();
					break;
				}
			}
		}
	};

	
}
