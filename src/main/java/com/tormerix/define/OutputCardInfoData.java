/*
 * Reads card data back from the extras of the wrapped Intent by fixed string keys. Each getter
 * returns the string extra under its key, or null when it is absent. The no-argument constructor
 * starts from an empty Intent, and OutputPBOCAAData reads FIELD_55, CARD_SN and IC_DATA through
 * these same keys.
 */
package com.tormerix.define;

import android.content.Intent;

/**
 * Card data read from an IC or contactless card: PAN, track 2 equivalent, expiry, service code,
 * card sequence number, field 55 and the other IC data.
 */
public class OutputCardInfoData extends BaseDecoration {
    /**
     * These key names must match whatever fills the Intent; renaming one makes its getter return
     * null.
     */
    public static final String PAN = "PAN";
    public static final String TRACK = "TRACK";
    public static final String EXPIRED_DATE = "EXPIRED_DATE";
    public static final String SERVICE_CODE = "SERVICE_CODE";
    public static final String CARD_SN = "CARD_SN";
    public static final String FIELD_55 = "FIELD_55";
    public static final String IC_DATA = "IC_DATA";

    public OutputCardInfoData() {
        super(new Intent());
    }

    public OutputCardInfoData(Intent intent) {
        super(intent);
    }

    public String getPAN() {
        return intent.getStringExtra(PAN);
    }

    public String getTrack() {
        return intent.getStringExtra(TRACK);
    }

    public String getExpiredDate() {
        return intent.getStringExtra(EXPIRED_DATE);
    }

    public String getServiceCode() {
        return intent.getStringExtra(SERVICE_CODE);
    }

    public String getCardSN() {
        return intent.getStringExtra(CARD_SN);
    }

    public String get55Field() {
        return intent.getStringExtra(FIELD_55);
    }

    public String getICData() {
        return intent.getStringExtra(IC_DATA);
    }
}
