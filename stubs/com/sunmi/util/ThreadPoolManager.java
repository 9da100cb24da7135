/*
 * Stand-in for the Sunmi V1/P1 built-in printer library (vendor SDK, not on Maven Central):
 * called members only.
 */
package com.sunmi.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One background thread for printer jobs, run in order. */
public class ThreadPoolManager {
    private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static ThreadPoolManager getInstance() {
        return INSTANCE;
    }

    public void executeTask(Runnable task) {
        executor.execute(task);
    }
}
