/*
 * A lazily created single initializer that, on init, keeps the application context and saves the
 * terminal serial number read from MiscSettings through Share.
 */
package com.ixdenex.wangwang.match.suixingfu;

import android.content.Context;
import android.util.Log;

import com.pax.api.MiscException;
import com.pax.api.MiscSettings;
import com.calrovel.share.Share;
import com.calrovel.util.L;
import com.ixdenex.wangwang.match.IInitManager;

public class SuiXingfuInitManager implements IInitManager{

    private static final String TAG = "ShengTengInitManager";
    private static SuiXingfuInitManager instance = null;
    private Context context;

    /**
     * The instance is created on the first call; the second null check inside the synchronized
     * block stops two racing threads from each creating one.
     */
    public static SuiXingfuInitManager getInstance() {
        if (instance == null) {
            synchronized (SuiXingfuInitManager.class) {
                if (instance == null) {
                    instance = new SuiXingfuInitManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void init(Context context) {
        // Holding the application context instead of the passed one means a passed-in Activity is
        // not retained.
        this.context = context.getApplicationContext();
        try {
            // If reading the serial fails, the error is printed, no device id is saved, and init
            // still finishes.
            Share.get().saveDeviceId(MiscSettings.getDeviceTSN());
        } catch (MiscException e) {
            e.printStackTrace();
        }
        Log.d("SmitSmartPosApplication", "onCreate()");
    }

    private String getSN() {
        // Stays empty when the serial cannot be read.
        String sn = "";
        try {
            sn = String.valueOf(MiscSettings.getDeviceTSN());
        } catch (MiscException e) {
            e.printStackTrace();
            L.e("获取随行付sn号失败");
        }
        return sn;
    }
}
