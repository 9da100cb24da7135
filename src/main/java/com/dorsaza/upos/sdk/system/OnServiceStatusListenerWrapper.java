package com.dorsaza.upos.sdk.system;

import android.os.Handler;
import android.os.Looper;

/**
 * Reposts each callback onto the main looper, so the wrapped OnServiceStatusListener always runs on
 * the main thread.
 */
public class OnServiceStatusListenerWrapper implements OnServiceStatusListener {

    private OnServiceStatusListener mListener;
    private Handler mHandler;

    public OnServiceStatusListenerWrapper(OnServiceStatusListener listener) {
        mListener = listener;
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onStatus(final int status) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onStatus(status);
            }
        });
    }
}
