package com.dorsaza.upos.sdk.modem;

import android.os.Handler;
import android.os.Looper;

/**
 * Reposts each callback onto the main looper, so the wrapped OnModemDialListener always runs on
 * the main thread.
 */
public class OnModemDialListenerWrapper implements OnModemDialListener {

    private OnModemDialListener mListener;
    private Handler mHandler;

    public OnModemDialListenerWrapper(OnModemDialListener listener) {
        mListener = listener;
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onConnectResult(final int ret) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onConnectResult(ret);
            }
        });
    }
}
