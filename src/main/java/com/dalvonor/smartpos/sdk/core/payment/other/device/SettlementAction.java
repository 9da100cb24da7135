/*
 * Runs a settlement request for the terminal's current batch and reports the outcome through the
 * callback held by PaymentBase. execute logs the start and calls submitSettlement, which builds
 * the request through buildRequest and buildSettlementMsg and hands it to a RequestHandler. On a
 * server success the stored batch number is advanced and the trace number reset before success is
 * reported. On error the raw server response is passed to respondFail and the counters are left
 * unchanged. finishWithFailure performs the same batch advance and trace reset without any network
 * call.
 */
package com.dalvonor.smartpos.sdk.core.payment.other.device;

import android.content.Context;

import com.dalvonor.smartpos.sdk.api.BillPaymentCallback;
import com.dalvonor.smartpos.sdk.basic.log.AppLogger;
import com.dalvonor.smartpos.sdk.basic.log.SdkLogger;
import com.dalvonor.smartpos.sdk.basic.a.http.RequestHandler;
import com.dalvonor.smartpos.sdk.basic.a.http.BaseHttpRequest;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLRequest;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLResponse;
import com.dalvonor.smartpos.sdk.core.base.model.http.BizType;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResponseBuilder;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResultCode;
import com.dalvonor.smartpos.sdk.core.payment.PaymentBase;
import com.dalvonor.smartpos.sdk.core.payment.PaymentConfig;
import com.dalvonor.smartpos.sdk.core.payment.PaymentUtils;
import com.dalvonor.smartpos.sdk.core.payment.other.model.http.request.ReqSettlementTransMsg;
import com.dalvonor.smartpos.sdk.core.payment.other.model.http.response.ResSettlementTransMsg;

public class SettlementAction extends PaymentBase {

    /**
     * Used both to read and advance the stored batch and trace numbers and to build the
     * RequestHandler.
     */
    private Context context;

    public SettlementAction(Context context, BillPaymentCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    private void submitSettlement() {
        BLRequest<ReqSettlementTransMsg> request = buildRequest();
        RequestHandler<?, ResSettlementTransMsg> handler = new RequestHandler<>(context, request, ResSettlementTransMsg.class, new BaseHttpRequest.Callback2() {
            @Override
            public void onResponse(BLResponse response) {
                SdkLogger.getLogger("CLIENT_BIZ").logObject("Settlement transaction onTaskSuccess");
                AppLogger.getLogger("CLIENT_BIZ").logObject("Settlement transaction onTaskSuccess");
                //increase Batch Number when success
                PaymentUtils.increaseBatchNo(context);
                PaymentUtils.resetTraceNo(context);
                respondSuccess(ResponseBuilder.formatServerResponse(response));
            }

            @Override
            public void onError2(String error, BLResponse response) {
                SdkLogger.getLogger("CLIENT_BIZ").logObject("Settlement transaction onTaskError");
                AppLogger.getLogger("CLIENT_BIZ").logObject("Settlement transaction onTaskError");
                respondFail(ResponseBuilder.formatRawServerResponse(response));
            }
        });
        handler.execute();
    }

    private BLRequest<ReqSettlementTransMsg> buildRequest() {
        BLRequest<ReqSettlementTransMsg> request = new BLRequest<>();
        request.version = BizType.SUMMARY_SETTLEMENT.getTypeVersion();
        request.bizType = BizType.SUMMARY_SETTLEMENT.getValue();
        request.token = PaymentConfig.merchantId;
        request.data = buildSettlementMsg();
        return request;
    }

    private ReqSettlementTransMsg buildSettlementMsg() {
        ReqSettlementTransMsg msg = new ReqSettlementTransMsg();
        // Reads the batch number before any increment, so the request names the batch the terminal
        // has been using, and the counters move only afterwards in onResponse.
        msg.termBatchNo = PaymentUtils.getBatchNo(context);
        return msg;
    }

    public void execute() {
        SdkLogger.getLogger("CLIENT_BIZ").logObject("Settlement transaction start execute ...");
        AppLogger.getLogger("CLIENT_BIZ").logObject("Settlement transaction start execute ...");
        submitSettlement();
    }

    public void finishWithFailure() {
        //increase Batch Number
        PaymentUtils.increaseBatchNo(context);
        PaymentUtils.resetTraceNo(context);
        // Reports SDK_00 with null data through respondSuccess, so the caller gets the success
        // channel even though no settlement request was sent.
        String responseJson = ResponseBuilder.buildJsonResponse(ResultCode.SDK_00.getCode(),
                ResultCode.SDK_00.getMessage(), null);
        respondSuccess(responseJson);
    }

}
