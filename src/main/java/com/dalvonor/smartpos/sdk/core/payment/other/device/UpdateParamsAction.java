/*
 * Fetches payment parameters from the server and applies them to the global PaymentConfig. execute
 * logs the start and calls submitUpdate, which sends an UPDATE_PARAMS request with an empty
 * ReqUpdateParamsMsg and the merchant id as token. On success the returned sPosParams are applied
 * first. packerResponseParams is then called on the same object before the response is formatted
 * for respondSuccess. On error the raw response goes to respondFail and PaymentConfig is left
 * unchanged.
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
import com.dalvonor.smartpos.sdk.core.payment.PaymentBase;
import com.dalvonor.smartpos.sdk.core.payment.PaymentConfig;
import com.dalvonor.smartpos.sdk.core.payment.other.model.http.request.ReqUpdateParamsMsg;
import com.dalvonor.smartpos.sdk.core.payment.other.model.http.response.ResUpdateParamsMsg;

public class UpdateParamsAction extends PaymentBase {

    private Context context;

    public UpdateParamsAction(Context context, BillPaymentCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    private void submitUpdate() {
        BLRequest<ReqUpdateParamsMsg> request = buildRequest();
        RequestHandler<?, ResUpdateParamsMsg> handler = new RequestHandler<>(context, request, ResUpdateParamsMsg.class, new BaseHttpRequest.Callback2() {
            @Override
            public void onResponse(BLResponse response) {
                SdkLogger.getLogger("CLIENT_BIZ").logObject("Update payment params onTaskSuccess");
                AppLogger.getLogger("CLIENT_BIZ").logObject("Update payment params onTaskSuccess");
                // The cast relies on the handler having parsed the body into ResUpdateParamsMsg,
                // the class passed to the RequestHandler constructor. data and its sPosParams must
                // be non-null from here on.
                ResUpdateParamsMsg data = (ResUpdateParamsMsg) response.data;

                //update Params of PaymentConfig only when successful
                PaymentConfig.applyInitParams(data.sPosParams);
                SdkLogger.getLogger("CLIENT_BIZ").info("A posParam: %s", data.sPosParams.toString());
                // Runs after applyInitParams, so PaymentConfig gets the params as parsed.
                // formatServerResponse below reads the same response.data object after this call
                // has run.
                data.sPosParams.packerResponseParams();

                // Logs B and C reach the same object through two references, both after
                // packerResponseParams, while log A shows it before that call.
                SdkLogger.getLogger("CLIENT_BIZ").info("B posParam: %s", data.sPosParams.toString());
                SdkLogger.getLogger("CLIENT_BIZ").info("C posParam: %s", ((ResUpdateParamsMsg) response.data).sPosParams.toString());
                respondSuccess(ResponseBuilder.formatServerResponse(response));
            }

            @Override
            public void onError2(String error, BLResponse response) {
                SdkLogger.getLogger("CLIENT_BIZ").logObject("Update payment params onTaskError");
                AppLogger.getLogger("CLIENT_BIZ").logObject("Update payment params onTaskError");
                respondFail(ResponseBuilder.formatRawServerResponse(response));
            }
        });
        handler.execute();
    }

    private BLRequest<ReqUpdateParamsMsg> buildRequest() {
        BLRequest<ReqUpdateParamsMsg> request = new BLRequest<>();
        request.version = BizType.UPDATE_PARAMS.getTypeVersion();
        request.bizType = BizType.UPDATE_PARAMS.getValue();
        request.token = PaymentConfig.merchantId;
        request.data = buildUpdateMsg();
        return request;
    }

    /**
     * No fields are filled in, so the request content comes only from the envelope values set in
     * buildRequest.
     */
    private ReqUpdateParamsMsg buildUpdateMsg() {
        ReqUpdateParamsMsg msg = new ReqUpdateParamsMsg();

        return msg;
    }

    public void execute() {
        SdkLogger.getLogger("CLIENT_BIZ").logObject("Update payment params start execute ...");
        AppLogger.getLogger("CLIENT_BIZ").logObject("Update payment params start execute ...");
        submitUpdate();
    }

}
