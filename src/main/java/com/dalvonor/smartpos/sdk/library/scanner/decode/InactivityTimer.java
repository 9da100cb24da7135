/*
 * Closes an activity after five minutes unless resetTimer is called again first. A single-threaded
 * scheduled executor with a daemon thread runs a FinishListener for the activity. Each reset
 * cancels the pending task and schedules a new one, while shutdown cancels it and stops the
 * executor. The constructor starts the first countdown.
 */
package com.dalvonor.smartpos.sdk.library.scanner.decode;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * 超时无操作后关闭Activity的Timer
 * 
 * 
 */
public final class InactivityTimer {

	/**
	 * The Class DaemonThreadFactory.
	 */
	private static final class DaemonThreadFactory implements ThreadFactory {
		@Override
		public Thread newThread(Runnable runnable) {
			Thread thread = new Thread(runnable);
			// A daemon thread does not by itself keep the process from exiting while a countdown
			// is pending.
			thread.setDaemon(true);
			return thread;
		}
	}

	private static final int DELAY_SECONDS = 5 * 60;

	private final Activity activity;
	private final ScheduledExecutorService executor;
	private ScheduledFuture<?> inactivityTask = null;

	public InactivityTimer(Activity activity) {
		this.activity = activity;
		executor = Executors.newSingleThreadScheduledExecutor(new DaemonThreadFactory());
		resetTimer();
	}

	private void cancelPending() {
		if (inactivityTask != null) {
			// Passing true also interrupts the task if it is already running.
			inactivityTask.cancel(true);
			inactivityTask = null;
		}
	}

	public void resetTimer() {
		cancelPending();
		// When the delay ends, finish is called on the executor's thread, not the thread that
		// called reset.
		inactivityTask = executor.schedule(new FinishListener(activity), DELAY_SECONDS, TimeUnit.SECONDS);
	}

	public void shutdown() {
		cancelPending();
		// After shutdown a later resetTimer is rejected by the executor, so no call may follow
		// this one.
		executor.shutdown();
	}
}
