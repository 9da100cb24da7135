package cn.com.vellatro.libs.util;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Clean-up helpers of the printer SDK: closing streams, emptying its resource folder and the
 * WebView cache left by page captures.
 */
public class CacheCleaner {

    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Deletes the files of dir, except those named in keep. */
    public static void clearDirectory(File dir, List<String> keep) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isFile() && (keep == null || !keep.contains(f.getName()))) {
                f.delete();
            }
        }
    }

    /** Empties the WebView cache folder of the application. */
    public static void clear(Context context) {
        deleteTree(new File(context.getCacheDir(), "WebView"));
    }

    private static void deleteTree(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteTree(c);
            }
        }
        f.delete();
    }
}
