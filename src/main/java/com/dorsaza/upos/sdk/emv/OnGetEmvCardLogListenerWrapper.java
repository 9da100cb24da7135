/*
 * Adapts an OnGetEmvCardLogListener so that both its callbacks are posted to a main-looper Handler
 * and delivered to the wrapped listener there, in the order they were called.
 */
package com.dorsaza.upos.sdk.emv;

import android.os.Handler;
import android.os.Looper;
import java.util.List;

/**
 * Reposts each callback onto the main looper, so the wrapped OnGetEmvCardLogListener always runs on
 * the main thread.
 */
public class OnGetEmvCardLogListenerWrapper implements OnGetEmvCardLogListener {

    private OnGetEmvCardLogListener mListener;
    private Handler mHandler;

    public OnGetEmvCardLogListenerWrapper(OnGetEmvCardLogListener listener) {
        mListener = listener;
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onCardLog(final int ret, final List<EmvCardLogEntity> logs) {
        // The logs list is handed over by reference; the listener receives whatever it holds when
        // the Runnable runs.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onCardLog(ret, logs);
            }
        });
    }

    @Override
    public void onSelApp(final List<String> appNameList, final boolean isFirstSelect) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onSelApp(appNameList, isFirstSelect);
            }
        });
    }
}
