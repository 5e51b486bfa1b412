/*
 * Hosts a Cocos2d-x game screen and layers app views over it. onCreate reads the launch extras
 * into fields before registering with ActivityHolder, so a script reaching this screen finds them
 * filled, then builds a FrameLayout content with the optional opponent bar and side button, and
 * finally announces that creation is done. The opponent bar is fed only by CurrentScoreReceiver
 * broadcasts, registered here and removed in onDestroy, which also releases ActivityHolder and
 * announces the destroy.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.belvitro.assistant.cache.ActivityHolder;
import com.belvitro.assistant.model.GetGameDetail;
import com.belvitro.assistant.pkservice.CurrentScoreReceiver;
import com.belvitro.assistant.pkservice.RuntimeActivityOnCreateFinishedReceiver;
import com.belvitro.assistant.pkservice.views.opponentboard.VerticalOpponentBarManager;
import com.belvitro.assistant.util.MarqueeReceiver;
import com.belvitro.assistant.view.DraggableSidePointView;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Cocos2d-x 游戏界面。游戏脚本经 Cocos2dUtil 取游戏类型、交分数（Cocos2dUtil 经 ActivityHolder 找到本界面）。
 * 调用方在 Intent 里给：data 游戏信息，type 游戏类型（2000 练习/淘汰赛，3000 PK），pkid，
 * bDisableBack 禁用返回键，showSidePointView 侧边悬浮按钮（分享、退出），
 * showOpponentBar 对手分数条（highestScore、iconSource、opponentIcon、myIcon，对手已交分时 opponentFinalScore）。
 * 侧边退出、返回键以结果码 4（调用方读作离开）结束。
 * 创建完成、销毁时发 RuntimeActivityOnCreateFinishedReceiver 的广播。
 */
public class AppActivity extends Cocos2dxActivity {

	private GetGameDetail.DATA gamedata;
	private int type;
	private long pkid;
	/**
	 * Last score given through setScore; the side share button sends it as text.
	 */
	private long score;
	/**
	 * Read once at creation; while true the back key does nothing.
	 */
	private boolean disableBack;
	private boolean showOpponentBar;

	/**
	 * Every overlay this screen adds goes into this frame.
	 */
	private FrameLayout mFrameLayout;
	private VerticalOpponentBarManager opponentBar;
	private CurrentScoreReceiver scoreReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 游戏时停下跑马灯，退出时继续，同 H5 游戏（BaseStatusBarActivity）
		MarqueeReceiver.sendMarquee(this, true, false);

		Bundle bd = getIntent().getExtras();
		gamedata = (GetGameDetail.DATA) bd.getSerializable("data");
		type = bd.getInt("type");
		pkid = bd.getLong("pkid");
		disableBack = bd.getBoolean("bDisableBack");
		showOpponentBar = bd.getBoolean("showOpponentBar");

		ActivityHolder.setActivity(this);

		mFrameLayout = new FrameLayout(this);
		setContentView(mFrameLayout);

		if (showOpponentBar) {
			opponentBar = new VerticalOpponentBarManager(this, mFrameLayout,
					bd.getLong("highestScore"), bd.getString("iconSource"),
					bd.getString("opponentIcon"), bd.getString("myIcon"));
			opponentBar.showOpponentBarInRuntimeActivity();
			// 对手已经交了最终分
			if (bd.containsKey("opponentFinalScore")) {
				// Without this extra the opponent's final score is left unset.
				opponentBar.setOpponentFinalScore(bd.getLong("opponentFinalScore"));
			}
			scoreReceiver = new CurrentScoreReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					// Missing extras read as 0, and a type other than the three handled is
					// ignored.
					int scoreType = intent.getIntExtra("type", 0);
					int value = intent.getIntExtra("score", 0);
					if (scoreType == CurrentScoreReceiver.CURRENT_SCORE) {
						opponentBar.setMyCurrentScore(value);
					} else if (scoreType == CurrentScoreReceiver.OPPONENT_SCORE) {
						opponentBar.setOpponentCurrentScore(value);
					} else if (scoreType == CurrentScoreReceiver.END) {
						// END shows my final score on the bar before iDie is called.
						opponentBar.setMyCurrentScore(value);
						opponentBar.iDie();
					}
				}
			};
			// Registered only when the bar is shown, which is why onDestroy checks the receiver
			// for null.
			CurrentScoreReceiver.registerReceiver(this, scoreReceiver);
		}

		if (bd.getBoolean("showSidePointView")) {
			DraggableSidePointView sidePoint = new DraggableSidePointView(this);
			sidePoint.getShareBtn().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The score goes out as decimal text, e.g. 1250 as "1250", with an empty
					// second argument.
					Cocos2dUtil.ShareGame(String.valueOf(score), "");
				}
			});
			sidePoint.getExitBtn().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The result has to be set before finish for the caller to receive it.
					setResult(4);
					finish();
				}
			});
			mFrameLayout.addView(sidePoint);
		}

		// Sent last, once the overlays are in place.
		RuntimeActivityOnCreateFinishedReceiver.sendOnCreateFinishedBroadcast();
	}

	public int getType() {
		return type;
	}

	public long getPkid() {
		return pkid;
	}

	public GetGameDetail.DATA getGamedata() {
		return gamedata;
	}

	public long getScore() {
		return score;
	}

	public void setScore(long score) {
		this.score = score;
	}

	public boolean shouldShowOpponentBar() {
		return showOpponentBar;
	}

	@Override
	public void onBackPressed() {
		// With back disabled the key is swallowed and the screen stays open.
		if (disableBack) {
			return;
		}
		// Set before super.onBackPressed so the result is in place if that call finishes the
		// screen.
		setResult(4);
		super.onBackPressed();
	}

	/**
	 * Cocos2dUtil.SubmitScore 在 finish() 后还会直接调用一次，所以这里调两次也无妨。
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Another AppActivity created since may have replaced this one in ActivityHolder, so only
		// this screen's own entry is cleared.
		if (ActivityHolder.getActivity() == this) {
			ActivityHolder.clearActivity();
		}
		if (scoreReceiver != null) {
			CurrentScoreReceiver.unregisterReceiver(this, scoreReceiver);
		}
		RuntimeActivityOnCreateFinishedReceiver.sendOnDestroyBroadcast();
		MarqueeReceiver.sendMarquee(this, false, true);
	}
}
