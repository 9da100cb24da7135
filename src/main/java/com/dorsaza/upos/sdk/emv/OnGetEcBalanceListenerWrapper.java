package com.dorsaza.upos.sdk.emv;

import android.os.Handler;
import android.os.Looper;

/**
 * Reposts each callback onto the main looper, so the wrapped OnGetEcBalanceListener always runs on
 * the main thread.
 */
public class OnGetEcBalanceListenerWrapper implements OnGetEcBalanceListener {

    private OnGetEcBalanceListener mListener;
    private Handler mHandler;

    public OnGetEcBalanceListenerWrapper(OnGetEcBalanceListener listener) {
        mListener = listener;
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onGetBalance(final int ret, final byte[] balance) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onGetBalance(ret, balance);
            }
        });
    }
}
