/*
 * Registers this device's identity at startup: init keeps the application context and saves the
 * serial reported by the platform DeviceManager as the shared device ID, while getInstance lazily
 * creates the one instance callers share.
 */
package com.ixdenex.wangwang.match.feifan;

import android.content.Context;
import android.device.DeviceManager;
import android.util.Log;

import com.calrovel.share.Share;
import com.calrovel.util.L;
import com.ixdenex.wangwang.match.IInitManager;

/**
 * description: 飞凡
 */
public class FeiFanInitManager implements IInitManager {
    private Context context;
    private static FeiFanInitManager instance;

    /**
     * Double-checked locking: the unlocked test skips synchronization once the instance exists,
     * and the test inside the lock stops two racing threads from each creating one.
     */
    public static FeiFanInitManager getInstance() {
        if (instance == null) {
            synchronized (FeiFanInitManager.class) {
                if (instance == null) {
                    instance = new FeiFanInitManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void init(Context context) {
        this.context = context.getApplicationContext();
        Log.d("ShengTengPosApplication", "onCreate()");
        Share.get().saveDeviceId(getSN());
    }

    private String getSN() {
        DeviceManager mDevice = new DeviceManager();
        L.e("设备序列号：" + mDevice.getDeviceId());
        return mDevice.getDeviceId();
    }
}
