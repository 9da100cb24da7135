/*
 * Sets up a payment terminal through a single shared instance. init keeps the application context
 * and saves the device's terminal serial number from MiscSettings into the Share store. A failed
 * serial read is only printed, so init still returns normally. getSN reads the same serial as
 * text.
 */
package com.ixdenex.wangwang.printer.esum;

import android.content.Context;

import com.pax.api.MiscException;
import com.pax.api.MiscSettings;
import com.calrovel.share.Share;
import com.calrovel.util.L;
import com.ixdenex.wangwang.match.IInitManager;

public class EsumInitManager implements IInitManager {
    private static EsumInitManager instance;
    private Context context;

    /**
     * Built lazily on first call; the second null check inside the lock stops a thread that waited
     * on the lock from building another instance.
     */
    public static EsumInitManager getInstance() {
        if (instance == null) {
            synchronized (EsumInitManager.class) {
                if (instance == null) {
                    instance = new EsumInitManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void init(Context context) {
        // The application context lives as long as the process, so an Activity passed in is not
        // kept alive by this singleton.
        this.context = context.getApplicationContext();

        try {
            // If the read throws, nothing is saved.
            Share.get().saveDeviceId(MiscSettings.getDeviceTSN());
        } catch (MiscException e) {
            e.printStackTrace();
        }
    }

    private String getSN() {
        String sn = "";
        try {
            // On failure the empty initial value is returned.
            sn = String.valueOf(MiscSettings.getDeviceTSN());
        } catch (MiscException e) {
            e.printStackTrace();
            L.e("获取sn号失败");
        }
        return sn;
    }
}
