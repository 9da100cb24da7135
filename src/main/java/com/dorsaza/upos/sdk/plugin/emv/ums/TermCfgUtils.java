/*
 * Builds an EmvTermCfgEntity by trying each known key in its own try block, so one absent or
 * mistyped key never stops the rest from being read. The method is static and keeps no state, and
 * each call starts from a new entity.
 */
package com.dorsaza.upos.sdk.plugin.emv.ums;

import android.util.Base64;

import com.dorsaza.upos.sdk.emv.EmvTermCfgEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts the terminal configuration from its JS JSON form into EmvTermCfgEntity, in the same way
 * as AidParaUtils: each key is named after the entity property, byte arrays travel as base64,
 * single bytes as numbers and flags as booleans. Every key is optional; a missing or wrongly typed
 * key leaves that field at the entity's default.
 */
public class TermCfgUtils {

    public static EmvTermCfgEntity parseTermCfg(JSONObject termCfg) {
        // Any field whose key fails keeps whatever the EmvTermCfgEntity constructor sets.
        EmvTermCfgEntity entity = new EmvTermCfgEntity();
        try {
            // getBoolean also accepts the strings "true" and "false"; any other value throws
            // JSONException and is skipped.
            entity.setDefaultTDOL(termCfg.getBoolean("defaultTDOL"));
        } catch (JSONException e) {}
        try {
            // The int is narrowed to a byte by keeping its low 8 bits, so 300 becomes 44 and 200
            // becomes -56; no range check is made.
            entity.setEntryModeUsingMagStripe((byte) termCfg.getInt("entryModeUsingMagStripe"));
        } catch (JSONException e) {}
        try {
            // Only JSONException is caught; a value that is not valid base64 makes Base64.decode
            // throw IllegalArgumentException, which propagates to the caller.
            entity.setTermCap(Base64.decode(termCfg.getString("termCap"), Base64.DEFAULT));
        } catch (JSONException e) {}
        try {
            entity.setAdditionalTermCap(Base64.decode(termCfg.getString("additionalTermCap"), Base64.DEFAULT));
        } catch (JSONException e) {}
        try {
            entity.setIFDSerialNum(Base64.decode(termCfg.getString("IFDSerialNum"), Base64.DEFAULT));
        } catch (JSONException e) {}
        try {
            entity.setCountryCode(Base64.decode(termCfg.getString("countryCode"), Base64.DEFAULT));
        } catch (JSONException e) {}
        try {
            entity.setTermId(Base64.decode(termCfg.getString("termId"), Base64.DEFAULT));
        } catch (JSONException e) {}
        try {
            // Same byte narrowing as entryModeUsingMagStripe: only the low 8 bits of the number
            // survive.
            entity.setTermType((byte) termCfg.getInt("termType"));
        } catch (JSONException e) {}
        try {
            // The decoded bytes go to the entity as they are; their length is not checked here.
            entity.setCurCode(Base64.decode(termCfg.getString("curCode"), Base64.DEFAULT));
        } catch (JSONException e) {}
        try {
            entity.setPse(termCfg.getBoolean("pse"));
        } catch (JSONException e) {}
        try {
            entity.setCardHolderConfirm(termCfg.getBoolean("cardHolderConfirm"));
        } catch (JSONException e) {}
        try {
            // Key spelled preferedOrder, as the setter is; JSON must use this exact spelling, or
            // the field keeps its default.
            entity.setPreferedOrder(termCfg.getBoolean("preferedOrder"));
        } catch (JSONException e) {}
        try {
            entity.setPartialAID(termCfg.getBoolean("partialAID"));
        } catch (JSONException e) {}
        try {
            entity.setMulLanguage(termCfg.getBoolean("mulLanguage"));
        } catch (JSONException e) {}
        try {
            entity.setCommonCharset(termCfg.getBoolean("commonCharset"));
        } catch (JSONException e) {}
        // Key spelled ipKCVValidtionCheck, as the setter is; JSON must use this exact spelling, or
        // the field keeps its default.
        try {
            entity.setIpKCVValidtionCheck(termCfg.getBoolean("ipKCVValidtionCheck"));
        } catch (JSONException e) {}
        try {
            entity.setContainDefaultDDOL(termCfg.getBoolean("containDefaultDDOL"));
        } catch (JSONException e) {}
        try {
            entity.setCAPKFailOperAction(termCfg.getBoolean("CAPKFailOperAction"));
        } catch (JSONException e) {}
        try {
            entity.setCAPKChecksum(termCfg.getBoolean("CAPKChecksum"));
        } catch (JSONException e) {}
        try {
            entity.setBypassPIN(termCfg.getBoolean("bypassPIN"));
        } catch (JSONException e) {}
        try {
            entity.setGetDataForPINCounter(termCfg.getBoolean("getDataForPINCounter"));
        } catch (JSONException e) {}
        try {
            entity.setAmountBeforeCVM(termCfg.getBoolean("amountBeforeCVM"));
        } catch (JSONException e) {}
        try {
            entity.setLimitFloorCheck(termCfg.getBoolean("limitFloorCheck"));
        } catch (JSONException e) {}
        try {
            entity.setRandomTransSel(termCfg.getBoolean("randomTransSel"));
        } catch (JSONException e) {}
        try {
            entity.setVelocityCheck(termCfg.getBoolean("velocityCheck"));
        } catch (JSONException e) {}
        try {
            entity.setTransLog(termCfg.getBoolean("transLog"));
        } catch (JSONException e) {}
        try {
            entity.setExceptionFile(termCfg.getBoolean("exceptionFile"));
        } catch (JSONException e) {}
        try {
            entity.setTrmBaseOnAIP(termCfg.getBoolean("trmBaseOnAIP"));
        } catch (JSONException e) {}
        try {
            entity.setTerminalActionCode(termCfg.getBoolean("terminalActionCode"));
        } catch (JSONException e) {}
        try {
            entity.setDefActCodesAfter1stGenAC(termCfg.getBoolean("defActCodesAfter1stGenAC"));
        } catch (JSONException e) {}
        try {
            entity.setForceOnline(termCfg.getBoolean("forceOnline"));
        } catch (JSONException e) {}
        try {
            entity.setForceAccept(termCfg.getBoolean("forceAccept"));
        } catch (JSONException e) {}
        try {
            entity.setAdvices(termCfg.getBoolean("advices"));
        } catch (JSONException e) {}
        try {
            entity.setIISVoiceReferal(termCfg.getBoolean("IISVoiceReferal"));
        } catch (JSONException e) {}
        try {
            entity.setCardVoiceReferal(termCfg.getBoolean("cardVoiceReferal"));
        } catch (JSONException e) {}
        try {
            entity.setBatchDataCapture(termCfg.getBoolean("batchDataCapture"));
        } catch (JSONException e) {}
        try {
            entity.setAccountSelect(termCfg.getBoolean("accountSelect"));
        } catch (JSONException e) {}
        // Returned even when no key was read, giving an entity with only defaults; a null termCfg
        // throws NullPointerException at the first getBoolean, and it is not caught.
        return entity;
    }
}
