package com.dorsaza.upos.sdk.network;

import android.os.Handler;
import android.os.Looper;

/**
 * Reposts each callback onto the main looper, so the wrapped OnOpenNetworkListener always runs on
 * the main thread.
 */
public class OnOpenNetworkListenerWrapper implements OnOpenNetworkListener {

    private OnOpenNetworkListener mListener;
    private Handler mHandler;

    public OnOpenNetworkListenerWrapper(OnOpenNetworkListener listener) {
        mListener = listener;
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onOpenResult(final int ret) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onOpenResult(ret);
            }
        });
    }
}
