package com.dorsaza.upos.sdk.printer;

import android.os.Handler;
import android.os.Looper;

/**
 * Reposts each callback onto the main looper, so the wrapped OnPrintResultListener always runs on
 * the main thread.
 */
public class OnPrintResultListenerWrapper implements OnPrintResultListener {

    private OnPrintResultListener mListener;
    private Handler mHandler;

    public OnPrintResultListenerWrapper(OnPrintResultListener listener) {
        mListener = listener;
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onPrintResult(final int ret) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onPrintResult(ret);
            }
        });
    }
}
