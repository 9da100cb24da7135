/*
 * Three work key kinds, each with a fixed integer code from 0 to 2 that toInt returns.
 */
package com.dorsaza.upos.sdk.pinpad;

import com.dorsaza.upos.sdk.SDKInterface;

/**
 * @brief 工作密钥的类型
 */
public enum WorkKeyTypeEnum implements SDKInterface {
    PINKEY(0),
    MACKEY(1),
    TDKEY(2);

    private int mType;

    WorkKeyTypeEnum(int type) {
        mType = type;
    }

    public int toInt() {
        return mType;
    }
}
