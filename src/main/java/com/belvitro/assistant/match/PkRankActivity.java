/*
 * Shows a game's ranking in a GameRankFragment declared in the layout, with back and share
 * buttons. The game comes from the "data" extra and is handed to the fragment before it binds its
 * view. The share button opens a share window for the current user's id with position
 * "platform.share".
 */
package com.belvitro.assistant.match;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.brilatec.platform.R;
import com.umeng.analytics.MobclickAgent;
import com.belvitro.assistant.activity.BaseSwipeBackActivity;
import com.belvitro.assistant.games.GameRankFragment;
import com.belvitro.assistant.model.GetGameDetail;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.share.SharePopupWindow;
import com.belvitro.assistant.util.ViewScaleHelper;

public class PkRankActivity extends BaseSwipeBackActivity {
	GetGameDetail.DATA gameData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pkrank);
		ViewScaleHelper.setViewSizeFromResource(getResources(),
				findViewById(R.id.laytitle), R.drawable.settingtop);
		View btnback = findViewById(R.id.btnback);
		ViewScaleHelper.setViewSizeFromResource(getResources(), btnback, R.drawable.back);
		btnback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		Button shareTv = (Button) findViewById(R.id.shareTv);
		ViewScaleHelper.scaleViewTreeNoFont(shareTv);

		// A new share window is requested on each click and set up before loadShareInfo is called.
		shareTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharePopupWindow shareWindow = getShareWindow(false);
				shareWindow.setPosition("platform.share");
				shareWindow.setUserId(MyUserInfo._currentUser.data.id);
				shareWindow.loadShareInfo();
			}
		});

		ViewScaleHelper.scaleViewTreeNoFont(findViewById(R.id.imgbg));
		// Read as a serializable GetGameDetail.DATA; if the extra is absent, null is passed on to
		// the fragment unchanged.
		gameData = (GetGameDetail.DATA) getIntent().getSerializableExtra("data");

		// The fragment comes from the layout. currentGame must be set before bindRankView, and the
		// fragment's own rank title is hidden.
		GameRankFragment fragrank = (GameRankFragment) getSupportFragmentManager()
				.findFragmentById(R.id.fragrank);
		fragrank.currentGame = gameData;
		fragrank.rootView.findViewById(R.id.txtranktitle).setVisibility(
				View.GONE);
		fragrank.bindRankView();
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
