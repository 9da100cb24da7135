package com.dorsaza.upos.sdk.action.nfc;

/**
 * Result of an NFC card read: status 0 with the data read, or a nonzero status with a message.
 */
public interface OnReadDataListener {
    void onStatus(int status, String statusMSG);
}
