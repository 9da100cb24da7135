package com.dorsaza.upos.sdk.card.m1;

import com.dorsaza.upos.sdk.SDKInterface;

/**
 * M1 value block operation: add, subtract, or copy (backup) to another block.
 */
public enum OperateTypeEnum implements SDKInterface {
    PLUS(0),
    SUB(1),
    BACKUP(2);

    private int mCode;

    OperateTypeEnum(int code) {
        mCode = code;
    }

    public int toInt() {
        return mCode;
    }
}
