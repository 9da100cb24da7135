/*
 * Lazily creates one shared instance. On init it stores the context and saves the device's
 * ro.serialno system property through Share as the device id.
 */
package com.ixdenex.wangwang.match.shangmi;

import android.content.Context;
import android.os.SystemProperties;

import com.calrovel.share.Share;
import com.ixdenex.wangwang.match.IInitManager;

public class ShangMiInitManager implements IInitManager {
    private static ShangMiInitManager instance;
    private Context context;

    /**
     * Double-checked lock: the second null test inside the class lock stops two threads that both
     * saw null from each building an instance.
     */
    public static ShangMiInitManager getInstance() {
        if (instance == null) {
            synchronized (ShangMiInitManager.class) {
                if (instance == null) {
                    instance = new ShangMiInitManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void init(Context context) {
        this.context = context;
        Share.get().saveDeviceId(getMSN());
    }

    public static String getMSN() {
        String serial = SystemProperties.get("ro.serialno");
        return serial;
    }
}
