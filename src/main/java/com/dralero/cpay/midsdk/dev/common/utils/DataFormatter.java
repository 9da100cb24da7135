package com.dralero.cpay.midsdk.dev.common.utils;

import android.text.TextUtils;

public class DataFormatter {
    private static final String TAG = DataFormatter.class.getSimpleName();
    private static final PrivateLogger logger = PrivateLogger.getDefaultInstance();

    /**
     * Returns cardNo unchanged when it is empty or shorter than 12. Otherwise returns "0000" plus
     * the 12 digits before the last one (a 12-digit cardNo has only 11, padded left with "0").
     */
    public static String getPan(String cardNo) {
        StringBuilder str = new StringBuilder();
        if (TextUtils.isEmpty(cardNo) || cardNo.length() < 12) {
            logger.warn(TAG, "Get PAN failed, the cardNo is illegal");
        } else {
            int len = cardNo.length();
            if(cardNo == null){
                cardNo = "0000"+cardNo;
            }else{
                // For example, "6222021234567890" (16 digits) gives its substring(3, 15) =
                // "202123456789", which returns "0000202123456789".
                cardNo = "0000"+("0"+cardNo).substring(len - 12, len);
            }
        }
        return cardNo;
    }
}
