package com.tormerix.services;

import android.content.Context;
import android.os.RemoteException;
import android.webkit.JavascriptInterface;

import com.pos.sdk.scanner.PosScanner;
import com.tormerix.aidl.OnBarcodeCallBack;
import com.tormerix.base.application.BaseService;
import com.tormerix.log.LogUtil;

/**
 * Code scanning with the terminal's scanner; the decoded text and then onFinish go to the
 * callback, from a worker thread.
 */
public class ScanBinder extends BaseService {

    public ScanBinder(Context context) {
        this.androidContext = context;
    }

    /** Scans with the ZXing decoder for up to timeoutMs. */
    @JavascriptInterface
    public void startScan(int timeoutMs, OnBarcodeCallBack callback) {
        scan(timeoutMs, callback);
    }

    /** Scans with the ZBar decoder for up to timeoutMs. */
    @JavascriptInterface
    public void startScanZbar(int timeoutMs, OnBarcodeCallBack callback) {
        scan(timeoutMs, callback);
    }

    private void scan(final int timeoutMs, final OnBarcodeCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String code = PosScanner.getDefault().scan(timeoutMs);
                try {
                    if (code != null) {
                        callback.onScanResult(code);
                    }
                    callback.onFinish();
                } catch (RemoteException e) {
                    LogUtil.e(ScanBinder.class, "scan callback failed: " + e.getMessage());
                }
            }
        }).start();
    }
}
