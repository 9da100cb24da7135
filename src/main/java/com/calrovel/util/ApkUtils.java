package com.calrovel.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.calrovel.base.s;

import java.io.File;

/**
 * This app's version and installing or finding other packages.
 */
public class ApkUtils {

    /** Authority of the FileProvider declared in the manifest for handing the APK to the installer. */
    public static String authority(Context context) {
        return context.getPackageName() + ".fileprovider";
    }

    private static PackageInfo selfInfo() {
        Context app = s.app();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** versionName from the manifest, "" when unknown. */
    public static String getVersionName() {
        PackageInfo info = selfInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** versionCode from the manifest, as text ("0" when unknown). */
    public static String getVersionCode() {
        PackageInfo info = selfInfo();
        return String.valueOf(info == null ? 0 : info.versionCode);
    }

    /** Whether a package of that name is installed. */
    public static boolean isAvilible(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the system installer on the APK file. */
    public static void install(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, authority(context), apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
