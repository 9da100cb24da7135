/*
 * A single shared init manager for the A920. On init it keeps the application context and stores
 * the terminal serial, read from MiscSettings, through Share. A MiscException is only printed, and
 * in that case saveDeviceId is never called.
 */
package com.ixdenex.wangwang.printer.a920;

import android.content.Context;

import com.pax.api.MiscException;
import com.pax.api.MiscSettings;
import com.calrovel.share.Share;
import com.calrovel.util.L;
import com.ixdenex.wangwang.match.IInitManager;

public class YlA920InitManager implements IInitManager {
    private static YlA920InitManager instance;
    private Context context;

    public YlA920InitManager() {
    }

    public static YlA920InitManager getInstance() {
        if(instance == null) {
            synchronized(YlA920InitManager.class) {
                if(instance == null) {
                    instance = new YlA920InitManager();
                }
            }
        }

        return instance;
    }

    @Override
    public void init(Context context) {
        // Keeping the application context rather than the caller's avoids holding on to an
        // Activity that was passed in.
        this.context = context.getApplicationContext();
        try {
            Share.get().saveDeviceId(MiscSettings.getDeviceTSN());
        } catch (MiscException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty string when the serial can't be read, and logs the failure.
     */
    private String getSN() {
        String s = "";
        try {
            s = String.valueOf(MiscSettings.getDeviceTSN());
        } catch (MiscException e) {
            e.printStackTrace();
            L.e("获取随行付sn号失败");
        }

        return s;
    }
}
