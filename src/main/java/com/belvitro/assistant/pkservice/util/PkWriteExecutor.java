package com.belvitro.assistant.pkservice.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One thread that writes to the PK socket, so packets leave in the order they were sent and never
 * interleave.
 */
public final class PkWriteExecutor {

	private static ExecutorService instance;

	private PkWriteExecutor() {
	}

	public static synchronized ExecutorService getInstance() {
		if (instance == null || instance.isShutdown()) {
			instance = Executors.newSingleThreadExecutor();
		}
		return instance;
	}
}
