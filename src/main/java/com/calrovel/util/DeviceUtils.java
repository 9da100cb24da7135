package com.calrovel.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen facts.
 */
public class DeviceUtils {

    /**
     * The screen size and density in pixels.
     */
    public static DisplayMetrics getScreenPix(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
