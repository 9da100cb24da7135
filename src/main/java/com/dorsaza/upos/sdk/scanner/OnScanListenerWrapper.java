package com.dorsaza.upos.sdk.scanner;

import android.os.Handler;
import android.os.Looper;

/**
 * Reposts each callback onto the main looper, so the wrapped OnScanListener always runs on
 * the main thread.
 */
public class OnScanListenerWrapper implements OnScanListener {

    private OnScanListener mListener;
    private Handler mHandler;

    public OnScanListenerWrapper(OnScanListener listener) {
        mListener = listener;
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onScanResult(final int ret, final byte[] data) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onScanResult(ret, data);
            }
        });
    }
}
