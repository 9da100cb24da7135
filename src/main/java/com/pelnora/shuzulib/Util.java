/*
 * Reports whether at least one activity would resolve an intent, counting only matches for the
 * default category, so callers avoid launching an intent that nothing handles.
 */
package com.pelnora.shuzulib;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public class Util {
    public static boolean isIntentExisting(Intent intent, Context context) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> infoList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return infoList.size() > 0;
    }
}
