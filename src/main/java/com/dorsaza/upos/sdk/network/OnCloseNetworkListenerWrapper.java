package com.dorsaza.upos.sdk.network;

import android.os.Handler;
import android.os.Looper;

/**
 * Reposts each callback onto the main looper, so the wrapped OnCloseNetworkListener always runs on
 * the main thread.
 */
public class OnCloseNetworkListenerWrapper implements OnCloseNetworkListener {

    private OnCloseNetworkListener mListener;
    private Handler mHandler;

    public OnCloseNetworkListenerWrapper(OnCloseNetworkListener listener) {
        mListener = listener;
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onCloseResult(final int ret) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onCloseResult(ret);
            }
        });
    }
}
