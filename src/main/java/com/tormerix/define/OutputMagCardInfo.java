package com.tormerix.define;

import android.content.Intent;

/**
 * A swiped magnetic card: tracks (as in OutputBaseMagCardInfo) plus PAN, expiry and service code
 * taken from track 2.
 */
public class OutputMagCardInfo extends OutputBaseMagCardInfo {

    public OutputMagCardInfo(Intent intent) {
        super(intent);
    }

    /** Track 2 as hex digits, the separator '=' written as D. */
    public String getTrack2HexString() {
        String t = getTrack(2);
        return t == null ? null : t.replace('=', 'D');
    }

    public String getTrack3HexString() {
        String t = getTrack(3);
        return t == null ? null : t.replace('=', 'D');
    }

    public String getTrack() {
        return getTrack(2);
    }

    public String getPAN() {
        String t = getTrack2HexString();
        if (t == null) {
            return null;
        }
        int sep = t.indexOf('D');
        return sep < 0 ? t : t.substring(0, sep);
    }

    /** YYMM after the separator. */
    public String getExpiredDate() {
        String t = getTrack2HexString();
        int sep = t == null ? -1 : t.indexOf('D');
        return sep < 0 || t.length() < sep + 5 ? null : t.substring(sep + 1, sep + 5);
    }

    /** The three digits after the expiry date. */
    public String getServiceCode() {
        String t = getTrack2HexString();
        int sep = t == null ? -1 : t.indexOf('D');
        return sep < 0 || t.length() < sep + 8 ? null : t.substring(sep + 5, sep + 8);
    }
}
