/*
 * Stand-in for the device's native code decoder (QuickScanner, a JNI library that can't be had),
 * in Java with ZXing: decodes a luminance frame (the Y plane of a preview frame).
 */
package com.dralero.smartpos.aidl.qrscan;

import android.graphics.Rect;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

public class QuickScanner {

    /** The text of the code in the frame (or in area, when given), or null when there is none. */
    public String quickDecode(byte[] data, int width, int height, Rect area) {
        Rect r = area != null ? area : new Rect(0, 0, width, height);
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, r.left, r.top,
                r.width(), r.height(), false);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
