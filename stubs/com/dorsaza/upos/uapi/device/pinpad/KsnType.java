package com.dorsaza.upos.uapi.device.pinpad;

/**
 * Stand-in for the device service's data class: which DUKPT key serial number to advance
 * (0 to 2).
 */
public class KsnType {
    private int mType;

    public KsnType(int type) {
        mType = type;
    }

    public int toInt() {
        return mType;
    }
}
