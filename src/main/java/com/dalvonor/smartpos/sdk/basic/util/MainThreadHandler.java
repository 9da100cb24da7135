/*
 * Provides one Handler bound to the main looper, and runs a task on the main thread either at
 * once, when already there, or later by posting it to that handler's queue.
 */
package com.dalvonor.smartpos.sdk.basic.util;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHandler extends Handler{
	private static MainThreadHandler instance = new MainThreadHandler(Looper.getMainLooper());

	protected MainThreadHandler(Looper looper) {
		super(looper);
	}
	
	public static MainThreadHandler getInstance() {
		return instance;
	}

    public static void runOnMainThread(Runnable r) {
        if (Looper.getMainLooper().equals(Looper.myLooper())) {
            r.run();
        } else {
            instance.post(r);
        }
    }

}
