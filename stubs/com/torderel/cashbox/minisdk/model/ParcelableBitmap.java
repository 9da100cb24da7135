/*
 * Stand-in for the cash-box mini SDK of the HE_ZI terminal (com.torderel.cashbox.minisdk, vendor
 * SDK, not available): called members only.
 */
package com.torderel.cashbox.minisdk.model;

import android.graphics.Bitmap;

/** The customer's signature image. */
public class ParcelableBitmap {
    private final Bitmap bitmap;

    public ParcelableBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
