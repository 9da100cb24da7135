package com.dalvonor.smartpos.sdk.basic.util;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

public class ScreenUtils {
    private ScreenUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    private static float density = -1f;

    /**
     * Convert the dimen to it's px value
     *
     * @param context    the context
     * @param dimenType  type as {@link TypedValue}
     * @param dimenValue the specified type value
     * @return it's px value
     */
    public static float convertDimension(Context context, int dimenType, float dimenValue) {
        DisplayMetrics dm;
        if (context != null) {
            dm = context.getResources().getDisplayMetrics();
        } else {
            dm = Resources.getSystem().getDisplayMetrics();
        }
        return TypedValue.applyDimension(dimenType, dimenValue, dm);
    }

    private static int screenWidth = 0;
    private static int screenHeight = 0;

    /**
     * Retrieve the screen width
     *
     * @param context the context
     * @return the screen width
     */
    public static int getScreenWidth(Context context) {
        if (screenWidth == 0) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;
        }
        return screenWidth;
    }

    /**
     * Set landscape from an activity
     *
     * @param activity the activity
     */
    public static void setLandscape(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Set the brightness specified in an activity
     *
     * @param activity   the activity
     * @param brightness the specified value
     */
    public static void setScreenBrightness(Activity activity, float brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = brightness;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Retrieve the screen height
     *
     * @param context the context
     * @return the screen height
     */
    public static int getScreenHeight(Context context) {
        if (screenHeight == 0) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            screenHeight = dm.heightPixels;
        }
        return screenHeight;
    }

    /**
     * Set portrait from an activity
     *
     * @param activity the activity
     */
    public static void setPortrait(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Retrieve the degrees If the screen orientation to be rotated
     *
     * @param activity the activity
     * @return the rotation in degrees
     */
    public static int getScreenRotationDegrees(Activity activity) {
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * Detect if the current state is landscape
     *
     * @param context the context
     * @return true if currently be landscape
     */
    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Screenshot of an activity specified
     *
     * @param activity the specified activity
     * @return Bitmap
     */
    public static Bitmap captureScreen(Activity activity) {
        View v = activity.getWindow().getDecorView();
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        Bitmap bmp = v.getDrawingCache();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int w = dm.widthPixels;
        int h = dm.heightPixels;
        Bitmap bp = Bitmap.createBitmap(bmp, 0, 0, w, h);
        v.destroyDrawingCache();
        return bp;
    }

    /**
     * Detect if the current state is portrait
     *
     * @param context the context
     * @return true if currently be portrait
     */
    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Retrieve current screen brightness
     *
     * @param context the specified activity
     * @return float
     */
    public static float getScreenBrightness(Activity context) {
        int nowBrightnessValue = 0;
        ContentResolver resolver = context.getContentResolver();
        try {
            nowBrightnessValue = android.provider.Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            nowBrightnessValue = 153;
        }
        return Float.valueOf(nowBrightnessValue) / 255;
    }

    /**
     * Detect if the keyguard have locked
     *
     * @param context the context
     * @return true if the keyguard restricts input
     */
    public static boolean isKeyguardLocked(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager.inKeyguardRestrictedInputMode();
    }

    /**
     * Try best to screen density
     *
     * @param context the context
     * @return the screen density
     */
    public static float getDensity(Context context) {
        if (density < 1) {
            density = context.getResources().getDisplayMetrics().density;
        }
        return density;
    }

    /**
     * Try best to get the bucket screen density
     *
     * @param context the context
     * @return the density bucket name
     */
    public static String getDensityBucket(Context context) {
        String bucket = "mdpi";
        if (context != null) {
            float density = getDensity(context);
            if (density < 1.5f) {
                bucket = "mdpi";
            } else if (1.5f <= density && density < 2.0f) {
                bucket = "hdpi";
            } else if (2.0f <= density && density < 3.0f) {
                bucket = "xhdpi";
            } else if (density >= 3) {
                bucket = "xxhdpi";
            }
        }
        return bucket;
    }

    /**
     * Retrieve the status bar height
     *
     * @param context the context
     * @return the status bar height in pixels
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        if (context != null) {
            Resources res = context.getResources();
            int resourceId = res.getIdentifier("status_bar_height", "dimen",
                    "android");
            if (resourceId > 0) {
                statusBarHeight = res
                        .getDimensionPixelSize(resourceId);
            }
        }
        return statusBarHeight;
    }

    /**
     * Acquire the wakeLock for lighting up the screen of a device
     *
     * @param context the context
     * @return WakeLock
     */
    public static PowerManager.WakeLock acquireWakeLock(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        int flags = PowerManager.ON_AFTER_RELEASE | PowerManager.SCREEN_BRIGHT_WAKE_LOCK;
        PowerManager.WakeLock wakeLock = pm.newWakeLock(flags, "ATAAW");
        wakeLock.acquire();
        return wakeLock;
    }
}
