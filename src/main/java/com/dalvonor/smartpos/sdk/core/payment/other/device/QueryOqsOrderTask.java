/*
 * Queries the server for one OQS order and reports the result through the inherited callback.
 * startQuery leads to sendQuery. sendQuery builds a BLRequest of biz type QUERY_OQS_ORDER, with
 * the merchant id as token and request.transId as orderId, then hands it to a RequestHandler and
 * calls execute. A server response passes through parseResponse, which takes the response's data
 * map, adds a transId alias for orderId and wraps the result with code SDK_00. An error is passed
 * back as the raw server response formatted by ResponseBuilder.
 */
package com.dalvonor.smartpos.sdk.core.payment.other.device;

import android.content.Context;

import com.dalvonor.smartpos.sdk.api.BillPaymentCallback;
import com.dalvonor.smartpos.sdk.basic.a.http.BaseHttpRequest;
import com.dalvonor.smartpos.sdk.basic.a.http.RequestHandler;
import com.dalvonor.smartpos.sdk.basic.log.AppLogger;
import com.dalvonor.smartpos.sdk.basic.log.SdkLogger;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLRequest;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLResponse;
import com.dalvonor.smartpos.sdk.core.base.model.http.BizType;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResponseBuilder;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResultCode;
import com.dalvonor.smartpos.sdk.core.payment.PaymentBase;
import com.dalvonor.smartpos.sdk.core.payment.PaymentConfig;
import com.dalvonor.smartpos.sdk.core.payment.PaymentUtils;
import com.dalvonor.smartpos.sdk.core.payment.other.model.operation.OrderQueryModel;
import com.dalvonor.smartpos.sdk.core.payment.other.model.http.request.ReqOQSOrderQueryMsg;
import com.dalvonor.smartpos.sdk.core.payment.other.model.http.response.ResOQSOrderQueryMsg;
import com.dalvonor.smartpos.sdk.library.json.JsonMap;
import com.dalvonor.smartpos.sdk.library.json.JsonSerializer;
import com.google.gson.JsonElement;

/**
 * Description：查询OQS订单任务
 */
public class QueryOqsOrderTask extends PaymentBase {

    private Context context;
    /**
     * Only transId is read from this model, and it becomes the order id to query.
     */
    private OrderQueryModel request;

    public QueryOqsOrderTask(Context context, OrderQueryModel request, BillPaymentCallback callback) {
        this.context = context;
        this.request = request;
        this.callback = callback;
    }

    /**
     * Returns an empty string when the response is null or any step throws, and sendQuery still
     * passes that empty string to respondSuccess.
     */
    private String parseResponse(BLResponse response) {
        String jsonResult = "";
        try {
            if (response != null) {

                // Round-trips the typed response through JSON so its data section can be edited as
                // a generic map without knowing the payload class.
                String oqsJson = new JsonSerializer().toJson(response, BLResponse.class);
                JsonMap oqsJsonObject = JsonMap.parse(oqsJson);
                JsonMap data = oqsJsonObject.getMap("data");
                // If data is missing, orderId is null, no alias is added, and the response is
                // built with null data.
                JsonElement orderId = data == null ? null : data.get("orderId");
                // the order id is also returned as transId
                if (orderId != null && !orderId.isJsonNull()){
                    // For example, data {"orderId":"A1"} becomes {"orderId":"A1","transId":"A1"},
                    // while an explicit JSON null orderId is not copied.
                    data.put("transId",orderId);
                }

                // On this path the result code is fixed at SDK_00, so failures reach the caller
                // only through onError2.
                jsonResult = ResponseBuilder.buildResponse(ResultCode.SDK_00.getCode(), ResultCode.SDK_00.getMessage(), data);

                SdkLogger.getLogger("SDK_RESPONSE").logObject("SDK前置服务器返回： \n" + jsonResult);
                AppLogger.getLogger("SDK_RESPONSE").logObject("SDK前置服务器返回： \n" + jsonResult);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonResult;
    }

    private void sendQuery() {
        BLRequest<ReqOQSOrderQueryMsg> blRequest = buildRequest();
        RequestHandler<?, ResOQSOrderQueryMsg> handler = new RequestHandler<>(context, blRequest, ResOQSOrderQueryMsg.class, new BaseHttpRequest.Callback2() {
            @Override
            public void onResponse(BLResponse response) {
                SdkLogger.getLogger("CLIENT_BIZ").logObject("Query OQS order onTaskSuccess");
                AppLogger.getLogger("CLIENT_BIZ").logObject("Query OQS order onTaskSuccess");
                respondSuccess(parseResponse(response));
            }

            @Override
            public void onError2(String errorMessage, BLResponse response) {
                SdkLogger.getLogger("CLIENT_BIZ").logObject("Query OQS order onTaskError");
                AppLogger.getLogger("CLIENT_BIZ").logObject("Query OQS order onTaskError");
                // The response object is forwarded as received, without the transId alias that the
                // success path adds.
                respondFail(ResponseBuilder.formatRawServerResponse(response));
            }
        });
        handler.execute();
    }

    private BLRequest<ReqOQSOrderQueryMsg> buildRequest() {
        BLRequest<ReqOQSOrderQueryMsg> blRequest = new BLRequest<>();
        blRequest.version = BizType.QUERY_OQS_ORDER.getTypeVersion();
        blRequest.bizType = BizType.QUERY_OQS_ORDER.getValue();
        // The merchant id is copied into the token when the request is built, so a later change to
        // PaymentConfig.merchantId affects only later queries.
        blRequest.token = PaymentConfig.merchantId;
        blRequest.data = buildQueryMsg();
        return blRequest;
    }

    /**
     * orderId is taken from request.transId, and ip is the local address read at build time.
     */
    private ReqOQSOrderQueryMsg buildQueryMsg() {
        ReqOQSOrderQueryMsg data = new ReqOQSOrderQueryMsg();
        data.orderId = request.transId;
        data.ip = PaymentUtils.getLocalIp();
        return data;
    }

    public void startQuery() {
        SdkLogger.getLogger("CLIENT_BIZ").logObject("Query OQS order start execute ...");
        AppLogger.getLogger("CLIENT_BIZ").logObject("Query OQS order start execute ...");
        sendQuery();
    }

}
