/*
 * Renders payment text as Android bitmaps with ZXing. encodeQrBitmap encodes a QR matrix at twice
 * the requested side, and toBitmapWithLogo paints each set module opaque black before drawing the
 * logo's pixels over the centre. encodeCode128Bitmap runs the same black-pixel pass for a
 * one-dimensional barcode, with no logo. Unset modules stay at 0, which in ARGB_8888 is fully
 * transparent, so the code shows up on whatever lies behind it. formatCardNumber is a separate
 * text helper that splits a number into space-separated groups.
 */
package com.dalvonor.smartpos.sdk.core.payment.scan.message;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class QrBitmapEncoder {

    /**
     * Precondition: logo must be non-null, because toPixels reads its size even when enableLogo is
     * false. Both branches of the loop paint pixels the same way; only the overlay step checks the
     * flag.
     */
    private static Bitmap toBitmapWithLogo(BitMatrix matrix, boolean enableLogo, Bitmap logo) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int centerH = width / 2;
        int centerV = height / 2;
        // The array is zero-filled, so every module the loops skip stays transparent black
        // (0x00000000).
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (!enableLogo) {
                    // 使用二维码方式
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    }
                } else {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    }
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        // The logo is placed with its top-left corner at (center − half its size). For a 300×300
        // matrix and a 60×60 logo, that is (150−30, 150−30) = (120, 120). A logo larger than the
        // bitmap makes setPixels throw.
        int[] logoPixels = toPixels(logo);
        if (enableLogo && logoPixels.length > 0) {
            // The logo is centred on the bitmap using its own size.
            bitmap.setPixels(logoPixels, 0, logo.getWidth(), centerH - logo.getWidth() / 2, centerV - logo.getHeight() / 2, logo.getWidth(), logo.getHeight());
        }
        return bitmap;
    }

    /**
     * Throws WriterException when ZXing can't encode content as Code 128. showwidth and showHeight
     * are the requested size, and ZXing may return a larger matrix.
     */
    public static Bitmap encodeCode128Bitmap(String content, int showwidth, int showHeight)
            throws WriterException {
        Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
        hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);// 容错率
        MultiFormatWriter formatWriter = new MultiFormatWriter();
        BitMatrix matrix = formatWriter.encode(content, BarcodeFormat.CODE_128, showwidth, showHeight, hst);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    pixels[y * width + x] = 0xff000000;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    public static Bitmap encodeQrBitmap(String content, Bitmap logo, int side) throws WriterException {
        Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
        hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);// 容错率
        MultiFormatWriter formatWriter = new MultiFormatWriter();
        // Asking for side * 2 gives a bigger matrix, so side 150 requests 300×300. Level H is
        // ZXing's highest error correction, which helps the code still scan under the centred
        // logo.
        BitMatrix matrix = formatWriter.encode(content, BarcodeFormat.QR_CODE, side * 2, side * 2, hst);

        return toBitmapWithLogo(matrix, true, logo);
    }

    /**
     * Splits content into groups of 4, 4, 4 and up to 6 characters, separated by two spaces.
     * Example: "6222021234567890" gives "6222  0212  3456  7890". The pattern can also match an
     * empty string at the end, which adds a run of spaces, and trim removes them. Content must be
     * non-null.
     */
    public static String formatCardNumber(String content) {
        String number = content.replaceAll("(.{0,4})(.{0,4})(.{0,4})(.{0,6})", "$1  $2  $3  $4");
        return number.trim();
    }

    /**
     * Copies the logo into an ARGB int array of width × height, row by row with stride w.
     */
    private static int[] toPixels(Bitmap logo) {
        int w = logo.getWidth();
        int h = logo.getHeight();
        int[] logoPixels = new int[w * h];
        logo.getPixels(logoPixels, 0, w, 0, 0, w, h);
        return logoPixels;
    }
}
