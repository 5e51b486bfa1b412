/*
 * Static entry points that receive game events as strings, look up the current AppActivity through
 * ActivityHolder and act on it. Most of them post their work to that activity's UI thread, so
 * parsing, broadcasting and finishing happen there; GetGameMode alone answers on the calling
 * thread. Score strings are parsed as floats and cast to whole numbers, so "12.9" becomes 12 and
 * "-3.7" becomes -3. SubmitScore stores the score on the activity, and ShareGame later reads it
 * back.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.util.Log;

import com.belvitro.assistant.cache.ActivityHolder;
import com.belvitro.assistant.pkservice.CurrentScoreReceiver;
import com.belvitro.assistant.share.ShareBoardActivity;
import com.belvitro.assistant.util.GameNotifyReceiver;
import com.belvitro.assistant.util.LogUtil;

public class Cocos2dUtil {
	/**
	 * 提交成绩
	 */
	public static void SubmitScore(final String value) {
		final AppActivity _instance = ActivityHolder.getActivity();
		_instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A string that is not a number throws NumberFormatException here, on the UI
				// thread.
				float rawScore = Float.parseFloat(value);
				long score = (long) rawScore;
				LogUtil.debug("SubmitScoreCocos2dUtil", "rawScore: " + value + " ;score: " + score);
				_instance.setScore(score);

				// Type 2000 without the opponent bar only broadcasts the raw, unparsed string and
				// keeps the activity open. Type 2000 with the bar returns score and type as the
				// result. Any other type also returns pkid.
				if (_instance.getType() == 2000 && !_instance.shouldShowOpponentBar()) {
					GameNotifyReceiver.SendGameNotifyBroadCast(1, value);
				} else if (_instance.getType() == 2000) {
					LogUtil.error("JsApi", "Call SubmitScore!!!!--------->score: " + score);
					Intent intent = new Intent();
					intent.putExtra("score", score);
					intent.putExtra("type", _instance.getType());
					_instance.setResult(_instance.RESULT_OK, intent);
					Log.e("EliminationActivityJumper" , "SubmitScore");
					_instance.finish();
					Log.e("EliminationActivityJumper" , "finish");
					_instance.overridePendingTransition(0, 0);
				} else {
					Intent intent = new Intent();
					intent.putExtra("score", score);
					intent.putExtra("type", _instance.getType());
					intent.putExtra("pkid", _instance.getPkid());

					_instance.setResult(_instance.RESULT_OK, intent);
					_instance.finish();
					_instance.overridePendingTransition(0, 0);
				}
			}
		});
	}

	/**
	 * 获取游戏类型
	 */
	public static int GetGameMode() {
		AppActivity _instance = ActivityHolder.getActivity();
		Log.d("GetGameMode", _instance.getType() + "");
		// An opponent bar gives 2 whatever the type; otherwise type 2000 gives 0 and any other
		// type gives 1.
		return _instance.shouldShowOpponentBar() ? 2 : _instance.getType() == 2000 ? 0 : 1;
	}

	/**
	 * 分享
	 */
	public static void ShareGame(String Score, String content) {
		final AppActivity _instance = ActivityHolder.getActivity();
		_instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The shared score is the one last stored by setScore in SubmitScore, cast to int,
				// not a value parsed here.
				new ShareBoardActivity.IntentBuilder(_instance, "game.pk")
						.setScore((int)_instance.getScore()).setGameId(_instance.getGamedata().id).actionStart();
			}
		});
	}

	public static void sendCurrentScore(final String currentScore) {
		final AppActivity _instance = ActivityHolder.getActivity();
		_instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LogUtil.warn("JsApi" , "Call sendCurrentScore!!!!--------->currentScore: " + currentScore);
				float rawScore = Float.parseFloat(currentScore);
				int score = (int) rawScore;
				CurrentScoreReceiver.sendCurrentScoreBroadcast(score);
			}
		});
	}

	public static void gameStart() {
		final AppActivity _instance = ActivityHolder.getActivity();
		_instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CurrentScoreReceiver.sendGameStartBroadcast();
			}
		});
	}

	public static void gameEnd(final String score) {
		final AppActivity _instance = ActivityHolder.getActivity();
		_instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LogUtil.error("JsApi" , "Call gameEnd!!!!--------->score: " + score);
				float rawScore = Float.parseFloat(score);
				int finalScore = (int) rawScore;
				CurrentScoreReceiver.sendGameEndBroadcast(finalScore);
			}
		});
	}
}
