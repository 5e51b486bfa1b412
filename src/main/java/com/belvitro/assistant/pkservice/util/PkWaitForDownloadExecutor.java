package com.belvitro.assistant.pkservice.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Threads that wait for a game download to finish before a PK starts. Each wait blocks its
 * thread, so a second wait does not queue behind the first.
 */
public final class PkWaitForDownloadExecutor {

	private static ExecutorService instance;

	private PkWaitForDownloadExecutor() {
	}

	public static synchronized ExecutorService getInstance() {
		if (instance == null || instance.isShutdown()) {
			instance = Executors.newCachedThreadPool();
		}
		return instance;
	}
}
