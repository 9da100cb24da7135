package com.dorsaza.upos.sdk.scanner.innerscanner.zxing.decoding;

import com.google.zxing.Result;

/**
 * Told by CaptureHandler when a camera frame has been decoded.
 */
public interface CaptureListener {
    void decodeSuccess(Result rawResult);
}
