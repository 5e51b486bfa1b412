/*
 * Shows a page in a WebView whose URL is JSONConfig._instance.root followed by serviceHtml. A
 * close button finishes the activity, and pause and resume are reported through MobclickAgent.
 */
package com.belvitro.assistant.me;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;

import com.brilatec.platform.R;
import com.umeng.analytics.MobclickAgent;
import com.belvitro.assistant.activity.BaseUtilActivity;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.util.ViewScaleHelper;

public class ServitemActivity extends BaseUtilActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_servitem);

		ViewScaleHelper.scaleViewTreeAndFont(getResources(), getWindow()
				.getDecorView());
		View btnback = findViewById(R.id.btnclose);
		btnback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		
		WebView web=(WebView)findViewById(R.id.web);
		// Needs JSONConfig._instance set before this activity starts, since both URL parts are
		// read from it directly.
		web.loadUrl(JSONConfig._instance.root+JSONConfig._instance.serviceHtml);

	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
