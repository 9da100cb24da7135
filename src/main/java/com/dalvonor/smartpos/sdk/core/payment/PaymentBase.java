/*
 * Base class for payment operations that report a single result to a BillPaymentCallback. The
 * respond* helpers either pass a ready response string or build one with ResponseBuilder. All of
 * them funnel into respond, which cancels outstanding HTTP work, delivers the result by
 * ResultType, unregisters callbackId from CallbackRegistry and drops the callback reference.
 */
package com.dalvonor.smartpos.sdk.core.payment;

import com.dalvonor.smartpos.sdk.api.BillPaymentCallback;
import com.dalvonor.smartpos.sdk.basic.http.HttpManager;
import com.dalvonor.smartpos.sdk.basic.log.AppLogger;
import com.dalvonor.smartpos.sdk.basic.log.SdkLogger;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResponseBuilder;

import org.json.JSONObject;

public abstract class PaymentBase {

    /**
     * Id under which this operation's callback is registered in CallbackRegistry; it is removed
     * after the result is delivered.
     */
    protected long callbackId;
    protected BillPaymentCallback callback;

    protected void respondSuccess(String response) {
        respond(response, ResultType.SUCCESS);
    }

    protected void respond(String response, ResultType type) {
        if (callback != null) {
            HttpManager manager = HttpManager.peekInstance();
            if (manager != null) {
                // Pending HTTP requests are cancelled before the callback runs; when peekInstance
                // returns null, there is nothing to cancel.
                manager.cancelAll();
            }

            switch (type) {
                case SUCCESS:
                    callback.onSuccess(response);
                    break;

                case FAIL:
                    callback.onFailed(response);
                    break;

                case CANCEL:
                    callback.onCancel(response);
                    break;
            }

            CallbackRegistry.unregister(callbackId);
            // Clearing the field makes delivery one-shot: a later success, failure or cancel for
            // the same operation only logs "responseCallBack... null".
            callback = null;
        } else {
            SdkLogger.getLogger("CLIENT_BIZ").logObject("responseCallBack... null");
            AppLogger.getLogger("CLIENT_BIZ").logObject("responseCallBack... null");
        }
    }

    protected void respondSuccessData(String resultCode, String description, JSONObject data) {
        respondSuccess(ResponseBuilder.formatClientResponseWithData(resultCode, description, data));
    }

    protected void respondFail(String response) {
        respond(response, ResultType.FAIL);
    }

    protected void respondFailCode(String resultCode, String description) {
        respondFail(ResponseBuilder.formatClientResponse(resultCode, description));
    }

    protected void respondFailData(String resultCode, String description, JSONObject data) {
        respondFail(ResponseBuilder.formatClientErrorWithData(resultCode, description, data));
    }

    protected void respondCancel(String response) {
        respond(response, ResultType.CANCEL);
    }

    /**
     * Cancel reasons are built with formatClientError, whereas respondFailCode uses
     * formatClientResponse for the same two arguments.
     */
    protected void respondCancelCode(String resultCode, String description) {
        respondCancel(ResponseBuilder.formatClientError(resultCode, description));
    }

    public enum ResultType {
        SUCCESS, FAIL, CANCEL
    }
}
