package com.dorsaza.upos.sdk.network;

import android.os.Handler;
import android.os.Looper;
import java.util.List;

/**
 * Reposts each callback onto the main looper, so the wrapped ScanListener always runs on
 * the main thread.
 */
public class ScanListenerWrapper implements ScanListener {

    private ScanListener mListener;
    private Handler mHandler;

    public ScanListenerWrapper(ScanListener listener) {
        mListener = listener;
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onScanWifiResult(final int ret, final List<WifiSpotEntity> spots) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onScanWifiResult(ret, spots);
            }
        });
    }
}
