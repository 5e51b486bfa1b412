/*
 * Builds a two-bar score comparison widget: one bar for the current user and one for an opponent,
 * each with a progress image and a head avatar that slides along it. The constructor inflates and
 * sizes the views, loads both avatars, then wires each view into an OpponentProgressBar capped at
 * the given highest score. The caller adds the widget to the container with attach, then drives it
 * through the score and fail methods, which only delegate to the matching bar.
 */
package com.belvitro.assistant.deprecated;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brilatec.platform.R;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.util.BitmapCache;
import com.belvitro.assistant.util.ImageLoaderUtils;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.view.HeadImageView;

public class OpponentBarView {

	private Activity activity;
	private FrameLayout container;

	private OpponentProgressBar myBar, opponentBar;

	private View rootView;
	private View myHeadLayout, opponentHeadLayout;
	private ImageView myProgressView, opponentProgressView;
	private ImageView myHeadFrameView, opponentHeadFrameView;
	private HeadImageView myHeadView, opponentHeadView;

	/**
	 * initViews must run before the bars are built, since each bar is handed the views it looks
	 * up; a bar with no progress image or head view set would throw on its first setProgress.
	 */
	public OpponentBarView(Activity activity, FrameLayout mFrameLayout,
			int highestScore, String opponentIcon) {
		this.activity = activity;
		this.container = mFrameLayout;
		// 视图初始化
		initViews(opponentIcon);
		// 自己的分数条
		myBar = new OpponentProgressBar(R.drawable.opponentbar_my_progressbar);
		myBar.setMaxValue(highestScore);
		myBar.setProgressImage(myProgressView);
		myBar.setHeadView(myHeadLayout);
		myBar.setHeadFrameView(myHeadFrameView);
		myBar.setHeadImage(myHeadView);
		// 对手的分数条
		opponentBar = new OpponentProgressBar(
				R.drawable.opponentbar_opponent_progressbar);
		
		// This flag makes showFail use the opponent's fail frame; myBar never gets it, so it falls
		// back to the user's fail frame.
		opponentBar.markFailed();
		
		opponentBar.setMaxValue(highestScore);
		opponentBar.setProgressImage(opponentProgressView);
		opponentBar.setHeadView(opponentHeadLayout);
		opponentBar.setHeadFrameView(opponentHeadFrameView);
		opponentBar.setHeadImage(opponentHeadView);
	}

	/**
	 * The layout is inflated with no parent, so it stays detached until attach adds it; that is
	 * why the inflate lint warning is suppressed.
	 */
	@SuppressLint("InflateParams")
	private void initViews(String opponentIcon) {
		// 加载主布局
		rootView = activity.getLayoutInflater().inflate(
				R.layout.view_opponentbar, null);
		// 加载视图
		opponentProgressView = (ImageView) rootView
				.findViewById(R.id.opponentProgressIv);
		myProgressView = (ImageView) rootView.findViewById(R.id.myprogressIv);
		opponentHeadFrameView = (ImageView) rootView
				.findViewById(R.id.opponentHeadFrameIv);
		myHeadFrameView = (ImageView) rootView.findViewById(R.id.myHeadFrameIv);
		opponentHeadLayout = rootView.findViewById(R.id.opponentHeadRl);
		myHeadLayout = rootView.findViewById(R.id.myHeadRl);
		opponentHeadView = (HeadImageView) rootView
				.findViewById(R.id.opponentHeadIv);
		myHeadView = (HeadImageView) rootView.findViewById(R.id.myHeadIv);

		// 按资源图片调整所有视图的尺寸
		ViewScaleHelper.setViewSizeFromResource(activity.getResources(),
				rootView.findViewById(R.id.opponentbarBoardIv),
				R.drawable.opponentbar_board);
		// The progress views are sized from the same drawables OpponentProgressBar decodes, so
		// each bar bitmap exactly fills its view.
		ViewScaleHelper.setViewSizeFromResource(activity.getResources(),
				opponentHeadFrameView,
				R.drawable.opponentbar_opponent_head_frame);

		ViewScaleHelper.setViewSizeFromResource(activity.getResources(),
				myHeadFrameView, R.drawable.opponentbar_my_head_frame);

		ViewScaleHelper.setViewSizeFromResource(activity.getResources(),
				opponentHeadView, R.drawable.opponentbar_opponent_head);

		ViewScaleHelper.setViewSizeFromResource(activity.getResources(),
				myHeadView, R.drawable.opponentbar_my_head);

		ViewScaleHelper.setViewSizeFromResource(activity.getResources(),
				opponentProgressView,
				R.drawable.opponentbar_opponent_progressbar);

		ViewScaleHelper
				.setViewSizeFromResource(activity.getResources(),
						myProgressView, R.drawable.opponentbar_my_progressbar);

		// 设置遮罩
		myHeadView.maskBitmap = BitmapCache.instance.getBitmapResource(
				activity.getResources(), R.drawable.opponentbar_my_head);
		// Each head view gets its mask from the same drawable used to size it, then the default
		// avatar resource, before the remote load below targets it.
		myHeadView.setImageResourceForce(R.drawable.myaccount_head);
		opponentHeadView.maskBitmap = BitmapCache.instance.getBitmapResource(
				activity.getResources(), R.drawable.opponentbar_opponent_head);
		opponentHeadView.setImageResourceForce(R.drawable.myaccount_head);

		// 使用图形加载器
		ImageLoaderUtils.loadImage(JSONConfig._instance.source
				+ MyUserInfo._currentUser.data.icon, myHeadView, 9);
		// Both avatar addresses are the configured source prefix plus an icon path: the signed-in
		// user's own icon above, and the caller-supplied opponentIcon here.
		ImageLoaderUtils.loadImage(JSONConfig._instance.source
				+ opponentIcon, opponentHeadView, 9);
	}

	/**
	 * Call once: afterwards rootView has a parent, and Android rejects adding a view that already
	 * has one.
	 */
	public void attach() {
		container.addView(rootView);
	}

	/**
	 * Scores above the constructor's highest score are capped by the bar, so the avatar never
	 * slides past the bar's end.
	 */
	public void setMyScore(int progress) {
		myBar.setProgress(progress);
	}

	public void setOpponentScore(int progress) {
		opponentBar.setProgress(progress);
	}

	/**
	 * Fail display is per bar; the opponent's bar picks its own fail frame because of the flag set
	 * in the constructor.
	 */
	public void showOpponentFail() {
		opponentBar.showFail();
	}

	public void showMyFail() {
		myBar.showFail();
	}

}
