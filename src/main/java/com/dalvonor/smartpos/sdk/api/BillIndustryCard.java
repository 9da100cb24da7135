/*
 * Static wrappers that forward each card operation unchanged to CardReader, returning its result
 * or letting its SPOSException propagate to the caller. The wrappers keep no state and add no
 * checks of their own, so any required order of open, auth, block access, halt and close is
 * whatever CardReader enforces.
 */
package com.dalvonor.smartpos.sdk.api;

import android.content.Context;

import com.dalvonor.smartpos.porting.SPOSException;
import com.dalvonor.smartpos.sdk.core.payment.CardReader;

public class BillIndustryCard {
    public BillIndustryCard() {
    }

    public static boolean openNC(Context context) {
        return CardReader.openCard(context);
    }

    public static boolean closeNC() {
        return CardReader.closeCard();
    }

    public static boolean isExistNC() {
        return CardReader.isCardExist();
    }

    /**
     * The result comes back through the callback rather than a return value, as it also does for
     * getCardTypeNC.
     */
    public static void resetNC(int cardType, BillPaymentCallback response) {
        CardReader.reset(cardType, response);
    }

    public static void getCardTypeNC(BillPaymentCallback response) {
        CardReader.getCardType(response);
    }

    public static void authNC(int cardType, byte sector, byte[] keyA, byte[] uid) throws SPOSException {
        CardReader.auth(cardType, sector, keyA, uid);
    }

    public static byte[] readBlockNC(byte blockNo) throws SPOSException {
        return CardReader.readBlock(blockNo);
    }

    /**
     * The block data array is handed over as given; its length is not checked here, and the same
     * holds for the value arrays below.
     */
    public static void writeBlockNC(byte blockNo, byte[] data16) throws SPOSException {
        CardReader.writeBlock(blockNo, data16);
    }

    public static void addValueNC(byte blockNo, byte[] data4) throws SPOSException {
        CardReader.addValue(blockNo, data4);
    }

    public static void reduceValueNC(byte blockNo, byte[] data4) throws SPOSException {
        CardReader.reduceValue(blockNo, data4);
    }

    public static void haltNC() throws SPOSException {
        CardReader.halt();
    }

    public static byte[] getCardCodeNC() throws SPOSException {
        return CardReader.getCardCode();
    }

    public static byte[] apduCommNC(byte[] apdu) throws SPOSException {
        return CardReader.apduComm(apdu);
    }
}
