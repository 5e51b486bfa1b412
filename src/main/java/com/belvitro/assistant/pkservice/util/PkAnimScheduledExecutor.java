package com.belvitro.assistant.pkservice.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Shared timer for the PK screens' animation ticks (fast-PK head roll, elimination countdown).
 */
public final class PkAnimScheduledExecutor {

	private static ScheduledExecutorService instance;

	private PkAnimScheduledExecutor() {
	}

	public static synchronized ScheduledExecutorService getInstance() {
		if (instance == null || instance.isShutdown()) {
			instance = Executors.newScheduledThreadPool(2);
		}
		return instance;
	}
}
