/*
 * One shared cached thread pool for background work, plus a sleep helper.
 */
package com.jalviren.androidutils.pool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared background threads.
 */
public class ThreadPool {

	/**
	 * A cached pool starts a new thread when none is idle and reuses idle ones, so the number of
	 * concurrent tasks has no bound.
	 */
	private static final ExecutorService pool = Executors.newCachedThreadPool();

	public static void threadPool(Runnable runnable) {
		pool.execute(runnable);
	}

	/** Thread.sleep without the checked exception; an interrupt just ends the wait early. */
	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
		}
	}
}
