/*
 * Converts AID parameter records between a JSON object and EmvAidParaEntity in both directions.
 * parseJsAidPara reads each key in its own try block, decoding Base64 strings into byte arrays and
 * narrowing integers to single bytes. A missing or mistyped key therefore leaves only that one
 * field at the entity's initial value. genJsAidPara does the reverse, writing byte arrays as
 * Base64 only when they are non-null and writing byte fields as unsigned numbers from 0 to 255.
 * Both methods use the same thirty-two key names, so JSON produced by genJsAidPara can be fed back
 * into parseJsAidPara.
 */
package com.dorsaza.upos.sdk.plugin.emv.ums;

import android.util.Base64;

import com.dorsaza.upos.sdk.emv.EmvAidParaEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and keeps no state. The two methods share nothing but the key names
 * and the Base64.DEFAULT flag.
 */
public class AidParaUtils {

    /**
     * Always returns a new entity and never null. A field is set only when its key is present with
     * a usable type. Keys not read below are ignored.
     */
    public static EmvAidParaEntity parseJsAidPara(JSONObject aidParam) {
        EmvAidParaEntity entity = new EmvAidParaEntity();
        try {
            // getString throws JSONException when the key is absent, and the empty catch below
            // absorbs it so parsing moves on to the next field.
            String aid_base64 = aidParam.getString("aid");
            byte[] aid = Base64.decode(aid_base64, Base64.DEFAULT);
            entity.setAID(aid);
            // The AID length is taken from the decoded array, so a 7-byte AID sets AID_Length to 7
            // and the JSON needs no separate length key.
            entity.setAID_Length(aid.length);
        }catch (JSONException e) {}
        try {
            // The cast keeps only the low 8 bits. An input of 200 is stored as byte -56 and reads
            // back as 200 through genJsAidPara's & 0xFF, while 300 would be stored as 44.
            byte appSelIndicator = (byte) aidParam.getInt("appSelIndicator");
            entity.setAppSelIndicator(appSelIndicator);
        }catch (JSONException e) {}
        try {
            byte terminalPriority = (byte) aidParam.getInt("terminalPriority");
            entity.setTerminalPriority(terminalPriority);
        }catch (JSONException e) {}
        try {
            byte maxTargetDomestic = (byte) aidParam.getInt("maxTargetDomestic");
            entity.setMaxTargetDomestic(maxTargetDomestic);
        }catch (JSONException e) {}
        try {
            byte targetPercentageDomestic = (byte) aidParam.getInt("targetPercentageDomestic");
            entity.setTargetPercentageDomestic(targetPercentageDomestic);
        }catch (JSONException e) {}
        try {
            String tflDomestic_base64 = aidParam.getString("tflDomestic");
            // Array fields take the decoded bytes as they are, so whatever length the caller
            // encodes is what the entity receives.
            byte[] tflDomestic = Base64.decode(tflDomestic_base64, Base64.DEFAULT);
            entity.setTFL_Domestic(tflDomestic);
        }catch (JSONException e) {}
        try {
            String thresholdValueDomestic_base64 = aidParam.getString("thresholdValueDomestic");
            byte[] thresholdValueDomestic = Base64.decode(thresholdValueDomestic_base64, Base64.DEFAULT);
            entity.setThresholdValueDomestic(thresholdValueDomestic);
        }catch (JSONException e) {}
        try {
            byte maxTargetPercentageInt = (byte) aidParam.getInt("maxTargetPercentageInt");
            entity.setMaxTargetPercentageInt(maxTargetPercentageInt);
        }catch (JSONException e) {}
        try {
            byte targetPercentageInt = (byte) aidParam.getInt("targetPercentageInt");
            entity.setTargetPercentageInt(targetPercentageInt);
        }catch (JSONException e) {}
        try {
            String tflInternational_base64 = aidParam.getString("tflInternational");
            byte[] tflInternational = Base64.decode(tflInternational_base64, Base64.DEFAULT);
            entity.setTFL_International(tflInternational);
        }catch (JSONException e) {}
        try {
            String thresholdValueInt_base64 = aidParam.getString("thresholdValueInt");
            byte[] thresholdValueInt = Base64.decode(thresholdValueInt_base64, Base64.DEFAULT);
            entity.setThresholdValueInt(thresholdValueInt);
        }catch (JSONException e) {}
        try {
            String termAppVer_base64 = aidParam.getString("termAppVer");
            byte[] termAppVer = Base64.decode(termAppVer_base64, Base64.DEFAULT);
            entity.setTermAppVer(termAppVer);
        }catch (JSONException e) {}
        try {
            String merCateCode_base64 = aidParam.getString("merCateCode");
            byte[] merCateCode = Base64.decode(merCateCode_base64, Base64.DEFAULT);
            entity.setMerCateCode(merCateCode);
        }catch (JSONException e) {}
        try {
            byte transCateCode = (byte) aidParam.getInt("transCateCode");
            entity.setTransCateCode(transCateCode);
        }catch (JSONException e) {}
        try {
            String trnCurrencyCode_base64 = aidParam.getString("trnCurrencyCode");
            byte[] trnCurrencyCode = Base64.decode(trnCurrencyCode_base64, Base64.DEFAULT);
            entity.setTrnCurrencyCode(trnCurrencyCode);
        }catch (JSONException e) {}
        try {
            String termCountryCode_base64 = aidParam.getString("termCountryCode");
            byte[] termCountryCode = Base64.decode(termCountryCode_base64, Base64.DEFAULT);
            entity.setTermCountryCode(termCountryCode);
        }catch (JSONException e) {}
        try {
            String tacDefault_base64 = aidParam.getString("tacDefault");
            byte[] tacDefault = Base64.decode(tacDefault_base64, Base64.DEFAULT);
            entity.setTAC_Default(tacDefault);
        }catch (JSONException e) {}
        try {
            String tacDenial_base64 = aidParam.getString("tacDenial");
            byte[] tacDenial = Base64.decode(tacDenial_base64, Base64.DEFAULT);
            entity.setTAC_Denial(tacDenial);
        }catch (JSONException e) {}
        try {
            String tacOnline_base64 = aidParam.getString("tacOnline");
            byte[] tacOnline = Base64.decode(tacOnline_base64, Base64.DEFAULT);
            entity.setTAC_Online(tacOnline);
        }catch (JSONException e) {}
        try {
            String ddol_base64 = aidParam.getString("ddol");
            byte[] ddol = Base64.decode(ddol_base64, Base64.DEFAULT);
            entity.setDDOL(ddol);
            // DDOL_Length gets the decoded length narrowed to a byte, while TDOL_Length below
            // takes the int length. For example, a 3-byte DDOL sets 3 in both forms.
            entity.setDDOL_Length((byte) ddol.length);
        }catch (JSONException e) {}
        try {
            String tdol_base64 = aidParam.getString("tdol");
            byte[] tdol = Base64.decode(tdol_base64, Base64.DEFAULT);
            entity.setTDOL(tdol);
            entity.setTDOL_Length(tdol.length);
        }catch (JSONException e) {}
        try {
            byte trnCurrencyExp = (byte) aidParam.getInt("trnCurrencyExp");
            entity.setTrnCurrencyExp(trnCurrencyExp);
        }catch (JSONException e) {}
        try {
            String ecTfl_base64 = aidParam.getString("ecTfl");
            byte[] ecTfl = Base64.decode(ecTfl_base64, Base64.DEFAULT);
            entity.setEC_TFL(ecTfl);
        }catch (JSONException e) {}
        try {
            byte termType = (byte) aidParam.getInt("termType");
            entity.setTermType(termType);
        }catch (JSONException e) {}
        try {
            String termCap_base64 = aidParam.getString("termCap");
            byte[] termCap = Base64.decode(termCap_base64, Base64.DEFAULT);
            entity.setTermCap(termCap);
        }catch (JSONException e) {}
        try {
            String addTermCap_base64 = aidParam.getString("addTermCap");
            byte[] addTermCap = Base64.decode(addTermCap_base64, Base64.DEFAULT);
            entity.setAddTermCap(addTermCap);
        }catch (JSONException e) {}
        try {
            String rfOfflineLimit_base64 = aidParam.getString("rfOfflineLimit");
            byte[] rfOfflineLimit = Base64.decode(rfOfflineLimit_base64, Base64.DEFAULT);
            entity.setRFOfflineLimit(rfOfflineLimit);
        }catch (JSONException e) {}
        try {
            String rfTransLimit_base64 = aidParam.getString("rfTransLimit");
            byte[] rfTransLimit = Base64.decode(rfTransLimit_base64, Base64.DEFAULT);
            entity.setRFTransLimit(rfTransLimit);
        }catch (JSONException e) {}
        try {
            String rfCvmLimit_base64 = aidParam.getString("rfCvmLimit");
            byte[] rfCvmLimit = Base64.decode(rfCvmLimit_base64, Base64.DEFAULT);
            entity.setRFCVMLimit(rfCvmLimit);
        }catch (JSONException e) {}
        try {
            String transProp_base64 = aidParam.getString("transProp");
            byte[] transProp = Base64.decode(transProp_base64, Base64.DEFAULT);
            entity.setTransProp(transProp);
        }catch (JSONException e) {}
        try {
            // In JSON, statusCheck is a boolean. It is stored as byte 1 for true and 0 for false,
            // the only two values genJsAidPara maps back.
            boolean statusCheck = aidParam.getBoolean("statusCheck");
            byte check;
            if(statusCheck){
                check = 1;
            }else{
                check = 0;
            }
            entity.setStatusCheck(check);
        }catch (JSONException e) {}
        try {
            String acquirerID_base64 = aidParam.getString("acquirerID");
            byte[] acquirerID = Base64.decode(acquirerID_base64, Base64.DEFAULT);
            entity.setAcquirerID(acquirerID);
        }catch (JSONException e) {}
        // Fields whose keys were absent or failed to parse keep whatever value a freshly
        // constructed EmvAidParaEntity holds.
        return entity;
    }

    /**
     * Builds a fresh JSONObject. Scalar byte fields are always written, but array fields only when
     * non-null. So an entity parsed from sparse JSON produces every scalar key but only the array
     * keys that were present.
     */
    public static JSONObject genJsAidPara(EmvAidParaEntity entity){
        JSONObject aidPara = new JSONObject();
        try{
            // Only the AID bytes are written, not AID_Length, because parseJsAidPara recomputes
            // the length from the decoded array.
            byte[] aid = entity.getAID();
            if(aid != null){
                // Base64.DEFAULT wraps long output and ends it with a newline, so callers
                // comparing these strings must allow for the trailing line break.
                String aid_base64 = Base64.encodeToString(aid, Base64.DEFAULT);
                aidPara.put("aid", aid_base64);
            }

            // & 0xFF turns the signed byte into the range 0 to 255, so byte -1 is written as 255.
            // This is the same range the parser's byte cast keeps.
            aidPara.put("appSelIndicator", entity.getAppSelIndicator() & 0xFF);
            byte terminalPriority = entity.getTerminalPriority();
            aidPara.put("terminalPriority", terminalPriority & 0xFF);
            aidPara.put("maxTargetDomestic", entity.getMaxTargetDomestic() & 0xFF);
            byte targetPercentageDomestic = entity.getTargetPercentageDomestic();
            aidPara.put("targetPercentageDomestic", targetPercentageDomestic & 0xFF);

            byte[] tflDomestic = entity.getTFL_Domestic();
            if(tflDomestic != null){
                String tflDomestic_base64 = Base64.encodeToString(tflDomestic, Base64.DEFAULT);
                aidPara.put("tflDomestic", tflDomestic_base64);
            }

            byte[] thresholdValueDomestic = entity.getThresholdValueDomestic();
            if(thresholdValueDomestic != null){
                String thresholdValueDomestic_base64 = Base64.encodeToString(thresholdValueDomestic, Base64.DEFAULT);
                aidPara.put("thresholdValueDomestic", thresholdValueDomestic_base64);
            }

            byte maxTargetPercentageInt = entity.getMaxTargetPercentageInt();
            aidPara.put("maxTargetPercentageInt", maxTargetPercentageInt & 0xFF);

            byte targetPercentageInt = entity.getTargetPercentageInt();
            aidPara.put("targetPercentageInt", targetPercentageInt & 0xFF);

            byte[] tflInternational = entity.getTFL_International();
            if(tflInternational != null){
                String tflInternational_base64 = Base64.encodeToString(tflInternational, Base64.DEFAULT);
                aidPara.put("tflInternational", tflInternational_base64);
            }

            byte[] thresholdValueInt = entity.getThresholdValueInt();
            if(thresholdValueInt != null){
                String thresholdValueInt_base64 = Base64.encodeToString(thresholdValueInt, Base64.DEFAULT);
                aidPara.put("thresholdValueInt", thresholdValueInt_base64);
            }

            byte[] termAppVer = entity.getTermAppVer();
            if(termAppVer != null){
                String termAppVer_base64 = Base64.encodeToString(termAppVer, Base64.DEFAULT);
                aidPara.put("termAppVer", termAppVer_base64);
            }

            byte[] merCateCode = entity.getMerCateCode();
            if(merCateCode != null){
                String merCateCode_base64 = Base64.encodeToString(merCateCode, Base64.DEFAULT);
                aidPara.put("merCateCode", merCateCode_base64);
            }

            byte transCateCode = entity.getTransCateCode();
            aidPara.put("transCateCode", transCateCode & 0xFF);

            byte[] trnCurrencyCode = entity.getTrnCurrencyCode();
            if(trnCurrencyCode != null){
                String trnCurrencyCode_base64 = Base64.encodeToString(trnCurrencyCode, Base64.DEFAULT);
                aidPara.put("trnCurrencyCode", trnCurrencyCode_base64);
            }

            byte[] termCountryCode = entity.getTermCountryCode();
            if(termCountryCode != null){
                String termCountryCode_base64 = Base64.encodeToString(termCountryCode, Base64.DEFAULT);
                aidPara.put("termCountryCode", termCountryCode_base64);
            }

            byte[] tacDefault = entity.getTAC_Default();
            if(tacDefault != null){
                String tacDefault_base64 = Base64.encodeToString(tacDefault, Base64.DEFAULT);
                aidPara.put("tacDefault", tacDefault_base64);
            }

            byte[] tacDenial = entity.getTAC_Denial();
            if(tacDenial != null){
                String tacDenial_base64 = Base64.encodeToString(tacDenial, Base64.DEFAULT);
                aidPara.put("tacDenial", tacDenial_base64);
            }

            byte[] tacOnline = entity.getTAC_Online();
            if(tacOnline != null){
                String tacOnline_base64 = Base64.encodeToString(tacOnline, Base64.DEFAULT);
                aidPara.put("tacOnline", tacOnline_base64);
            }

            // As with aid, DDOL and TDOL go out without their length fields, since parseJsAidPara
            // derives both lengths from the decoded arrays.
            byte[] ddol = entity.getDDOL();
            if(ddol != null){
                String ddol_base64 = Base64.encodeToString(ddol, Base64.DEFAULT);
                aidPara.put("ddol", ddol_base64);
            }

            byte[] tdol = entity.getTDOL();
            if(tdol != null){
                String tdol_base64 = Base64.encodeToString(tdol, Base64.DEFAULT);
                aidPara.put("tdol", tdol_base64);
            }

            byte trnCurrencyExp = entity.getTrnCurrencyExp();
            aidPara.put("trnCurrencyExp", trnCurrencyExp & 0xFF);

            byte[] ecTfl = entity.getEC_TFL();
            if(ecTfl != null){
                String ecTfl_base64 = Base64.encodeToString(ecTfl, Base64.DEFAULT);
                aidPara.put("ecTfl", ecTfl_base64);
            }

            byte termType = entity.getTermType();
            aidPara.put("termType", termType & 0xFF);

            byte[] termCap = entity.getTermCap();
            if(termCap != null){
                String termCap_base64 = Base64.encodeToString(termCap, Base64.DEFAULT);
                aidPara.put("termCap", termCap_base64);
            }

            byte[] addTermCap = entity.getAddTermCap();
            if(addTermCap != null){
                String addTermCap_base64 = Base64.encodeToString(addTermCap, Base64.DEFAULT);
                aidPara.put("addTermCap", addTermCap_base64);
            }

            byte[] rfOfflineLimit = entity.getRFOfflineLimit();
            if(rfOfflineLimit != null){
                String rfOfflineLimit_base64 = Base64.encodeToString(rfOfflineLimit, Base64.DEFAULT);
                aidPara.put("rfOfflineLimit", rfOfflineLimit_base64);
            }

            byte[] rfTransLimit = entity.getRFTransLimit();
            if(rfTransLimit != null){
                String rfTransLimit_base64 = Base64.encodeToString(rfTransLimit, Base64.DEFAULT);
                aidPara.put("rfTransLimit", rfTransLimit_base64);
            }

            byte[] rfCvmLimit = entity.getRFCVMLimit();
            if(rfCvmLimit != null){
                String rfCvmLimit_base64 = Base64.encodeToString(rfCvmLimit, Base64.DEFAULT);
                aidPara.put("rfCvmLimit", rfCvmLimit_base64);
            }

            byte[] transProp = entity.getTransProp();
            if(transProp != null){
                String transProp_base64 = Base64.encodeToString(transProp, Base64.DEFAULT);
                aidPara.put("transProp", transProp_base64);
            }

            byte statusCheck = entity.getStatusCheck();
            // Only 1 and 0 are mapped. Any other stored value leaves statusCheck out of the
            // object, and parseJsAidPara then keeps the entity's initial value for it.
            if(statusCheck == 1){
                aidPara.put("statusCheck", true);
            }else if(statusCheck == 0){
                aidPara.put("statusCheck", false);
            }

            byte[] acquirerID = entity.getAcquirerID();
            if(acquirerID != null){
                String acquirerID_base64 = Base64.encodeToString(acquirerID, Base64.DEFAULT);
                aidPara.put("acquirerID", acquirerID_base64);
            }

        }catch (JSONException e){
            e.printStackTrace();
        }

        return aidPara;
    }
}
