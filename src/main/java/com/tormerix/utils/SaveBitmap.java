/*
 * Writes a bitmap as a PNG into the receipt folder, creating the folder first when it is missing.
 * Returns what the compression reports, or false when the file cannot be opened.
 */
package com.tormerix.utils;

import android.graphics.Bitmap;

import com.tormerix.define.ConstParam;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a receipt image under ConstParam.BILL_Path, where the printer reads it from.
 */
public class SaveBitmap {

    public boolean saveBmp(Bitmap bitmap, String fileName) {
        File dir = new File(ConstParam.BILL_Path);
        if (!dir.exists()) {
            // The result of mkdirs is not checked. If the folder still does not exist, the
            // FileOutputStream below throws, and the method returns false.
            dir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(dir, fileName));
            // PNG is lossless, so the quality of 100 has no effect. The finally block closes the
            // stream whichever way this returns.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
