/*
 * Reads the result of action analysis from the wrapped Intent's extras. The card fields reuse
 * OutputCardInfoData's keys, so one Intent serves both classes, while the AA result, reversal data
 * and TC data have keys of their own.
 */
package com.tormerix.define;

import android.content.Intent;

/**
 * Result of the card's action analysis: AA result, field 55, card sequence number, other IC
 * data, reversal data and TC.
 */
public class OutputPBOCAAData extends BaseDecoration {
    public static final String AA_RESULT = "AA_RESULT";
    public static final String REVERSAL_DATA = "REVERSAL_DATA";
    public static final String TC_DATA = "TC_DATA";

    public OutputPBOCAAData(Intent intent) {
        super(intent);
    }

    public int getAAResult() {
        // Returns -1 when the extra is absent, so a missing result reads as -1.
        return intent.getIntExtra(AA_RESULT, -1);
    }

    public String get55Field() {
        return intent.getStringExtra(OutputCardInfoData.FIELD_55);
    }

    public String getCardSeqNum() {
        return intent.getStringExtra(OutputCardInfoData.CARD_SN);
    }

    public String getICData() {
        return intent.getStringExtra(OutputCardInfoData.IC_DATA);
    }

    public String getReversalData() {
        return intent.getStringExtra(REVERSAL_DATA);
    }

    public String getTCData() {
        return intent.getStringExtra(TC_DATA);
    }
}
