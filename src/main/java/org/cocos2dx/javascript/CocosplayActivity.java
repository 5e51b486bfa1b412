/*
 * Shows a game's icon while the CocosPlay SDK is fetched, then starts that game inside this
 * activity. The game description arrives as a serializable "data" extra. Its ico path is joined to
 * the configured source to load the icon, and its zipUrl is handed to runGame. Lifecycle callbacks
 * are forwarded to the SDK and to analytics.
 */
package org.cocos2dx.javascript;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;

import com.chukong.cocosplay.tiny.CocosPlayTiny;
import com.chukong.cocosplay.tiny.callback.CocosPlayGameExitListener;
import com.chukong.cocosplay.tiny.callback.OnCocosPlaySDKDownloadListener;
import com.brilatec.platform.R;
import com.umeng.analytics.MobclickAgent;
import com.belvitro.assistant.activity.BaseUtilActivity;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.model.GetGameDetail;
import com.belvitro.assistant.util.ImageLoaderUtils;

public class CocosplayActivity extends BaseUtilActivity {
	public GetGameDetail.DATA gamedata;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.enableFastClickCheck(false);
		setContentView(R.layout.activity_cocosplay);
		gamedata = (GetGameDetail.DATA) getIntent().getSerializableExtra("data");
		ImageLoaderUtils.loadImage(JSONConfig._instance.source + gamedata.ico, (ImageView) findViewById(R.id.imageView1), 2);
		CocosPlayTiny.prepareCocosPlaySDK(new OnCocosPlaySDKDownloadListener() {
			@Override
			public void onStart(String s) {
			}

			@Override
			public void onProgress(int i, int i1) {
			}

			@Override
			public void onSuccess(String s) {
				// The SDK is set up only after its download succeeds; a failed or cancelled
				// download leaves the icon screen as it is.
				CocosPlayTiny.initCocosPlaySDK(CocosplayActivity.this, "YOUR_COCOSPLAY_APP_ID",
						Environment.getExternalStorageDirectory().getAbsolutePath() + "/h5pk/cocosplay");
				CocosPlayTiny.setAutoAddShortcutEnabled(true);
				// When the player leaves the game, this activity closes too.
				CocosPlayTiny.setOnGameExitListener(new CocosPlayGameExitListener() {
					@Override
					public void onGameExit(String s) {
						CocosplayActivity.this.finish();
					}
				});
				Drawable d = null;
				CocosPlayTiny.runGame(CocosplayActivity.this, gamedata.zipUrl, d);
			}

			@Override
			public void onFailed(String s) {

			}

			@Override
			public void onCancel() {

			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// SDK errors are swallowed so that the analytics pause call below still runs.
		try {
			CocosPlayTiny.pause();
		} catch (Exception e) {
		}
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			CocosPlayTiny.resume();
		} catch (Exception e) {
		}
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		// The SDK is torn down before super.onDestroy, and any exception it throws is ignored so
		// that the activity still completes its destruction.
		try {
			CocosPlayTiny.destroy();
		} catch (Exception e) {

		}
		super.onDestroy();
	}
}
