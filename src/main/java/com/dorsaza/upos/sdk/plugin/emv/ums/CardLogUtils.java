/*
 * Flattens one EmvCardLogEntity card log record into a JSON object, mostly one key per entity
 * property under a matching name. Each value is written next to its existence flag. Only the raw
 * TLV bytes are Base64-encoded; every other value passes through as a string or boolean.
 */
package com.dorsaza.upos.sdk.plugin.emv.ums;

import android.util.Base64;

import com.dorsaza.upos.sdk.emv.EmvCardLogEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class CardLogUtils {

    /**
     * Values are copied whether or not their flag is set; the flag is what tells the reader
     * whether the paired value applies.
     */
    public static JSONObject genJsCardLog(EmvCardLogEntity ecle) {
        JSONObject cardLog = new JSONObject();

        try {
            boolean isAmtExist = ecle.isAmtExist();
            cardLog.put("isAmtExist", isAmtExist);
            String amt = ecle.getAmt();
            // Passing a null String to JSONObject.put removes the key, so null values simply do
            // not appear in the output.
            cardLog.put("amt", amt);
            boolean isOtherAmtExist = ecle.isOtherAmtExist();
            cardLog.put("isOtherAmtExist", isOtherAmtExist);
            String otherAmt = ecle.getOtherAmt();
            cardLog.put("otherAmt", otherAmt);
            boolean isDateExist = ecle.isDateExist();
            cardLog.put("isDateExist", isDateExist);
            String transDate = ecle.getTransDate();
            cardLog.put("transDate", transDate);
            boolean isTimeExist = ecle.isTimeExist();
            cardLog.put("isTimeExist", isTimeExist);
            String transTime = ecle.getTransTime();
            cardLog.put("transTime", transTime);
            boolean isCntCodeExist = ecle.isCntCodeExist();
            cardLog.put("isCntCodeExist", isCntCodeExist);
            String cntCode = ecle.getCntCode();
            cardLog.put("cntCode", cntCode);
            boolean isCurExist = ecle.isCurExist();
            cardLog.put("isCurExist", isCurExist);
            String curCode = ecle.getCurCode();
            cardLog.put("curCode", curCode);
            boolean isAtcExist = ecle.isAtcExist();
            cardLog.put("isAtcExist", isAtcExist);
            String atc = ecle.getAtc();
            cardLog.put("atc", atc);
            // This flag pairs with serveType below, not with a key of its own name.
            boolean is9Cexist = ecle.isIs9Cexist();
            cardLog.put("is9Cexist", is9Cexist);
            String serveType = ecle.getServeType();
            cardLog.put("serveType", serveType);
            boolean isMerNameExist = ecle.isMerNameExist();
            cardLog.put("isMerNameExist", isMerNameExist);
            String merName = ecle.getMerName();
            cardLog.put("merName", merName);
            byte[] tlv = ecle.getTlv();
            String tlv_base64 = Base64.encodeToString(tlv, Base64.DEFAULT);
            cardLog.put("tlv", tlv_base64);
        } catch (JSONException e) {
            // On failure the keys written so far are kept and the partial object is returned.
            e.printStackTrace();
        }

        return cardLog;
    }

}
