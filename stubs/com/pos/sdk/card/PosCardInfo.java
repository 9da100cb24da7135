// Stand-in for the POS framework's PosCardInfo: what the reader reports about the card in place
// (ATR or ATS in mAttribute, the contactless serial number in mSerialNum).
package com.pos.sdk.card;

import java.util.Arrays;

public class PosCardInfo {
    public int mCardType;
    public byte[] mAttribute;
    public byte[] mSerialNum;

    @Override
    public String toString() {
        return "PosCardInfo{type=" + mCardType + ", attribute=" + Arrays.toString(mAttribute)
                + ", serial=" + Arrays.toString(mSerialNum) + "}";
    }
}
