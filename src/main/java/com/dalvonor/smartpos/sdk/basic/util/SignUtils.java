/*
 * Computes an MD5 signature over request or response JSON by flattening it into a sorted key=value
 * string. The sign overloads for BLRequest, BLResponse and String parse their input into a
 * JSONObject and call sign(JSONObject). That method calls buildQueryString, strips tabs and line
 * breaks, logs each stage to both loggers and hashes the result to hex with md5Hex.
 * buildQueryString removes any "sign" entry from the object it receives, so a JSONObject passed to
 * sign(JSONObject) directly loses that entry.
 */
package com.dalvonor.smartpos.sdk.basic.util;

import android.text.TextUtils;

import com.dalvonor.smartpos.sdk.basic.log.AppLogger;
import com.dalvonor.smartpos.sdk.basic.log.SdkLogger;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLRequest;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLResponse;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签名加签工具类
 * <p>
 * 签名，加签
 */
public class SignUtils {


    /**
     * 请求报文取带签名
     *
     * @param request 发送请求报文
     * @return 签名
     */
    public static String sign(BLRequest request) {
        // Returns "" on a parse failure, unlike the response and string overloads, which return
        // null.
        String sign = "";
        try {
            JSONObject data = new JSONObject(request.parseString());
            sign = sign(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sign;
    }

    /**
     * @param response 返回报文通过报文内容进行sign，对返回报文签名做校验
     * @return 签名，报文内容为空或解析失败时为 null
     */
    public static String sign(BLResponse response) {
        String data = null;
        try {
            data = response.parseDataString();
            if (!TextUtils.isEmpty(data)) {
                return sign(new JSONObject(data));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param data request data
     * @return 签名，数据为空或解析失败时为 null
     */
    public static String sign(String data) {
        try {
            if (!TextUtils.isEmpty(data)) {
                return sign(new JSONObject(data));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * @param data JSONObject data
     * @return sign
     */
    public static String sign(JSONObject data) {
        String sign = "";
        if (data == null) {
            sign = "";
        } else {

            SdkLogger.getLogger("CLIENT_BIZ").info("Append before: %s", data.toString());
            AppLogger.getLogger("CLIENT_BIZ").info("Append before: %s", data.toString());

            String value = buildQueryString(data);

            SdkLogger.getLogger("CLIENT_BIZ").info("Append after: %s", value);
            AppLogger.getLogger("CLIENT_BIZ").info("Append after: %s", value);

            // Tabs, carriage returns and newlines are removed after flattening, so they are
            // dropped from values too: a value "a\nb" hashes as "ab".
            value = value.replaceAll("[\t\n\r]", "");

            SdkLogger.getLogger("CLIENT_BIZ").info("Append replace: %s", value);
            AppLogger.getLogger("CLIENT_BIZ").info("Append replace: %s", value);

            // getBytes() uses the platform default charset, UTF-8 on Android.
            sign = md5Hex(value.getBytes());
        }
        return sign;
    }

    /**
     * @param content content
     * @return byte[] md5
     */
    public static byte[] md5(byte[] content) {
        try {

            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(content);
            return md.digest();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when the MD5 algorithm is unavailable.
        return null;
    }

    /**
     * Build query string from request data.
     *
     * @return query string.
     */
    private static String buildQueryString(JSONObject jsonObject) {
        List<String> keys = new ArrayList<>();
        @SuppressWarnings("unchecked")
        Iterator<String> it2 = jsonObject.keys();
        while (it2.hasNext()) {
            String key = it2.next();
            if (!TextUtils.isEmpty(key)) {
                keys.add(key);
            }
        }
        //移除sign
        if (jsonObject.has("sign")) {
            // Keys were gathered before this removal, so "sign" stays in the list, but optString
            // then returns "" for it and it adds nothing. Nested calls remove "sign" from their
            // parsed copies too.
            jsonObject.remove("sign");
        }
        // Natural String order is case-sensitive, so uppercase keys sort before lowercase.
        // Example: {"b":2,"a":{"y":1,"x":"q"},"c":[1,{"k":"v"}]} flattens to
        // a={x=q&y=1}&b=2&c=[1,k=v].
        Collections.sort(keys);
        StringBuilder queryString = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            String value = null;
            String key = keys.get(i);
            // optString turns nested objects and arrays into their JSON text, which the prefix
            // checks below detect and flatten again.
            value = jsonObject.optString(key);

            try {
                // A value that is only whitespace skips the nested handling, but it is not empty,
                // so it is still appended as is.
                if (value != null && !"".equals(value.trim())) {
                    if (value.startsWith("[")) {
                        JSONArray array = new JSONArray(value);
                        String sub = "[";

                        for (int j = 0; j < array.length(); j++) {
                            if (j != 0) {
                                sub += ",";
                            }
                            // Objects inside arrays are flattened without braces, while other
                            // elements are appended in their string form, so [1,{"k":"v"}] becomes
                            // [1,k=v].
                            if (!(array.get(j) instanceof JSONObject)) {
                                //如果不是 JSONObject 就直接拼接
                                sub += array.get(j);
                            } else {
                                //如果是JSONObject，递归遍历参数
                                sub += buildQueryString((JSONObject) array.get(j));
                            }
                        }
                        value = sub + "]";
                    } else if (value.startsWith("{")) {
                        String sub = "{";
                        sub += buildQueryString(new JSONObject(value));
                        value = sub + "}";
                    }
                }
                // Empty values, including missing keys, add neither a pair nor a separator.
                if (!TextUtils.isEmpty(value)) {
                    if (queryString.length() > 0) {
                        queryString.append("&");
                    }
                    queryString.append(key).append("=").append(value);
                }
            } catch (JSONException e) {
                // A value that starts with [ or { but is not valid JSON throws, and only that key
                // is dropped from the string while the loop goes on.
                e.printStackTrace();
            }
        }
        return queryString.toString();
    }

    /**
     * @param content content
     * @return string
     */
    public static String md5Hex(byte[] content) {
        return HexUtils2.toHex(md5(content));
    }
}
