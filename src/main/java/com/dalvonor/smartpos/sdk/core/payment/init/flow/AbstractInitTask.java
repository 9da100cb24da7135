/*
 * Sends the INIT request for a payment init flow and hands the reply to a subclass. A subclass
 * supplies the request body through buildInitMsg. requestInit wraps that body in a BLRequest
 * tagged with the INIT business type and version and runs it through a RequestHandler. The reply
 * then goes to processInitResponse on success or processInitError on error. The context and
 * ValueHolder given to the constructor are shared with subclasses, and the callback is kept in the
 * field inherited from PaymentBase.
 */
package com.dalvonor.smartpos.sdk.core.payment.init.flow;

import android.content.Context;

import com.dalvonor.smartpos.sdk.api.BillPaymentCallback;
import com.dalvonor.smartpos.sdk.basic.a.http.BaseHttpRequest;
import com.dalvonor.smartpos.sdk.basic.a.http.RequestHandler;
import com.dalvonor.smartpos.sdk.basic.log.AppLogger;
import com.dalvonor.smartpos.sdk.basic.log.SdkLogger;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLRequest;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLResponse;
import com.dalvonor.smartpos.sdk.core.base.model.http.BizType;
import com.dalvonor.smartpos.sdk.core.payment.PaymentBase;
import com.dalvonor.smartpos.sdk.core.payment.init.model.holder.ValueHolder;
import com.dalvonor.smartpos.sdk.core.payment.init.model.http.request.ReqInitMsg;
import com.dalvonor.smartpos.sdk.core.payment.init.model.http.response.ResInitMsg;

abstract class AbstractInitTask extends PaymentBase {

    /**
     * May be null; InitPaymentTask passes null here.
     */
    ValueHolder model;

    protected Context context;

    AbstractInitTask(Context context, ValueHolder model, BillPaymentCallback callback) {
        this.context = context;
        this.model = model;
        // callback is not declared in this class; it is the field inherited from PaymentBase.
        this.callback = callback;
    }

    private BLRequest<ReqInitMsg> buildRequest() {
        BLRequest<ReqInitMsg> request = new BLRequest<ReqInitMsg>();
        request.version = BizType.INIT.getTypeVersion();
        request.bizType = BizType.INIT.getValue();
        request.sign = "";
        request.token = "";
        // The subclass hook runs on every build, so the body reflects state read at send time,
        // such as the device serial in InitPaymentTask.
        request.data = buildInitMsg();
        return request;
    }

    /**
     * build a init msg for init request
     */
    abstract ReqInitMsg buildInitMsg();

    /**
     * Called from the request's error callback with the task id and the server response.
     */
    abstract void processInitError(final String taskId, final BLResponse response);

    /**
     * Called from the success callback; response.data is read as a ResInitMsg because
     * ResInitMsg.class is passed to the RequestHandler as the response type.
     */
    abstract void processInitResponse(final BLResponse response);

    public abstract void startPayment();

    /**
     * Returns nothing: the outcome reaches the subclass only through the two callbacks registered
     * below.
     */
    void requestInit() {
        AppLogger.getLogger("CLIENT_BIZ").info("initHttpRequest");
        SdkLogger.getLogger("CLIENT_BIZ").info("initHttpRequest");
        final BLRequest<ReqInitMsg> httpRequest = buildRequest();

        final RequestHandler<ReqInitMsg, ResInitMsg> requestHttpHandler =
                new RequestHandler<ReqInitMsg, ResInitMsg>(context, httpRequest, ResInitMsg.class,
                        new BaseHttpRequest.Callback2() {
                            @Override
                            public void onResponse(BLResponse response) {
                                AppLogger.getLogger("CLIENT_BIZ").info("initPayment onTaskSuccess");
                                SdkLogger.getLogger("CLIENT_BIZ").info("initPayment onTaskSuccess");
                                processInitResponse(response);
                            }

                            @Override
                            public void onError2(String taskId, BLResponse response) {
                                AppLogger.getLogger("CLIENT_BIZ").info("initPayment onTaskError");
                                SdkLogger.getLogger("CLIENT_BIZ").info("initPayment onTaskError");
                                processInitError(taskId, response);
                            }

                        });
        requestHttpHandler.execute();
    }
}
