/*
 * Declares code scanning, either with a timeout or through scanAll and stopScanAll, and decoding
 * of raw image frames through an engine. Each result reaches an OnResultListener as an int code
 * and a text.
 */
package cn.zenvavan.pos.sdk;

/**
 * Code scanner ("service_scan").
 */
public interface Scanner {

    interface OnResultListener {
        void onResult(int code, String result);
    }

    void scan(int timeout, OnResultListener listener);

    boolean initScanpEngine();

    void doDecode(byte[] data, int width, int height);

    void stopScan();

    void destoryEngine();

    void setOnResultListener(OnResultListener listener);

    void scanAll(OnResultListener listener);

    void stopScanAll();

    void destory();
}
