/*
 * Small helpers around PackageManager and external storage. They read the version name of an
 * installed package, the package name inside an archive file, and the external storage root path.
 */
package com.dralero.cpay.midsdk.dev.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

public class Utils {

    /**
     * Returns null when pkgName is null or no package by that name is installed; context must be
     * non-null whenever pkgName is.
     */
    public static String getInstalledVersionName(Context context, String pkgName) {
        String name = null;
        if (pkgName != null) {
            PackageManager pm = context.getPackageManager();
            try {
                PackageInfo pi = pm.getPackageInfo(pkgName, PackageManager.GET_CONFIGURATIONS);
                name = pi.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                // package isn't installed
            }
        }
        return name;
    }

    /**
     * Parses the archive at filePath without installing it; returns null when the file cannot be
     * read as a package.
     */
    public static String getPackageName(Context context, String filePath) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(
                filePath, PackageManager.GET_ACTIVITIES);
        if (info != null) {
            ApplicationInfo appInfo = info.applicationInfo;
            String packageName = appInfo.packageName; // 得到安装包名称
            return packageName;
        }

        return null;
    }

    /**
     * Returns an empty string, not null, when storage is not mounted.
     */
    public static String getSDCardRootPath() {
        String path = "";
        if (hasSDCard()) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return path;
    }

    /**
     * Only MEDIA_MOUNTED counts, so storage mounted read-only is reported as absent.
     */
    public static boolean hasSDCard() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }
}
