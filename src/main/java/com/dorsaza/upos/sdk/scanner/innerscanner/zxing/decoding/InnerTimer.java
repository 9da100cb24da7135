/*
 * Keeps at most one pending timeout, since start cancels any earlier one before scheduling.
 */
package com.dorsaza.upos.sdk.scanner.innerscanner.zxing.decoding;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Scan timeout: once started, tells the listener after the given number of seconds unless
 * shutdown comes first.
 */
public class InnerTimer {

    private final TimeOutListener mListener;
    private final long mDelayMs;
    private Timer mTimer;

    public InnerTimer(TimeOutListener listener, int timeOutSeconds) {
        mListener = listener;
        // Multiplied as a long, so large second counts do not overflow an int; 30 gives 30000 ms.
        mDelayMs = timeOutSeconds * 1000L;
    }

    public synchronized void start() {
        shutdown();
        // A daemon timer thread, so it does not keep the process alive.
        mTimer = new Timer("InnerTimer", true);
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer's own thread, not on the thread that called start.
                mListener.onTimeOut();
            }
        }, mDelayMs);
    }

    public synchronized void shutdown() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public interface TimeOutListener {
        void onTimeOut();
    }
}
