/*
 * Turns business-layer BLResponse objects and plain code/message pairs into one JSON string shape,
 * {"code","msg","data"}, built by buildJsonResponse (buildResponse builds the same shape on a
 * JsonMap). The server formatters first serialize the BLResponse with JsonSerializer and reparse
 * it as a JSONObject to read responseCode, responseMsg and data. Most public formatters also write
 * the result to both the SDK and app loggers under the SDK_RESPONSE tag;
 * formatServerResponseWithOrder, buildJsonResponse and buildResponse do not log.
 */
package com.dalvonor.smartpos.sdk.core.base.model.code;

import android.text.TextUtils;

import com.dalvonor.smartpos.sdk.basic.log.AppLogger;
import com.dalvonor.smartpos.sdk.basic.log.SdkLogger;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLResponse;
import com.dalvonor.smartpos.sdk.library.json.JsonMap;
import com.dalvonor.smartpos.sdk.library.json.JsonSerializer;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseBuilder {
    /**
     * 格式化前置服务器返回并输出日志
     */
    public static String formatServerResponse(BLResponse bl) {
        String res = "";
        if (bl != null) {
            try {
                //获取bl中的交易数据
                JsonSerializer serializer = new JsonSerializer();
                String json = serializer.toJson(bl, BLResponse.class);
                JSONObject jsonObject = new JSONObject(json);
                JSONObject data = jsonObject.optJSONObject("data");
                //code,msg,{data},
                res = buildJsonResponse(ResultCode.SDK_00.getCode(), ResultCode.SDK_00.getMessage(), data);
                //SDK返回日志输出
                String temp = "SDK前置服务器返回： \n" + res;
                SdkLogger.getLogger("SDK_RESPONSE").logObject(temp);
                AppLogger.getLogger("SDK_RESPONSE").logObject(temp);
            } catch (JSONException je) {
                je.printStackTrace();
            }
        }
        return res;
    }

    /**
     * 格式化返回SDK,{data},
     */
    public static String formatServerResponseWithOrder(BLResponse bl, String orderId) {
        String res = "";
        try {
            if (bl != null) {
                //获取bl中的交易数据
                JsonSerializer serializer = new JsonSerializer();
                String json = serializer.toJson(bl, BLResponse.class);
                JSONObject jsonObject = new JSONObject(json);

                String code = jsonObject.optString("responseCode");
                String msg = jsonObject.optString("responseMsg");


                JSONObject data = jsonObject.optJSONObject("data");
                // remove returns the old value, so the server id is read and dropped in one step;
                // an absent key gives null and skips the transId copy.
                String transId = (String) data.remove("orderId");
                boolean hasUpdate = false;
                if (!TextUtils.isEmpty(transId)) {
                    data.put("transId", transId);
                    hasUpdate = true;
                }

                //修正orderId
                if (!TextUtils.isEmpty(orderId)) {
                    data.put("orderId", orderId);
                    hasUpdate = true;
                }

                if (hasUpdate) {
                    jsonObject.put("data", data);
                }

                //code,msg,{data},
                if ("00".equals(code)) {
                    res = buildJsonResponse(ResultCode.SDK_00.getCode(), ResultCode.SDK_00.getMessage(), data);
                } else {
                    res = buildJsonResponse(code, msg, data);
                }


            }
        } catch (JSONException je) {
            je.printStackTrace();
            res = null;
        }

        return res;
    }

    /**
     * 格式化返回SDK,请求
     */
    public static String formatClientResponse(String code, String msg) {
        String res = buildJsonResponse(code, msg, null);
        //SDK返回日志输出
        String temp = "SDK客户端返回： \n" + res;
        SdkLogger.getLogger("SDK_RESPONSE").logObject(temp);
        AppLogger.getLogger("SDK_RESPONSE").logObject(temp);
        return res;
    }


    /**
     * 格式化返回SDK,前置服务器返回,请求
     */
    public static String formatClientResponseWithData(String code, String msg, JSONObject data) {
        String res = buildJsonResponse(code, msg, data);
        //SDK返回日志输出
        String temp = "SDK客户端返回： \n" + res;
        SdkLogger.getLogger("SDK_RESPONSE").logObject(temp);
        AppLogger.getLogger("SDK_RESPONSE").logObject(temp);
        return res;
    }


    /**
     * Formats server response with its own code, msg and data.
     *
     * @param bl base response
     * @return formatted response
     */
    public static String formatRawServerResponse(BLResponse bl) {
        String res = "";
        if (bl != null) {
            try {
                //获取bl中的交易数据
                JsonSerializer serializer = new JsonSerializer();
                String json = serializer.toJson(bl, BLResponse.class);
                JSONObject jsonObject = new JSONObject(json);
                String code = jsonObject.optString("responseCode");
                String msg = jsonObject.optString("responseMsg");
                JSONObject data = jsonObject.optJSONObject("data");
                res = buildJsonResponse(code, msg, data);
                //SDK返回日志输出
                String temp = "SDK前置服务器返回： \n" + res;
                SdkLogger.getLogger("SDK_RESPONSE").logObject(temp);
                AppLogger.getLogger("SDK_RESPONSE").logObject(temp);
            } catch (JSONException je) {
                je.printStackTrace();
            }
        }
        return res;
    }

    /**
     * 响应码转换为Json格式.
     *
     * @param code    响应码
     * @param message 返回信息
     * @param data    返回数据-Json格式
     * @return json格式,
     */
    public static String buildJsonResponse(String code, String message, JSONObject data) {
        JSONObject result = new JSONObject();
        try {
            result.put("code", code);
            result.put("msg", message);
            if (data != null) {
                result.put("data", data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    /**
     * 响应码转换为Json格式.
     *
     * @param code    响应码
     * @param message 返回信息
     * @param data    返回数据-Json格式
     * @return json格式
     */
    public static String buildResponse(String code, String message, JsonMap data) {
        JsonMap result = new JsonMap();
        try {
            result.put("code", code);
            result.put("msg", message);
            if (data != null) {
                result.put("data", data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    /**
     * Builds and logs exactly as formatClientResponseWithData does.
     */
    public static String formatClientErrorWithData(String code, String msg, JSONObject data) {
        String res = buildJsonResponse(code, msg, data);
        //SDK返回日志输出
        String temp = "SDK客户端返回： \n" + res;
        SdkLogger.getLogger("SDK_RESPONSE").logObject(temp);
        AppLogger.getLogger("SDK_RESPONSE").logObject(temp);
        return res;
    }

    /**
     * Builds and logs exactly as formatClientResponse does, with no data key.
     */
    public static String formatClientError(String code, String msg) {
        String res = buildJsonResponse(code, msg, null);
        //SDK返回日志输出
        String temp = "SDK客户端返回： \n" + res;
        SdkLogger.getLogger("SDK_RESPONSE").logObject(temp);
        AppLogger.getLogger("SDK_RESPONSE").logObject(temp);
        return res;
    }

}
