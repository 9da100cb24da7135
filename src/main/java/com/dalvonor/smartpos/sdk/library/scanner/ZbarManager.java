package com.dalvonor.smartpos.sdk.library.scanner;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/**
 * Barcode decoder for camera frames (the Y plane of NV21 preview data), on the ZXing library:
 * returns the text of the first QR or bar code found in the crop rectangle, or null.
 */
public class ZbarManager {

    public String decode(byte[] data, int width, int height, boolean crop, int x, int y, int cropWidth, int cropHeight) {
        int left = 0;
        int top = 0;
        int w = width;
        int h = height;
        if (crop) {
            left = clamp(x, 0, width - 1);
            top = clamp(y, 0, height - 1);
            w = clamp(cropWidth, 1, width - left);
            h = clamp(cropHeight, 1, height - top);
        }
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, left, top, w, h, false);
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            return result.getText();
        } catch (NotFoundException | IllegalArgumentException e) {
            return null;
        }
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
