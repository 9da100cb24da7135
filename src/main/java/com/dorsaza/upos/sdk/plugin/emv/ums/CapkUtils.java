/*
 * Converts certificate-authority public key records between a JSON form and EmvCapkEntity, in both
 * directions. parseJsCapk reads each key independently, so a missing or mistyped field affects
 * only itself. genJsCapk writes the same key names back, Base64-encoding each byte-array field and
 * widening the one-byte indicators to unsigned ints, so the output of one can be read by the
 * other.
 */
package com.dorsaza.upos.sdk.plugin.emv.ums;

import android.util.Base64;

import com.dorsaza.upos.sdk.emv.EmvCapkEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class CapkUtils {

    /**
     * Builds a fresh entity from a JSON object. Absent integer fields keep the entity's defaults,
     * while absent byte-array fields are set to null explicitly.
     */
    public static EmvCapkEntity parseJsCapk(JSONObject capk) {
        EmvCapkEntity ec = new EmvCapkEntity();

        // 应用标识RID
        try {
            String rid_base64 = capk.getString("rid");
            // Only JSONException is caught, so the key must be present as a string before the
            // decode is reached.
            byte[] rid = Base64.decode(rid_base64, Base64.DEFAULT);
            ec.setRID(rid);
        } catch (JSONException e) {
            ec.setRID(null);
        }

        // CA公钥索引，可选
        try {
            // The cast keeps only the low eight bits, so 255 is stored as -1 and 256 as 0.
            // genJsCapk masks with 0xff to turn -1 back into 255.
            byte capkIndex = (byte) capk.getInt("capkIndex");
            ec.setCA_PKIndex(capkIndex);
        } catch (JSONException e) {
            // do nothing
        }

        // CA哈希算法标识，可选
        try {
            byte caHashAlgoIndicator = (byte) capk.getInt("caHashAlgoIndicator");
            ec.setCA_HashAlgoIndicator(caHashAlgoIndicator);
        } catch (JSONException e) {
            // do nothing
        }

        // CA公钥算法标识，可选
        try {
            byte caPkAlgoIndicator = (byte) capk.getInt("caPkAlgoIndicator");
            ec.setCA_PKAlgoIndicator(caPkAlgoIndicator);
        } catch (JSONException e) {
            // do nothing
        }

        // CA公钥模长度，可选
        try {
            // The stated length is stored as given and is not compared with the size of the
            // decoded capkModulus array.
            int lengthOfCapkModulus = capk.getInt("lengthOfCapkModulus");
            ec.setLengthOfCAPKModulus(lengthOfCapkModulus);
        } catch (JSONException e) {
            // do nothing
        }

        // CA公钥模，可选
        try {
            String capkModulus_base64 = capk.getString("capkModulus");
            byte[] capkModulus = Base64.decode(capkModulus_base64, Base64.DEFAULT);
            ec.setCAPKModulus(capkModulus);
        } catch (JSONException e) {
            ec.setCAPKModulus(null);
        }

        // CA公钥指数长度，可选
        try {
            int lengthOfCapkExponent = capk.getInt("lengthOfCapkExponent");
            ec.setLengthOfCAPKExponent(lengthOfCapkExponent);
        } catch (JSONException e) {
            // do nothing
        }

        // CA公钥指数，可选
        try {
            String capkExponent_base64 = capk.getString("capkExponent");
            byte[] capkExponent = Base64.decode(capkExponent_base64, Base64.DEFAULT);
            ec.setCAPKExponent(capkExponent);
        } catch (JSONException e) {
            ec.setCAPKExponent(null);
        }

        // 校验码，可选
        try {
            String checksumHash_base64 = capk.getString("checksumHash");
            byte[] checksumHash = Base64.decode(checksumHash_base64, Base64.DEFAULT);
            ec.setChecksumHash(checksumHash);
        } catch (JSONException e) {
            ec.setChecksumHash(null);
        }

        // CA公钥过期日期，可选
        try {
            String capkExpDate_base64 = capk.getString("capkExpDate");
            byte[] capkExpDate = Base64.decode(capkExpDate_base64, Base64.DEFAULT);
            ec.setCAPKExpDate(capkExpDate);
        } catch (JSONException e) {
            ec.setCAPKExpDate(null);
        }

        return ec;
    }

    /**
     * Null byte arrays are left out rather than written, while the five numeric fields (three
     * indicators and two lengths) are written every time.
     */
    public static JSONObject genJsCapk(EmvCapkEntity ec) {
        JSONObject capk = new JSONObject();

        try {
            byte[] rid = ec.getRID();
            if (rid != null) {
                String rid_base64 = Base64.encodeToString(rid, Base64.DEFAULT);
                capk.put("rid", rid_base64);
            }
            // Widening a byte to int sign-extends it, so -1 would stay -1 without the mask. With &
            // 0xff it becomes 255, the value parseJsCapk originally read.
            capk.put("capkIndex", ((int)ec.getCA_PKIndex()) & 0xff);
            capk.put("caHashAlgoIndicator", ((int)ec.getCA_HashAlgoIndicator()) & 0xff);
            capk.put("caPkAlgoIndicator", ((int)ec.getCA_PKAlgoIndicator()) & 0xff);
            int lengthOfCapkModulus = ec.getLengthOfCAPKModulus();
            capk.put("lengthOfCapkModulus", lengthOfCapkModulus);
            byte[] capkModulus = ec.getCAPKModulus();
            if (capkModulus != null) {
                String capkModulus_base64 = Base64.encodeToString(capkModulus, Base64.DEFAULT);
                capk.put("capkModulus", capkModulus_base64);
            }
            int lengthOfCapkExponent = ec.getLengthOfCAPKExponent();
            capk.put("lengthOfCapkExponent", lengthOfCapkExponent);
            byte[] capkExponent = ec.getCAPKExponent();
            if (capkExponent != null) {
                String capkExponent_base64 = Base64.encodeToString(capkExponent, Base64.DEFAULT);
                capk.put("capkExponent", capkExponent_base64);
            }
            byte[] checksumHash = ec.getChecksumHash();
            if (checksumHash != null) {
                String checksumHash_base64 = Base64.encodeToString(checksumHash, Base64.DEFAULT);
                capk.put("checksumHash", checksumHash_base64);
            }
            byte[] capkExpDate = ec.getCAPKExpDate();
            if (capkExpDate != null) {
                String capkExpDate_base64 = Base64.encodeToString(capkExpDate, Base64.DEFAULT);
                capk.put("capkExpDate", capkExpDate_base64);
            }
        } catch (JSONException e) {
            // A failure part way keeps the keys added so far, and that partial object is still
            // returned.
            e.printStackTrace();
        }

        return capk;
    }

}
