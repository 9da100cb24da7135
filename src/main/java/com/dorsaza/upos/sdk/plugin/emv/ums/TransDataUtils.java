/*
 * Translates a transaction request given as JSON into an EmvTransDataEntity. Two helpers map the
 * text codes for process flow and channel to their enums and return null for unknown codes.
 * parseJsTransData leaves the entity's own value untouched whenever such a mapping or a typed
 * field is missing. The serial, merchant and terminal identifiers get eight zero digits when
 * absent or empty.
 */
package com.dorsaza.upos.sdk.plugin.emv.ums;

import android.util.Log;

import com.dorsaza.upos.sdk.emv.EmvChannelTypeEnum;
import com.dorsaza.upos.sdk.emv.EmvTransDataEntity;
import com.dorsaza.upos.sdk.emv.EmvTransFlowEnum;

import org.json.JSONException;
import org.json.JSONObject;

public class TransDataUtils {

    /**
     * Matches are exact and case-sensitive, so "full" returns null.
     */
    public static EmvTransFlowEnum getNativeTransFlow(String type) {
        if (type.equals("FULL")) {
            return EmvTransFlowEnum.FULL;
        } else if (type.equals("SIMPLE")) {
            return EmvTransFlowEnum.SIMPLE;
        } else if (type.equals("QPASS")) {
            return EmvTransFlowEnum.QPASS;
        } else {
            return null;
        }
    }

    /**
     * Any other code, including the empty string produced when channelType is absent, yields null.
     */
    public static EmvChannelTypeEnum getNativeChannelType(String type) {
        if (type.equals("ICC")) {
            return EmvChannelTypeEnum.FROM_ICC;
        } else if (type.equals("PICC")) {
            return EmvChannelTypeEnum.FROM_PICC;
        } else {
            return null;
        }
    }

    public static EmvTransDataEntity parseJsTransData(JSONObject transData) {
        EmvTransDataEntity td = new EmvTransDataEntity();

        try {
            String procType = transData.getString("procType");
            EmvTransFlowEnum nativeProcType = TransDataUtils.getNativeTransFlow(procType);
            if (nativeProcType != null) {
                td.setProcType(nativeProcType);
            }
        } catch (JSONException e) {
        }

        // optString returns an empty string for a missing key, so this default also covers
        // absence. The amount, date, time and merchant-name fields get no default and may be set
        // to empty strings.
        String posSer = transData.optString("posSer");
        if (posSer.isEmpty()) {
            posSer = "00000000";
        }
        Log.d("TransDataUtils", "posSer" + posSer);
        td.setPosSer(posSer);

        String transAmt = transData.optString("transAmt");
        td.setTransAmt(transAmt);

        String cashbackAmt = transData.optString("cashbackAmt");
        td.setCashbackAmt(cashbackAmt);

        String transDate = transData.optString("transDate");
        td.setTransDate(transDate);

        String transTime = transData.optString("transTime");
        td.setTransTime(transTime);

        String merName = transData.optString("merName");
        td.setMerName(merName);

        String merId = transData.optString("merId");
        if(merId.isEmpty()){
            merId = "00000000";
        }
        td.setMerId(merId);

        String termId = transData.optString("termId");
        if(termId.isEmpty()){
            termId = "00000000";
        }
        td.setTermId(termId);

        try {
            // Only the low eight bits survive the cast, so 156 becomes -100 as a Java byte.
            byte transType = (byte)transData.getInt("transType");
            td.setB9C(transType);
        } catch (JSONException e) {
        }

        try {
            boolean isSupportEC = transData.getBoolean("isSupportEC");
            td.setSupportEC(isSupportEC);
        } catch (JSONException e) {
        }

        // Unlike the other booleans, this one defaults to true when absent instead of leaving the
        // entity unchanged.
        boolean isNeedPan = transData.optBoolean("isNeedPan", true);
        td.setNeedPan(isNeedPan);

        String channelType = transData.optString("channelType");
        EmvChannelTypeEnum nativeChannelType = TransDataUtils.getNativeChannelType(channelType);
        if (nativeChannelType != null) {
            td.setChannelType(nativeChannelType);
        }

        try {
            int masterKeyIndex = transData.getInt("masterKeyIndex");
            td.setmKeyIdx(masterKeyIndex);
        } catch (JSONException e) {
        }

        try {
            boolean isQpbocForceLine = transData.getBoolean("isQpbocForceLine");
            td.setQpbocForceLine(isQpbocForceLine);
        } catch (JSONException e) {
        }

        return td;
    }

}
