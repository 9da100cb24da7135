/*
 * Stand-in for the Newland ME terminal SDK (com.newland.mtype, vendor SDK, not on Maven Central):
 * called members only.
 */
package com.newland.mtype.module.common.rfcard;

/** The answer to powerOn: which card type answered and its serial number. */
public class RFResult {
    private final RFCardType cardType;
    private final byte[] cardSerialNo;

    public RFResult(RFCardType cardType, byte[] cardSerialNo) {
        this.cardType = cardType;
        this.cardSerialNo = cardSerialNo;
    }

    public RFCardType getQPCardType() {
        return cardType;
    }

    public byte[] getCardSerialNo() {
        return cardSerialNo;
    }
}
