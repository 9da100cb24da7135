/*
 * Queries the front server for a page of the merchant's transaction records within a time range
 * and reports the result through the inherited payment callback. start() calls sendRequest(),
 * which builds the request from the TransDetail given to the constructor and runs it through
 * RequestHandler. On success, formatResponse() renames orderId to transId in each entry of
 * data.orders and wraps the data with SDK_00. On any error, the server's raw response is passed on
 * as a failure.
 */
package com.dalvonor.smartpos.sdk.core.payment.other.device;

import android.content.Context;
import android.text.TextUtils;

import com.dalvonor.smartpos.sdk.api.BillPaymentCallback;
import com.dalvonor.smartpos.sdk.basic.a.http.BaseHttpRequest.Callback2;
import com.dalvonor.smartpos.sdk.basic.a.http.RequestHandler;
import com.dalvonor.smartpos.sdk.basic.log.AppLogger;
import com.dalvonor.smartpos.sdk.basic.log.SdkLogger;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResponseBuilder;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResultCode;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLRequest;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLResponse;
import com.dalvonor.smartpos.sdk.core.base.model.http.BizType;
import com.dalvonor.smartpos.sdk.core.payment.PaymentBase;
import com.dalvonor.smartpos.sdk.core.payment.PaymentConfig;
import com.dalvonor.smartpos.sdk.core.payment.other.model.operation.TransDetail;
import com.dalvonor.smartpos.sdk.core.payment.other.model.http.request.ReqQueryTransRecordMsg;
import com.dalvonor.smartpos.sdk.core.payment.other.model.http.response.ResQueryTransRecordMsg;
import com.dalvonor.smartpos.sdk.library.json.JsonSerializer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询商户交易记录
 */
public class QueryTransRecord extends PaymentBase {

    private Context context;
    /**
     * Only its startTime, endTime, pageIndex and pageSize are read, in buildMsg().
     */
    private TransDetail queryParams;

    public QueryTransRecord(Context context, TransDetail queryParams, BillPaymentCallback callback) {
        this.context = context;
        this.queryParams = queryParams;
        this.callback = callback;
    }

    /**
     * Returns an empty string for a null response or when the JSON handling throws; otherwise
     * returns the SDK_00 envelope around the response's data object.
     */
    private String formatResponse(BLResponse response) {
        String jsonResponse = "";
        if (null != response) {
            try {
                //将reponse转成string，然后按照SDK协议将交易字段名做相应修改，包装成SUCCESS回调给客户端
                JsonSerializer jsonSerializer = new JsonSerializer();
                String strResponse = jsonSerializer.serialize(response, BLResponse.class);
                JSONObject objResData = new JSONObject(strResponse);
                JSONObject objData = objResData.optJSONObject("data");
                // A missing data object or orders array skips the renaming, but the SDK_00
                // envelope is still built, around a null data object in the first case.
                JSONArray arrOrders = null != objData ? objData.optJSONArray("orders") : null;
                if (null != arrOrders && arrOrders.length() > 0) {
                    for(int i=0; i<arrOrders.length(); i++) {
                         JSONObject  obj = (JSONObject) arrOrders.get(i);
                         // Each order is handled as in the details query: orderId is always
                         // removed and put back as transId only when non-empty, so
                         // [{"orderId":"A1"},{"orderId":""}] becomes [{"transId":"A1"},{}].
                         String orderId = (String) obj.remove("orderId");
                         if (!TextUtils.isEmpty(orderId)) {
                            obj.put("transId", orderId);
                         }
                    }
                }
                jsonResponse = ResponseBuilder.buildJsonResponse(ResultCode.SDK_00.getCode(),
                        ResultCode.SDK_00.getMessage(),objData);
                SdkLogger.getLogger("SDK_RESPONSE").logObject("SDK前置服务器返回： " + "\n" + jsonResponse);
                AppLogger.getLogger("SDK_RESPONSE").logObject("SDK前置服务器返回： " + "\n" + jsonResponse);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonResponse;

    }
    private void sendRequest() {
    	BLRequest<ReqQueryTransRecordMsg> request = buildRequest();
        new RequestHandler<>(context, request, ResQueryTransRecordMsg.class, new Callback2() {

            @Override
            public void onResponse(BLResponse response) {
                SdkLogger.getLogger("CLIENT_BIZ").logObject("Query transaction record onTaskSuccess");
                AppLogger.getLogger("CLIENT_BIZ").logObject("Query transaction record onTaskSuccess");

                String jsonResponse = formatResponse(response);
                // The formatted string, empty or not, is what the client receives as the success
                // payload.
                respondSuccess(jsonResponse);

            }

            @Override
            public void onError2(String msg, BLResponse response) {
            	SdkLogger.getLogger("CLIENT_BIZ").logObject("Query transaction record onTaskError");
                AppLogger.getLogger("CLIENT_BIZ").logObject("Query transaction record onTaskError");
                // Unlike the details query, no network-error code is checked here; every error is
                // answered with the formatted raw server response.
                respondFail(ResponseBuilder.formatRawServerResponse(response));

            }
        }).execute();
    }

    private BLRequest<ReqQueryTransRecordMsg> buildRequest() {
        BLRequest<ReqQueryTransRecordMsg> request = new BLRequest<ReqQueryTransRecordMsg>();
        // Version and bizType both come from BizType.QUERY_TRANS_RECORD.
        request.version = BizType.QUERY_TRANS_RECORD.getTypeVersion();
        request.bizType = BizType.QUERY_TRANS_RECORD.getValue();
        // The token is the merchant id from the static PaymentConfig; the message itself carries
        // no merchant field.
        request.token = PaymentConfig.merchantId;
        request.data = buildMsg();

        return request;
    }

    /**
     * The time range and paging values are copied as given; no range or page bounds are checked
     * here.
     */
    private ReqQueryTransRecordMsg buildMsg() {
        ReqQueryTransRecordMsg msg = new ReqQueryTransRecordMsg();
        msg.startTime = queryParams.startTime;
        msg.endTime = queryParams.endTime;
        msg.pageIndex = queryParams.pageIndex;
        msg.pageSize = queryParams.pageSize;

        return msg;
    }

    /**
     * 查询商户交易记录请求开始执行
     */
    public void start() {
        SdkLogger.getLogger("CLIENT_BIZ").logObject("Query transaction record start execute ...");
        AppLogger.getLogger("CLIENT_BIZ").logObject("Query transaction record start execute ...");
        // The outcome arrives later in onResponse() or onError2() of the Callback2 built in
        // sendRequest().
        sendRequest();
    }

}
