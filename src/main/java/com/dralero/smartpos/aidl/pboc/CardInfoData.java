package com.dralero.smartpos.aidl.pboc;

/**
 * Card details the kernel asks to confirm.
 */
public class CardInfoData {

    private final String cardno;

    public CardInfoData(String cardno) {
        this.cardno = cardno;
    }

    public String getCardno() {
        return cardno;
    }
}
