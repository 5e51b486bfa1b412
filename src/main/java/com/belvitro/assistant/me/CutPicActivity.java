/*
 * Loads the picture named by the "path" extra, decoded within 600 by 600, into a ClipImageView for
 * cropping. Save writes the clipped bitmap under /sdcard/Note/ and returns the saved path with
 * result code 110; Cancel just closes.
 */
package com.belvitro.assistant.me;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.Toast;

import com.brilatec.platform.R;
import com.belvitro.assistant.activity.BaseUtilActivity;
import com.belvitro.assistant.util.BitmapSaver;
import com.belvitro.assistant.util.BitmapUtils;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.view.ClipImageView;

import java.io.File;

public class CutPicActivity extends BaseUtilActivity implements OnClickListener {
	private ClipImageView clipImageView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cutpic);

		//功能缩放
		ViewScaleHelper.scaleViewTree(getResources(), getWindow().getDecorView(), false);
		
		clipImageView = (ClipImageView) findViewById(R.id.src_pic);
		String path = getIntent().getStringExtra("path");
		// Cancel and Save get listeners only after a successful decode, so a missing path, an
		// absent file or a null bitmap leaves a toast and buttons that do nothing.
		if (!TextUtils.isEmpty(path) && (new File(path).exists())) {
			Bitmap bitmap = BitmapUtils.loadScaledBitmap(path, 600, 600);
			if (bitmap == null) {
				Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
			} else {
				clipImageView.setImageBitmap(bitmap);
				Button cancle = (Button) findViewById(R.id.cancle);
				cancle.setOnClickListener(this);
				Button save = (Button) findViewById(R.id.save);
				save.setOnClickListener(this);
			}
		} else {
			Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
		}
	}

	@SuppressLint("SdCardPath")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancle:
			finish();
			break;

		case R.id.save:
			String path = BitmapSaver.save(clipImageView.getClipBitmap(),
					"/sdcard/Note/"
					);
			Intent intent = new Intent();
			intent.putExtra("path", path);
			// Callers must test for result code 110, not RESULT_OK, and read the saved path from
			// the "path" extra.
			setResult(110, intent);
			finish();
			break;
		}

	}
}
