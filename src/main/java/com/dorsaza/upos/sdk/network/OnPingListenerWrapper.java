package com.dorsaza.upos.sdk.network;

import android.os.Handler;
import android.os.Looper;

/**
 * Reposts each callback onto the main looper, so the wrapped OnPingListener always runs on
 * the main thread.
 */
public class OnPingListenerWrapper implements OnPingListener {

    private OnPingListener mListener;
    private Handler mHandler;

    public OnPingListenerWrapper(OnPingListener listener) {
        mListener = listener;
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onPingResult(final int ret) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onPingResult(ret);
            }
        });
    }
}
