package com.tormerix.define;

import android.content.Intent;

/**
 * Result of a contactless (qPBOC) transaction; carries the same card data as OutputCardInfoData.
 */
public class OutputQPBOCResult extends OutputCardInfoData {

    public OutputQPBOCResult(Intent intent) {
        super(intent);
    }
}
