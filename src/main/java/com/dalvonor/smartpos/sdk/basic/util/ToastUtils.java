/*
 * Shows long or custom-duration toasts from any thread. The text is resolved first, then the Toast
 * call goes to MainThreadHandler, which runs it at once on the main thread or posts it there.
 */
package com.dalvonor.smartpos.sdk.basic.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showToast(final Context context, final int resId) {
        showToastWithDuration(context, resId, Toast.LENGTH_LONG);
    }

    public static void showToastWithDuration(final Context context, final int resId, final int duration) {
        // The string resource is looked up on the calling thread, before any hop to the main
        // thread.
        String info = context.getString(resId);
        showToastOnMainThread(context, info, duration);
    }

    public static void showToast(final Context context, final String info) {
        showToastOnMainThread(context, info, Toast.LENGTH_LONG);
    }

    private static void showToastOnMainThread(final Context context, final String info, final int duration) {
        MainThreadHandler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, info, duration).show();
            }
        });
    }
}
