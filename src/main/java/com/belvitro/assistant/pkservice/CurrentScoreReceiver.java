/*
 * Carries in-game score events over a single app-private broadcast action. Each static sender
 * builds an Intent restricted to this app's package, with a type extra for current score, opponent
 * score, start or end, and, for every type except start, a score extra. Subclasses implement
 * onReceive and are attached with registerReceiver and detached with unregisterReceiver. Both
 * helpers swallow any exception, so a failed or repeated register or unregister passes silently.
 */
package com.belvitro.assistant.pkservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.belvitro.assistant.application.MyApplication;

public abstract class CurrentScoreReceiver extends BroadcastReceiver {

	/**
	 * The filter and all four senders use this same constant, so they always match each other.
	 */
	public static final String CURRENT_SCORE_NOTIFY = "CURRENT_SCORE_NOTIRY";

	public static final int CURRENT_SCORE = -10011; // 游戏当前时刻分数标识

	public static final int OPPONENT_SCORE = -10012; // 对手当前时刻分数标识

	public static final int BEGIN = -10086; // pk游戏开始标识

	public static final int END = -10010; // pk游戏结束标识

	public static void registerReceiver(Context mContext, CurrentScoreReceiver receiver) {
		try {
			IntentFilter intentFilter = new IntentFilter(CURRENT_SCORE_NOTIFY);
			// On API 33 and above the receiver is registered as not exported, so only broadcasts
			// from this app reach it; older versions take no such flag.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				mContext.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				mContext.registerReceiver(receiver, intentFilter);
			}
		} catch (Exception e) {

		}
	}

	public static void unregisterReceiver(Context mContext, CurrentScoreReceiver receiver) {
		try {
			mContext.unregisterReceiver(receiver);
		} catch (Exception e) {
		}
	}

	/**
	 * 发送游戏当前分数
	 * 
	 * @param currentScore
	 */
	public static void sendCurrentScoreBroadcast(int currentScore) {
		Intent intent = new Intent(CURRENT_SCORE_NOTIFY);
		// Limits delivery to this app's receivers; it reads MyApplication.instance, which must
		// already be set before any send.
		intent.setPackage(MyApplication.instance.getPackageName());
		intent.putExtra("type", CURRENT_SCORE);
		intent.putExtra("score", currentScore);
		MyApplication.instance.sendBroadcast(intent);
	}

	/**
	 * 发送对手当前分数
	 * 
	 * @param opponentScore
	 */
	public static void sendOpponentCurrentScoreBroadcast(int opponentScore) {
		Intent intent = new Intent(CURRENT_SCORE_NOTIFY);
		intent.setPackage(MyApplication.instance.getPackageName());
		intent.putExtra("type", OPPONENT_SCORE);
		intent.putExtra("score", opponentScore);
		MyApplication.instance.sendBroadcast(intent);
	}

	/**
	 * 发送游戏开始广播
	 */
	public static void sendGameStartBroadcast() {
		Intent intent = new Intent(CURRENT_SCORE_NOTIFY);
		intent.setPackage(MyApplication.instance.getPackageName());
		// No score extra is added here, so a receiver handling BEGIN has no score to read.
		intent.putExtra("type", BEGIN);
		MyApplication.instance.sendBroadcast(intent);
	}

	/**
	 * 发送游戏结束广播
	 * 
	 * @param finalScore
	 */
	public static void sendGameEndBroadcast(int finalScore) {
		Intent intent = new Intent(CURRENT_SCORE_NOTIFY);
		intent.setPackage(MyApplication.instance.getPackageName());
		intent.putExtra("type", END);
		intent.putExtra("score", finalScore);
		MyApplication.instance.sendBroadcast(intent);
	}

}
