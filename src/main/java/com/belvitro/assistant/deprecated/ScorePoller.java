/*
 * Polls the game's current score on a repeating schedule and rebroadcasts it through
 * CurrentScoreReceiver. Each tick hops threads: the scheduler thread posts to the cocos2d-x GL
 * thread, which evaluates getCurrentScore in the script engine, then posts the result to the UI
 * thread to send the broadcast. Only one polling task is kept, so starting either rate cancels the
 * previous one.
 */
package com.belvitro.assistant.deprecated;

import com.belvitro.assistant.pkservice.CurrentScoreReceiver;
import com.belvitro.assistant.util.LogUtil;
import com.belvitro.assistant.cache.ActivityHolder;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

@Deprecated
public class ScorePoller {

	private ScheduledExecutorService scheduler;
	private ScheduledFuture<?> scoreTask;

	public ScorePoller() {
		this.scheduler = ExecutorHolder.getScheduler();
	}

	/**
	 * Interrupts a running tick and clears the reference, so calling it twice, or before any
	 * start, does nothing.
	 */
	public void cancelTask() {
		if (scoreTask != null) {
			scoreTask.cancel(true);
		}
		scoreTask = null;
	}

	public void startFastPolling() {
		final AppActivity activity = ActivityHolder.getActivity();
		// With no current activity nothing is scheduled, and any earlier task keeps running.
		if (activity != null) {
			cancelTask();
			scoreTask = scheduler.scheduleAtFixedRate(new Runnable() {

				@Override
				public void run() {
					activity.runOnGLThread(new Runnable() {

						@Override
						public void run() {
							final int score = Cocos2dxJavascriptJavaBridge
									.evalString("getCurrentScore");
							LogUtil.debug("CurrentScore", score + "");
							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									CurrentScoreReceiver
											.sendCurrentScoreBroadcast(score);
								}
							});
						}
					});
				}
			}, 0, 2, TimeUnit.SECONDS);
		}
	}

	/**
	 * Same pipeline as startFastPolling, but ticking every 10 seconds instead of every 2; both
	 * start immediately.
	 */
	public void startSlowPolling() {
		final AppActivity activity = ActivityHolder.getActivity();
		if (activity != null) {
			cancelTask();
			scoreTask = scheduler.scheduleAtFixedRate(new Runnable() {

				@Override
				public void run() {
					activity.runOnGLThread(new Runnable() {

						@Override
						public void run() {
							final int score = Cocos2dxJavascriptJavaBridge
									.evalString("getCurrentScore");
							LogUtil.debug("CurrentScore", score + "");
							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									CurrentScoreReceiver
											.sendCurrentScoreBroadcast(score);
								}
							});
						}
					});
				}
			}, 0, 10, TimeUnit.SECONDS);
		}
	}

}
