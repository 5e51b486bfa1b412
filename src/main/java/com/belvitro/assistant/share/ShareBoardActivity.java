/*
 * A translucent activity that hosts the share board popup and gets its content in one of two ways.
 * When the intent's fromJS flag is set, the title, text, link and icon come from the extras and go
 * straight to the board. Otherwise it posts a PostShare built from the intent ids and the current
 * user's id, shows a wait dialog, and passes the GetShare reply to the board when it arrives. The
 * board is shown once the window gains focus, and onResume finishes the activity after the board
 * reports the share was carried out. IntentBuilder writes the extras that onCreate reads and
 * starts the activity.
 */
package com.belvitro.assistant.share;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brilatec.platform.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.sso.h;
import com.belvitro.assistant.activity.BaseShareActivity;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.model.ProtocolBase;
import com.belvitro.assistant.model.SubmitBase;
import com.belvitro.assistant.model.onUrlPostListener;
import com.belvitro.assistant.util.LogUtil;

/**
 * 分享对话框
 */
public class ShareBoardActivity extends BaseShareActivity {
	private ShareBoardWindow shareBoardWindow;
	boolean isFromfriend;
	private GetShare shareInfo;
	private String title;
	private String content;
	private String targetURL;
	private String iconURL;
	/**
	 * When true, RESULT_OK is set on each exit path; it is read from the intent only on the
	 * server-loaded path, so it stays false for fromJS.
	 */
	private boolean showSidePoint;

	public boolean getShowSidePoint() {
		return showSidePoint;
	}

	/**
	 * 获取分享内容
	 */
	private void loadShareInfo(String position, int gameId, int activityId, int newId, int recommendId, int dynamicId, int userId, int score) {
		// The existing object is reused as the target the reply is parsed into; the handler below
		// replaces it with the response.
		if (null == shareInfo) {
			shareInfo = new GetShare();
		}
		final PostShare ps = new PostShare();
		ps.position = position;
		ps.gameId = gameId;
		ps.activityId = activityId;
		ps.newId = newId;
		ps.recommendId = recommendId;
		ps.dynamicId = dynamicId;
		ps.userId = userId;
		ps.score =score;
		LogUtil.debug("SocialFunction", ps.toString());
		// The wait dialog can be cancelled by the user, so both callbacks dismiss it only if it is
		// still showing.
		final ProgressDialog waitDlg = new ProgressDialog(this);
		waitDlg.setCancelable(true);
		waitDlg.setMessage("请稍候...");
		waitDlg.show();
		ps.PostData(shareInfo, new onUrlPostListener() {
			@Override
			public void OnUrlPostErr(SubmitBase obj, String err) {
				if (waitDlg.isShowing()) {
					waitDlg.dismiss();
				}
				LogUtil.debug("SocialFunction", err);
			}

			@Override
			public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
				LogUtil.debug("SocialFunction", respObj.description);
				if (waitDlg.isShowing()) {
					waitDlg.dismiss();
				}
				// The reply is cast to GetShare and its four fields are copied into the activity.
				// The setShareInfo call relies on the reply arriving after onCreate has assigned
				// shareBoardWindow at the end of its else branch.
				shareInfo = (GetShare) respObj;
				title = shareInfo.data.title;
				content = shareInfo.data.content;
				targetURL = shareInfo.data.url;
				iconURL = shareInfo.data.icon;
				shareBoardWindow
						.setShareInfo(shareInfo);
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_translucence);

		Intent intent = getIntent();
		String position = intent.getStringExtra("position");
		int gameId = intent.getIntExtra("gameId", 0);
		int activityId = intent.getIntExtra("activityId", 0);
		int newId = intent.getIntExtra("newId", 0);
		int recommendId = intent.getIntExtra("recommendId", 0);
		int dynamicId = intent.getIntExtra("dynamicId", 0);
		// Reads the signed-in user's id directly, so MyUserInfo._currentUser and its data must
		// already be set when this activity starts.
		int userId = MyUserInfo._currentUser.data.id;
		int score = intent.getIntExtra("score", 0);

		// fromJS path: the content arrives ready-made in the extras, so no request is made and the
		// board is filled at once.
		if (getIntent().getBooleanExtra("fromJS", false)) {
			LogUtil.debug("SocialFunction", "fromJS");
			title = getIntent().getStringExtra("title");
			content = getIntent().getStringExtra("content");
			targetURL = getIntent().getStringExtra("targetURL");
			iconURL = getIntent().getStringExtra("iconURL");
			LogUtil.debug("SocialFunction", "targetURL: " + targetURL);
			LogUtil.debug("SocialFunction", "iconURL: " + iconURL);

			shareBoardWindow = new ShareBoardWindow(this);
			shareBoardWindow.setShareInfo(title, content, targetURL, iconURL);
		} else {
			// The request starts before the board exists; the reply handler fills the board that
			// is created below.
			loadShareInfo(position, gameId, activityId, newId, recommendId, dynamicId, userId, score);

			isFromfriend = intent.getBooleanExtra("isFromFriend", false);
			showSidePoint = intent.getBooleanExtra("showSidePoint", false);
			// The result is set at once, so it already stands whichever exit path later ends the
			// activity.
			if (showSidePoint) {
				setResult(RESULT_OK);
			}

			shareBoardWindow = new ShareBoardWindow(this);
		}
	}

	/**
	 * 当onCreate的时候，整个当前Activity窗口还没绘图，此时尝试在窗口上上绘制Windows Content会无效，也就无法达到预期的效果。
	 * 所以在这个函数里显示分享面板，以保证系统完全执行完缩放Activity动画效果后，再去插入该页面
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Focus can be gained more than once, for example on return from another app, and show is
		// called each time it is.
		if (hasFocus) {
			if (shareBoardWindow != null) {
				shareBoardWindow.show();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The share service looks up a handler for this requestCode and passes it the result; if
		// none is found, the result is dropped.
		h ssoHandler = shareBoardWindow.getUMSocialService()
				.b().a(requestCode);
		if (ssoHandler != null) {
			ssoHandler.a(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

		// After a share is carried out the user comes back here, so the board is closed and the
		// activity finished instead of showing the board again.
		if (shareBoardWindow != null && shareBoardWindow.isConducted()) {
			shareBoardWindow.dismiss();
			if (showSidePoint) {
				setResult(RESULT_OK);
			}
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Closes the popup so it does not outlive the activity's window.
		if (shareBoardWindow != null) {
			shareBoardWindow.dismiss();
		}
		if (showSidePoint) {
			setResult(RESULT_OK);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onBackPressed() {
		// With the board open, Back closes it and finishes; super.onBackPressed still runs either
		// way, and when the board is not showing it finishes the activity.
		if (shareBoardWindow.isShowing()) {
			shareBoardWindow.dismiss();
			if (showSidePoint) {
				setResult(RESULT_OK);
			}
			finish();
		}
		super.onBackPressed();
	}

	/**
	 * 分享小窗口生成器
	 */
	public static class IntentBuilder {
		/**
		 * Extras use the same keys onCreate reads; ids left unset come back as 0 and unset text
		 * fields as null.
		 */
		private Intent intent;
		private Context activity;

		public IntentBuilder(Activity activity, String position) {
			this.intent = new Intent(activity, ShareBoardActivity.class);
			this.activity = activity;
			this.intent.putExtra("position", position);
		}

		/**
		 * Same as the Activity form; both keep the caller as the context that actionStart starts
		 * the activity from.
		 */
		public IntentBuilder(Context context, String position) {
			this.intent = new Intent(context, ShareBoardActivity.class);
			this.activity = context;
			this.intent.putExtra("position", position);
		}

		public IntentBuilder setGameId(int gameId) {
			this.intent.putExtra("gameId", gameId);
			return this;
		}

		public IntentBuilder setActivityId(int activityId) {
			this.intent.putExtra("activityId", activityId);
			return this;
		}

		public IntentBuilder setNewId(int newId) {
			this.intent.putExtra("newId", newId);
			return this;
		}

		public IntentBuilder setRecommendId(int recommendId) {
			this.intent.putExtra("recommendId", recommendId);
			return this;
		}

		public IntentBuilder setDynamicId(int dynamicId) {
			this.intent.putExtra("dynamicId", dynamicId);
			return this;
		}

		public IntentBuilder setScore(int score) {
			this.intent.putExtra("score", score);
			return this;
		}

		public IntentBuilder setIsFromFriend(boolean isFromFriend) {
			this.intent.putExtra("isFromFriend", isFromFriend);
			return this;
		}

		/**
		 * title, content, targetURL and iconURL are read by onCreate only when the fromJS extra is
		 * true.
		 */
		public IntentBuilder setTitle(String title) {
			this.intent.putExtra("title", title);
			return this;
		}

		public IntentBuilder setContent(String content) {
			this.intent.putExtra("content", content);
			return this;
		}

		public IntentBuilder setTargetURL(String targetURL) {
			this.intent.putExtra("targetURL", targetURL);
			return this;
		}

		public IntentBuilder setIconURL(String iconURL) {
			this.intent.putExtra("iconURL", iconURL);
			return this;
		}

		/**
		 * The intent is kept after starting, so the same builder can start the activity again with
		 * the same extras.
		 */
		public void actionStart() {
			activity.startActivity(intent);
		}

	}
}
