package com.belvitro.assistant.pkservice.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Threads that connect the PK socket and read from it. Each read loop holds its thread while the
 * socket is open, so a reconnect gets a thread of its own.
 */
public final class PkReadExecutor {

	private static ExecutorService instance;

	private PkReadExecutor() {
	}

	public static synchronized ExecutorService getInstance() {
		if (instance == null || instance.isShutdown()) {
			instance = Executors.newCachedThreadPool();
		}
		return instance;
	}
}
