/*
 * Prepares transaction results for SDK callers, handing JSON assembly and logging to
 * ResponseBuilder. formatResponse picks a formatter from the runtime type of the BLResponse's
 * data: known card-payment, card-query and scan results go through the orderId rewrite, anything
 * else keeps the server's raw code and message. Card results lose their icTransData before output.
 * toTransactionJson applies the same icTransData removal and id swap but returns only the data
 * object, while the two device methods wrap vendor device results in the same code/msg/data shape.
 */
package com.dalvonor.smartpos.sdk.core.base.model.code;

import android.text.TextUtils;

import com.dalvonor.smartpos.porting.SPOSException;
import com.dalvonor.smartpos.sdk.basic.log.AppLogger;
import com.dalvonor.smartpos.sdk.basic.log.SdkLogger;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLResponse;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResCPConsumeMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResCPPreAuthCompleteMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResCPPreAuthCompleteVoidMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResCPPreAuthMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResCPPreAuthVoidMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResCPQueryMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResCPRefundMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResCPVoidMsg;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.http.response.ResScanCancelMsg;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.http.response.ResScanConsumeMsg;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.http.response.ResScanQueryMsg;
import com.dalvonor.smartpos.sdk.library.json.JsonSerializer;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseFormatter {

    /**
     * 格式化返回
     *
     * @param bl      业务层返回
     * @param orderId 订单号
     * @return json
     */
    public static String formatResponse(BLResponse bl, String orderId) {


        String response = null;

        if (bl == null) {
            return null;
        }

        // The instanceof chain is checked in order, so a data type matching none of these branches
        // falls through to the raw formatter at the end.
        if (bl.data instanceof ResCPConsumeMsg) {
            ((ResCPConsumeMsg) (bl.data)).icTransData = null;
            response = ResponseBuilder.formatServerResponseWithOrder(bl, orderId);
        } else if (bl.data instanceof ResCPRefundMsg) {
            ((ResCPRefundMsg) (bl.data)).icTransData = null;
            response = ResponseBuilder.formatServerResponseWithOrder(bl, orderId);
        } else if (bl.data instanceof ResCPVoidMsg) {
            ((ResCPVoidMsg) (bl.data)).icTransData = null;
            response = ResponseBuilder.formatServerResponseWithOrder(bl, orderId);
        } else if (bl.data instanceof ResCPQueryMsg) {
            response = ResponseBuilder.formatServerResponseWithOrder(bl, orderId);
        } else if (bl.data instanceof ResScanConsumeMsg ||
                bl.data instanceof ResScanCancelMsg ||
                bl.data instanceof ResScanQueryMsg) {
            response = ResponseBuilder.formatServerResponseWithOrder(bl, orderId);
        } else if (bl.data instanceof ResCPPreAuthMsg) {
            ((ResCPPreAuthMsg) (bl.data)).icTransData = null;
            response = ResponseBuilder.formatServerResponseWithOrder(bl, orderId);
        } else if (bl.data instanceof ResCPPreAuthCompleteMsg) {
            ((ResCPPreAuthCompleteMsg) (bl.data)).icTransData = null;
            response = ResponseBuilder.formatServerResponseWithOrder(bl, orderId);
        } else if (bl.data instanceof ResCPPreAuthVoidMsg) {
            ((ResCPPreAuthVoidMsg) (bl.data)).icTransData = null;
            response = ResponseBuilder.formatServerResponseWithOrder(bl, orderId);
        } else if (bl.data instanceof ResCPPreAuthCompleteVoidMsg) {
            ((ResCPPreAuthCompleteVoidMsg) (bl.data)).icTransData = null;
            response = ResponseBuilder.formatServerResponseWithOrder(bl, orderId);
        } else {
            // Unrecognised data types skip both the orderId rewrite and the "00" mapping, keeping
            // the server's code and message as they are.
            response = ResponseBuilder.formatRawServerResponse(bl);
        }
        return response;
    }

    /**
     * 格式化SPOSException,返回
     *
     * @param e 设备异常
     */
    public static String formatDeviceError(SPOSException e) {
        String res = "";
        if (e != null) {
            String code = "SDK_DEVICE_" + e.resCode;
            String msg = "SDK底层设备--" + e.resMsg;
            res = ResponseBuilder.buildJsonResponse(code, msg, null);
            //SDK返回日志输出
            String temp = "设备厂商返回： \n" + res;
            SdkLogger.getLogger("SDK_RESPONSE").logObject(temp);
            AppLogger.getLogger("SDK_RESPONSE").logObject(temp);
        }

        return res;
    }

    /**
     * 格式化返回
     *
     * @param code 响应码
     * @param msg  返回信息
     * @param data 返回数据
     */
    public static String formatDeviceResponse(String code, String msg, JSONObject data) {
        String res = ResponseBuilder.buildJsonResponse(code, msg, data);
        //SDK返回日志输出
        String temp = "设备厂商返回： \n" + res;
        SdkLogger.getLogger("SDK_RESPONSE").logObject(temp);
        AppLogger.getLogger("SDK_RESPONSE").logObject(temp);
        return res;
    }

    /**
     * 生成交易数据
     *
     * @param bl      业务数据
     * @param orderId 订单号
     * @return 交易数据
     */
    public static JSONObject toTransactionJson(BLResponse bl, String orderId) {
        JSONObject res = null;
        if (bl != null) {
            try {
                JsonSerializer serializer = new JsonSerializer();

                String json = serializer.toJson(bl, BLResponse.class);
                JSONObject jsonObject = new JSONObject(json);
                JSONObject data = jsonObject.optJSONObject("data");
                if (data == null) {
                    return null;
                }

                // Only the seven card types below have the key removed; card query, scan and any
                // other data keep every serialized key.
                if (bl.data instanceof ResCPConsumeMsg) {
                    data.remove("icTransData");
                } else if (bl.data instanceof ResCPRefundMsg) {
                    data.remove("icTransData");
                } else if (bl.data instanceof ResCPVoidMsg) {
                    data.remove("icTransData");
                } else if (bl.data instanceof ResCPPreAuthMsg) {
                    data.remove("icTransData");
                } else if (bl.data instanceof ResCPPreAuthCompleteMsg) {
                    data.remove("icTransData");
                } else if (bl.data instanceof ResCPPreAuthVoidMsg) {
                    data.remove("icTransData");
                } else if (bl.data instanceof ResCPPreAuthCompleteVoidMsg) {
                    data.remove("icTransData");
                }

                // Same id swap as formatServerResponseWithOrder: {"orderId":"A1"} with orderId
                // "B2" ends as {"transId":"A1","orderId":"B2"}.
                String transId = (String) data.remove("orderId");
                if (!TextUtils.isEmpty(transId)) {
                    data.put("transId", transId);
                }

                if (!TextUtils.isEmpty(orderId)) {
                    data.put("orderId", orderId);
                }

                res = data;

            } catch (JSONException je) {
                je.printStackTrace();
            }
        }
        return res;
    }
}
