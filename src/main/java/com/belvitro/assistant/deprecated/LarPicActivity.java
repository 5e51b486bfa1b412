/*
 * Shows one image, loaded from the "url" intent extra, in a full-screen view, and reports the
 * screen's pause and resume to analytics.
 */
package com.belvitro.assistant.deprecated;

import android.os.Bundle;
import android.widget.ImageView;

import com.brilatec.platform.R;
import com.umeng.analytics.MobclickAgent;
import com.belvitro.assistant.activity.BaseUtilActivity;
import com.belvitro.assistant.util.ImageLoaderUtils;

@Deprecated
public class LarPicActivity extends BaseUtilActivity {

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lar_pic);

		// Every "_small" in the URL is removed, so ".../a_small.jpg" loads ".../a.jpg".
		final String url = getIntent().getStringExtra("url").replace("_small",
				"");

		final ImageView img = (ImageView) findViewById(R.id.imageView1);
		ImageLoaderUtils.loadImage(url, img, 2);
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
