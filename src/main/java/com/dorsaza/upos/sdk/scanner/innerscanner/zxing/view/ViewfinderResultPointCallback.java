/*
 * Adapts ZXing's ResultPointCallback to ViewfinderView: it keeps the view given at construction
 * and adds every reported point to it, with no filtering.
 */
package com.dorsaza.upos.sdk.scanner.innerscanner.zxing.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 * Passes the decoder's candidate points to the viewfinder overlay.
 */
public final class ViewfinderResultPointCallback implements ResultPointCallback {

    private final ViewfinderView mViewfinderView;

    public ViewfinderResultPointCallback(ViewfinderView viewfinderView) {
        mViewfinderView = viewfinderView;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        mViewfinderView.addPossibleResultPoint(point);
    }
}
