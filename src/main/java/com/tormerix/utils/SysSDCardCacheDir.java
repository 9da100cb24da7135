package com.tormerix.utils;

import android.os.Environment;

import java.io.File;

/**
 * Folders of the SDK on external storage.
 */
public class SysSDCardCacheDir {

    /** The log folder, created when missing; null when storage is not mounted. */
    public static File getLogDir() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), "tormerix/log");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
