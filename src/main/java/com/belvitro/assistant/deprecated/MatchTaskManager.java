/*
 * Captures the current activity and a highest score when built, and holds up to four scheduled
 * futures that cancelAll stops together. Every instance shares one static single-thread scheduler.
 * cancelAll skips futures that are still null and passes true, so a task that is already running
 * is interrupted.
 */
package com.belvitro.assistant.deprecated;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicInteger;

import org.cocos2dx.javascript.AppActivity;
import com.belvitro.assistant.cache.ActivityHolder;

public class MatchTaskManager {
			
	private static ScheduledExecutorService scheduler = Executors
			.newScheduledThreadPool(1);

	private AtomicInteger sentCount = new AtomicInteger(0);
	private AtomicInteger receivedCount = new AtomicInteger(0);

	private ScheduledFuture<?> firstTask;
	private ScheduledFuture<?> secondTask;
	private ScheduledFuture<?> thirdTask;
	private ScheduledFuture<?> fourthTask;

	private AppActivity activity;
	private int highestScore;
		
	public MatchTaskManager(int highestScore) {
		this.activity = ActivityHolder.getActivity();
		this.highestScore = highestScore;
	}

	public void cancelAll() {
		if (firstTask != null) {
			firstTask.cancel(true);
		}
		if (secondTask != null) {
			secondTask.cancel(true);
		}
		if (thirdTask != null) {
			thirdTask.cancel(true);
		}
		if (fourthTask != null) {
			fourthTask.cancel(true);
		}
	}

}
