/*
 * A single fixed pool of four threads is shared by all callers; tasks beyond four wait in its
 * queue.
 */
package com.zalvania.http;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 所有网络请求共用的线程池
 */
public class ThreadPoolUtils {

	private static final ExecutorService POOL = Executors.newFixedThreadPool(4);

	public static void execute(Runnable runnable) {
		POOL.execute(runnable);
	}
}
