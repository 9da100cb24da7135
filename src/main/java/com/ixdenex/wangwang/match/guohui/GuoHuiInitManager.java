/*
 * Enum singleton whose only constant, GUOHUI, saves the platform's Build.SERIAL value as the
 * shared device ID whenever init runs.
 */
package com.ixdenex.wangwang.match.guohui;

import android.content.Context;
import android.os.Build;

import com.calrovel.share.Share;
import com.ixdenex.wangwang.match.IInitManager;

/**
 * description: 国辉
 */
public enum GuoHuiInitManager implements IInitManager {

    GUOHUI;


    @Override
    public void init(Context context) {
        String mSn = Build.SERIAL;
        Share.get().saveDeviceId(mSn);
    }
}
