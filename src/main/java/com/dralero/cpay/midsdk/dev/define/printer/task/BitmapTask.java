package com.dralero.cpay.midsdk.dev.define.printer.task;

import android.graphics.Bitmap;

/**
 * Bitmap part of a print job, printed offset dots from the left at the given size.
 */
public class BitmapTask extends PrintTask {

    private final Bitmap bitmap;
    private final int offset;
    private final int width;
    private final int height;

    public BitmapTask(Bitmap bitmap, int offset, int width, int height) {
        this.bitmap = bitmap;
        this.offset = offset;
        this.width = width;
        this.height = height;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getOffset() {
        return offset;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
