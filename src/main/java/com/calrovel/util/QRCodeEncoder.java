/*
 * Encodes text into a QR code with zxing's QRCodeWriter, then copies the resulting BitMatrix into
 * an ARGB bitmap one pixel at a time. The two short overloads fix black on white with no logo. The
 * full one returns null on bad input or on any exception, which it logs through L.e.
 */
package com.calrovel.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws a QR code bitmap with zxing. Runs on the calling thread.
 */
public class QRCodeEncoder {

    public static Bitmap syncEncodeQRCode(String content, int size) {
        return syncEncodeQRCode(content, size, size, Color.BLACK, Color.WHITE, null);
    }

    public static Bitmap syncEncodeQRCode(String content, int width, int height) {
        return syncEncodeQRCode(content, width, height, Color.BLACK, Color.WHITE, null);
    }

    /**
     * Returns null for empty content or when encoding fails. A logo, if given, is drawn in the
     * middle at a fifth of the width (the high error correction level keeps the code readable).
     */
    public static Bitmap syncEncodeQRCode(String content, int width, int height, int foregroundColor, int backgroundColor, Bitmap logo) {
        // Sizes of zero or below return null before zxing is called.
        if (content == null || content.isEmpty() || width <= 0 || height <= 0) return null;
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H, the highest, leaves room for a logo covering the centre modules.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // A quiet zone one module wide instead of zxing's default of four, so the code fills
            // more of the bitmap.
            hints.put(EncodeHintType.MARGIN, 1);
            // Asking for width and height makes the matrix exactly that size, so its cells map one
            // to one onto pixels.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major layout: with width 200, cell (3, 2) lands at index 2 * 200 + 3 =
                    // 403.
                    pixels[y * width + x] = matrix.get(x, y) ? foregroundColor : backgroundColor;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (logo != null) {
                // With width 300 the logo is 60 square, left at 120; a null source rect draws the
                // whole logo stretched into that square.
                int side = width / 5;
                int left = (width - side) / 2, top = (height - side) / 2;
                new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, top, left + side, top + side), null);
            }
            return bitmap;
        } catch (Exception e) {
            L.e("QRCodeEncoder: " + e);
            return null;
        }
    }
}
