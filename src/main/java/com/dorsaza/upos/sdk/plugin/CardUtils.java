/*
 * Converts between the plain string names of card slots and card types and the SDK's slot, PSAM
 * slot and card type enums, in both directions, and keeps one static integer flag with a getter
 * and setter. The string-to-enum methods compare the argument against the public static name
 * fields below, and the enum-to-string methods return those same fields. So reassigning a field
 * changes what both directions produce.
 */
package com.dorsaza.upos.sdk.plugin;

import android.util.Log;

import com.dorsaza.upos.sdk.card.psam.PsamSlotNoEnum;
import com.dorsaza.upos.sdk.cardslot.CardSlotTypeEnum;
import com.dorsaza.upos.sdk.cardslot.CardTypeEnum;

public class CardUtils {
    public static String SLOT_TYPE_SWIPE = "SWIPE";
    public static String SLOT_TYPE_ICC1 = "ICC1";
    public static String SLOT_TYPE_ICC2 = "ICC2";
    public static String SLOT_TYPE_ICC3 = "ICC3";
    public static String SLOT_TYPE_PSAM1 = "PSAM1";
    public static String SLOT_TYPE_PSAM2 = "PSAM2";
    public static String SLOT_TYPE_PSAM3 = "PSAM3";
    public static String SLOT_TYPE_RF = "RF";

    public static String CARD_TYPE_MAGCARD = "MAGCARD";
    public static String CARD_TYPE_CPUCARD = "CPUCARD";
    public static String CARD_TYPE_M1 = "M1CARD";
    public static String CARD_TYPE_INDUSTRYCARD = "INDUSTRYCARD";
    public static String CARD_TYPE_SLE44X2 = "SLE44X2";
    public static String CARD_TYPE_SLE44X8 = "SLE44X8";
    public static String CARD_TYPE_AT24CXX = "AT24CXX";
    public static String CARD_TYPE_AT88SC102 = "AT88SC102";
    public static String CARD_TYPE_AT88SC1604 = "AT88SC1604";
    public static String CARD_TYPE_AT88SC1608 = "AT88SC1608";

    /**
     * Starts at -1 and keeps that value until setProwUpFlag is called. It is shared by every
     * caller because it is static.
     */
    private static int flag = -1;

    /**
     * Matches only SWIPE, ICC1, ICC2, ICC3 and RF, and returns null for any other string,
     * including the PSAM names, which getNativePsamCardSlotType handles. A null argument throws
     * NullPointerException because equals is called on it.
     */
    public static CardSlotTypeEnum getNativeCardSlotType(String type){
        CardSlotTypeEnum cste = null;
        if (type.equals(SLOT_TYPE_SWIPE)){
            // Only the SWIPE, ICC1 and RF branches log a warning; the ICC2 and ICC3 branches map
            // silently.
            Log.w("CardUtils", "CardSlotTypeEnum  SWIPE");
            cste = CardSlotTypeEnum.SWIPE;
        }else if(type.equals(SLOT_TYPE_ICC1)){
            Log.w("CardUtils", "CardSlotTypeEnum  ICC1");
            cste = CardSlotTypeEnum.ICC1;
        }else if(type.equals(SLOT_TYPE_ICC2)){
            cste = CardSlotTypeEnum.ICC2;
        }else if(type.equals(SLOT_TYPE_ICC3)){
            cste = CardSlotTypeEnum.ICC3;
        }else if (type.equals(SLOT_TYPE_RF)){
            Log.w("CardUtils", "CardSlotTypeEnum  SLOT_TYPE_RF");
            cste = CardSlotTypeEnum.RF;
        }

        return cste;
    }

    public static PsamSlotNoEnum getNativePsamCardSlotType(String type){
        // Checks PSAM1, PSAM2 and PSAM3 in that order, so "PSAM2" gives PsamSlotNoEnum.PSAM2,
        // while an unmatched string returns null.
        return type.equals(SLOT_TYPE_PSAM1) ? PsamSlotNoEnum.PSAM1 : (type.equals(SLOT_TYPE_PSAM2) ? PsamSlotNoEnum.PSAM2 : (type.equals(SLOT_TYPE_PSAM3) ? PsamSlotNoEnum.PSAM3 : null));
    }

    public static int getProwUpFlag(){
        return flag;
    }

    public static void setProwUpFlag(int type){
        flag = type;
    }

    public static String getJsCardSlotType(CardSlotTypeEnum type){
        String slogType = null;

        // A null enum makes the switch throw NullPointerException, and any constant without a case
        // leaves the result null. Round trip example: "ICC2" maps to ICC2, which maps back to
        // "ICC2".
        switch (type) {
            case SWIPE:
                slogType = SLOT_TYPE_SWIPE;

                break;
            case ICC1:
                slogType = SLOT_TYPE_ICC1;

                break;
            case ICC2:
                slogType = SLOT_TYPE_ICC2;

                break;
            case ICC3:
                slogType = SLOT_TYPE_ICC3;

                break;
            case RF:
                slogType = SLOT_TYPE_RF;

                break;
        }

        return slogType;
    }

    public static CardTypeEnum getNativeCardType(String type){
        // Checks the names in order through the chained conditionals and returns null when none
        // match. CARD_TYPE_INDUSTRYCARD has no branch, so "INDUSTRYCARD" yields null, while
        // "M1CARD" yields CardTypeEnum.M1CARD.
        return type.equals(CARD_TYPE_MAGCARD) ? CardTypeEnum.MAG_CARD : (type.equals(CARD_TYPE_CPUCARD) ? CardTypeEnum.CPUCARD : (type.equals(CARD_TYPE_M1) ? CardTypeEnum.M1CARD : (type.equals(CARD_TYPE_SLE44X2) ? CardTypeEnum.SLE44X2 : (type.equals(CARD_TYPE_SLE44X8) ? CardTypeEnum.SLE44X8 : (type.equals(CARD_TYPE_AT24CXX) ? CardTypeEnum.AT24CXX : (type.equals(CARD_TYPE_AT88SC102) ? CardTypeEnum.AT88SC102 : (type.equals(CARD_TYPE_AT88SC1604) ? CardTypeEnum.AT88SC1604 : (type.equals(CARD_TYPE_AT88SC1608) ? CardTypeEnum.AT88SC1608 : null))))))));
    }

    public static String getJsCardType(CardTypeEnum type){
        String mtype = null;

        // Reverses getNativeCardType for the nine listed constants. Any other constant returns
        // null, and a null argument throws NullPointerException.
        switch (type) {
            case MAG_CARD:
                mtype = CARD_TYPE_MAGCARD;
                break;
            case AT24CXX:
                mtype = CARD_TYPE_AT24CXX;
                break;
            case AT88SC102:
                mtype = CARD_TYPE_AT88SC102;
                break;
            case AT88SC1604:
                mtype = CARD_TYPE_AT88SC1604;
                break;
            case AT88SC1608:
                mtype = CARD_TYPE_AT88SC1608;
                break;
            case CPUCARD:
                mtype = CARD_TYPE_CPUCARD;
                break;
            case SLE44X2:
                mtype = CARD_TYPE_SLE44X2;
                break;
            case SLE44X8:
                mtype = CARD_TYPE_SLE44X8;
                break;
            case M1CARD:
                mtype = CARD_TYPE_M1;
                break;
        }
        return mtype;
    }
}
