/*
 * Queries the front server for one transaction's details and reports the answer through the
 * inherited payment callback. start() calls sendRequest(), which builds a BLRequest through
 * buildRequest() and buildMsg() from the QueryDetailsParams given to the constructor, then runs it
 * through RequestHandler. On a successful reply, formatResponse() renames the data's orderId to
 * transId and wraps the data with SDK_00. On an error reply, the code chooses between a fixed
 * network-error code and the server's own formatted response.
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
import com.dalvonor.smartpos.sdk.core.base.model.http.BLResponseCode;
import com.dalvonor.smartpos.sdk.core.base.model.http.BizType;
import com.dalvonor.smartpos.sdk.core.payment.PaymentBase;
import com.dalvonor.smartpos.sdk.core.payment.PaymentConfig;
import com.dalvonor.smartpos.sdk.core.payment.other.model.operation.QueryDetailsParams;
import com.dalvonor.smartpos.sdk.core.payment.other.model.http.request.ReqQueryTransDetailsMsg;
import com.dalvonor.smartpos.sdk.core.payment.other.model.http.response.ResQueryTransDetailsMsg;
import com.dalvonor.smartpos.sdk.library.json.JsonSerializer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询交易详情
 */
public class QueryTransDetails extends PaymentBase {

    private Context context;
    /**
     * Supplies every field of the outgoing message; it is read only when buildMsg() runs, so
     * changes made to it before start() are the ones sent.
     */
    private QueryDetailsParams queryParams;

    public QueryTransDetails(Context context, QueryDetailsParams queryParams, BillPaymentCallback callback) {
        this.context = context;
        this.queryParams = queryParams;
        this.callback = callback;
    }

    /**
     * Returns an empty string when response is null or the JSON handling throws. The response is
     * serialized back to JSON text and reparsed so that its data object can be edited as a
     * JSONObject.
     */
    private String formatResponse(BLResponse response) {
        String jsonResponse = "";
        if (null != response) {
            try {
                //将reponse转成string，然后按照SDK协议将orderId改成transId后，包装成SUCCESS回调给客户端
                JsonSerializer jsonSerializer = new JsonSerializer();
                String strResponse = jsonSerializer.serialize(response, BLResponse.class);
                JSONObject objResData = new JSONObject(strResponse);
                JSONObject objData = objResData.optJSONObject("data");
                // remove() takes orderId out whether or not it is empty, and only a non-empty
                // value is put back as transId. So {"orderId":"T9","amount":100} becomes
                // {"amount":100,"transId":"T9"}, while an empty orderId leaves neither key.
                String orderId = (String) objData.remove("orderId");
                if (!TextUtils.isEmpty(orderId)) {
                    objData.put("transId", orderId);
                }

                // Only the edited data object, not the whole response, is wrapped with SDK_00's
                // code and message.
                jsonResponse = ResponseBuilder.buildJsonResponse(ResultCode.SDK_00.getCode(),
                        ResultCode.SDK_00.getMessage(), objData);

                SdkLogger.getLogger("SDK_RESPONSE").logObject("SDK前置服务器返回： " + "\n" + jsonResponse);
                AppLogger.getLogger("SDK_RESPONSE").logObject("SDK前置服务器返回： " + "\n" + jsonResponse);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonResponse;
    }

    private void sendRequest() {
    	BLRequest<ReqQueryTransDetailsMsg> request = buildRequest();
        new RequestHandler<>(context, request, ResQueryTransDetailsMsg.class, new Callback2() {

            @Override
            public void onResponse(BLResponse response) {
                SdkLogger.getLogger("CLIENT_BIZ").logObject("Query transaction details onTaskSuccess");
                AppLogger.getLogger("CLIENT_BIZ").logObject("Query transaction details onTaskSuccess");
                // Whatever formatResponse() returns, including an empty string, is passed to
                // respondSuccess().
                String jsonResponse = formatResponse(response);
                respondSuccess(jsonResponse);


            }

            @Override
            public void onError2(String msg, BLResponse response) {
                SdkLogger.getLogger("CLIENT_BIZ").logObject("Query transaction details onTaskError");
                AppLogger.getLogger("CLIENT_BIZ").logObject("Query transaction details onTaskError");
                // A response code that BLResponseCode classes as an unknown network error is
                // reported as SDK_CLIENT_1043 with null data. Any other error forwards the
                // server's own response, formatted by ResponseBuilder, as a business failure.
                if (BLResponseCode.isNetworkUnkonwnError(response.responseCode)) {
                	fail(ResultCode.SDK_CLIENT_1043);
				} else {
					//业务错误消息返回
					 respondFail(ResponseBuilder.formatRawServerResponse(response));
				}
            }
        }).execute();

    }

    private BLRequest<ReqQueryTransDetailsMsg> buildRequest() {
        BLRequest<ReqQueryTransDetailsMsg> request = new BLRequest<ReqQueryTransDetailsMsg>();
        // Version and bizType both come from BizType.QUERY_TRANS_DETAILS, so they always describe
        // this query type.
        request.version = BizType.QUERY_TRANS_DETAILS.getTypeVersion();
        request.bizType = BizType.QUERY_TRANS_DETAILS.getValue();
        // The token carries the merchant id from the static PaymentConfig, which is separate from
        // the merchantId copied into the message from queryParams.
        request.token = PaymentConfig.merchantId;
        request.data = buildMsg();

        return request;
    }

    /**
     * Copies the eight lookup fields from queryParams one to one; nothing is validated or
     * defaulted here.
     */
    private ReqQueryTransDetailsMsg buildMsg() {
        ReqQueryTransDetailsMsg msg = new ReqQueryTransDetailsMsg();
        msg.orderType = queryParams.orderType;
        msg.idTxn = queryParams.idTxn;
        msg.idTxnCtrl = queryParams.idTxnCtrl;
        msg.orderId = queryParams.orderId;
        msg.txnTypeCode = queryParams.txnTypeCode;
        msg.termTraceNo = queryParams.termTraceNo;
        msg.merchantId = queryParams.merchantId;
        msg.terminalId = queryParams.terminalId;
        return msg;
    }

    /**
     * 查询交易详情请求开始执行
     */
    public void start() {
        // Entry point; the request runs through RequestHandler.execute(), and its outcome arrives
        // in one of the two Callback2 methods of sendRequest().
        SdkLogger.getLogger("CLIENT_BIZ").logObject("Query transaction details start execute ...");
        AppLogger.getLogger("CLIENT_BIZ").logObject("Query transaction details start execute ...");
        sendRequest();
    }

    /**
     * 按结果码回调失败
     */
    public void fail(ResultCode resultCode) {
        // A null result code sends nothing, so the callback then gets no response from this call.
        if (resultCode != null) {
            respondFailData(resultCode.getCode(), resultCode.getMessage(), null);
        }
    }

}
