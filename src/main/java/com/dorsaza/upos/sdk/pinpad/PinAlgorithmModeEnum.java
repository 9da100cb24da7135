/*
 * Three PIN block formats, each with a fixed integer code from 0 to 2 that toInt returns.
 */
package com.dorsaza.upos.sdk.pinpad;

import com.dorsaza.upos.sdk.SDKInterface;

/**
 * @brief PIN验证的算法模式
 */
public enum PinAlgorithmModeEnum implements SDKInterface {
    ISO9564FMT1(0),
    ISO9564FMT2(1),
    ISO9564FMT3(2);
    private int mMode;

    PinAlgorithmModeEnum(int mode) {
        mMode = mode;
    }

    public int toInt() {
        return mMode;
    }
}
