/*
 * Copies one asset from the fonts folder named by ConstParam into a file under toDir, creating the
 * directory when needed, and reports success as a boolean.
 */
package com.tormerix.utils;

import android.content.Context;

import com.tormerix.define.ConstParam;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Copies an asset of the SDK's fonts folder to a folder on the SD card.
 */
public class FileOperate {

    public static boolean copyFileToSD(Context context, String assetName, String toDir, String fileName) {
        File dir = new File(toDir);
        if (!dir.exists()) {
            // The mkdirs result is not checked; if the directory cannot be made, opening the
            // output fails and the method returns false.
            dir.mkdirs();
        }
        InputStream in = null;
        FileOutputStream out = null;
        try {
            in = context.getAssets().open(ConstParam.ASSERT_FONTS_Path + assetName);
            out = new FileOutputStream(new File(dir, fileName));
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            // Returns true only after the whole asset is written. Any IOException on open, read or
            // write returns false, and a partly written file may remain.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
    }
}
