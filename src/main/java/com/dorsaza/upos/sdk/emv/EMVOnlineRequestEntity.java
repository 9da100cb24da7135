package com.dorsaza.upos.sdk.emv;

import com.dorsaza.upos.sdk.SDKInterface;

/**
 * Data of the online request step of the EMV flow: card sequence number and encrypted PIN.
 */
public class EMVOnlineRequestEntity implements SDKInterface {
    private byte[] cardSn;
    private byte[] pin;

    public byte[] getCardSn() {
        return cardSn;
    }

    public void setCardSn(byte[] cardSn) {
        this.cardSn = cardSn;
    }

    public byte[] getPin() {
        return pin;
    }

    public void setPin(byte[] pin) {
        this.pin = pin;
    }
}
