package com.dorsaza.upos.sdk.printer.template;

import android.graphics.Bitmap;

/**
 * Receives the bitmap a printer template has drawn.
 */
public interface OnBitmapListener {
    void onGetBitmap(Bitmap bitmap);
}
