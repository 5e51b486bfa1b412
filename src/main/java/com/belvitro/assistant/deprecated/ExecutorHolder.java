package com.belvitro.assistant.deprecated;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 共用的定时线程
 */
@Deprecated
public class ExecutorHolder {
	private static ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

	public static ScheduledExecutorService getScheduler() {
		return scheduler;
	}
}
