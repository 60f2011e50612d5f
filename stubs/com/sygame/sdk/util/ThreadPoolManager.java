/* Stand-in for the sygame channel SDK (sign-in and billing service, not rebuilt): only what the sy plugin calls. */
package com.sygame.sdk.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager {
	private static final ThreadPoolManager instance = new ThreadPoolManager();
	private final ExecutorService executor = Executors.newFixedThreadPool(2);

	public static ThreadPoolManager getInstance() {
		return instance;
	}

	public void addTask(Runnable task) {
		executor.execute(task);
	}
}
