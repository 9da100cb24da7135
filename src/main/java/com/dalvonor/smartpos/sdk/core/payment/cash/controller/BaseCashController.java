/*
 * Shared flow for cash transactions built on PaymentController. startHttpRequest copies the
 * caller's CashMsg into a CASH_PAYMENT BLRequest, sends it with RequestHandler and hands the reply
 * to the subclass's onSuccess or onFailure. Subclasses show the loading dialog around requests and
 * use the retry dialog to resend after a failure. When they give up, buildFailedResponse makes a
 * local result. buildResponseString then turns the final response into the string returned to the
 * caller.
 */
package com.dalvonor.smartpos.sdk.core.payment.cash.controller;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;

import com.dalvonor.smartpos.sdk.R;
import com.dalvonor.smartpos.sdk.basic.a.http.BaseHttpRequest;
import com.dalvonor.smartpos.sdk.basic.a.http.RequestHandler;
import com.dalvonor.smartpos.sdk.basic.log.AppLogger;
import com.dalvonor.smartpos.sdk.basic.log.SdkLogger;
import com.dalvonor.smartpos.sdk.basic.util.DateFormatUtils;
import com.dalvonor.smartpos.sdk.basic.widget.CustomDialog2;
import com.dalvonor.smartpos.sdk.basic.widget.LoadingDialog2;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResponseBuilder;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLRequest;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLResponse;
import com.dalvonor.smartpos.sdk.core.base.model.http.BizType;
import com.dalvonor.smartpos.sdk.core.payment.CallbackRegistry;
import com.dalvonor.smartpos.sdk.core.payment.PaymentConfig;
import com.dalvonor.smartpos.sdk.core.payment.PaymentController;
import com.dalvonor.smartpos.sdk.core.payment.PaymentUtils;
import com.dalvonor.smartpos.sdk.core.payment.cash.model.business.CashConsumeMsg;
import com.dalvonor.smartpos.sdk.core.payment.cash.model.business.CashMsg;
import com.dalvonor.smartpos.sdk.core.payment.cash.model.business.CashRefundMsg;
import com.dalvonor.smartpos.sdk.core.payment.cash.model.response.ResCashMsg;

import java.util.Date;

abstract class BaseCashController<T extends CashMsg> extends PaymentController {
    CashMsg cashMsg;
    protected Activity activity;
    protected LoadingDialog2 printDialog;
    private LoadingDialog2 loadingDialog;
    //可重试的最大次数
    protected static int MAX_RETRY_COUNT = 3;
    //已重试的次数
    protected int retryCount;

    BaseCashController(Activity activity, CashMsg cashMsg, long callbackId) {
        this.activity = activity;
        this.cashMsg = cashMsg;
        this.callbackId = callbackId;
        // The callback is looked up once, by id, when the controller is built.
        this.callback = CallbackRegistry.get(callbackId);
    }

    abstract void onSuccess(BLResponse responseMsg);

    abstract void onFailure(String message, BLResponse errResponseMsg);

    /**
     * Builds a fresh message of the source's subtype, CashConsumeMsg or CashRefundMsg, so the
     * caller's object is left unchanged. A non-empty transId takes the place of orderId, e.g.
     * transId T1 with orderId O1 sends orderId T1; transId itself is not copied.
     */
    private CashMsg copyMessage(CashMsg source) {
        CashMsg cashMsg = null;
        if (source instanceof CashConsumeMsg) {
            cashMsg = new CashConsumeMsg();
        } else if (source instanceof CashRefundMsg) {
            cashMsg = new CashRefundMsg();
        }
        if (!TextUtils.isEmpty(source.transId)) {
            cashMsg.orderId = source.transId;
        } else {
            cashMsg.orderId = source.orderId;
        }
        cashMsg.amt = source.amt;
        cashMsg.cur = source.cur;
        cashMsg.entryMode = source.entryMode;
        cashMsg.terminalOperId = source.terminalOperId;
        cashMsg.ffanTradeInfo = source.ffanTradeInfo;
        return cashMsg;
    }

    private BLRequest<CashMsg> getConsumeRequestParam() {
        SdkLogger.getLogger("CLIENT_BIZ").logObject("CashConsumeController getConsumeRequestParam");
        AppLogger.getLogger("CLIENT_BIZ").logObject("CashConsumeController getConsumeRequestParam");
        BLRequest<CashMsg> request = new BLRequest<>();
        // Consume and refund requests both use the CASH_PAYMENT type and version, and the merchant
        // id is sent as the token.
        request.version = BizType.CASH_PAYMENT.getTypeVersion();
        request.bizType = BizType.CASH_PAYMENT.getValue();
        request.token = PaymentConfig.merchantId;
        // Copied on each call, so every retry sends a freshly copied message.
        request.data = copyMessage(cashMsg);
        return request;
    }

    /**
     * 根据设置需要，格式化要返回的交易结果字符串
     *
     * @param responseMsg 服务端响应信息
     */
    protected String buildResponseString(BLResponse responseMsg) {
        // A null response gives null. Otherwise the data is cast to ResCashMsg and its txnTime is
        // cleared before formatting; this changes the shared response object, so later readers see
        // no txnTime.
        if (responseMsg == null) {
            return null;
        } else {
            ((ResCashMsg) responseMsg.data).txnTime = null;
            return ResponseBuilder.formatServerResponseWithOrder(responseMsg, getOrderId());
        }
    }

    protected void showLoading(int msgId) {
        // One dialog is created and reused; later calls only change its message before showing it
        // again.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2.LoadingDialogBuilder().setContext(activity)
                    .setMessageId(msgId).build();
        } else {
            loadingDialog.setMessage(msgId);
        }
        loadingDialog.show();

    }

    void startHttpRequest() {
        BLRequest<CashMsg> request = getConsumeRequestParam();
        // A new RequestHandler is made for each attempt; onResponse leads to onSuccess, and
        // onError2 leads to onFailure with the error text and response.
        new RequestHandler<>(activity, request, ResCashMsg.class,
                new BaseHttpRequest.Callback2() {
                    @Override
                    public void onResponse(BLResponse responseMsg) {
                        SdkLogger.getLogger("CLIENT_BIZ").logObject("BaseCashController startCashHttpRequest onTaskSuccess");
                        AppLogger.getLogger("CLIENT_BIZ").logObject("BaseCashController startCashHttpRequest onTaskSuccess");
                        onSuccess(responseMsg);
                    }

                    @Override
                    public void onError2(String message, BLResponse errMsg) {
                        SdkLogger.getLogger("CLIENT_BIZ").logObject("BaseCashController startCashHttpRequest onTaskError");
                        AppLogger.getLogger("CLIENT_BIZ").logObject("BaseCashController startCashHttpRequest onTaskError");
                        onFailure(message, errMsg);
                    }
                }).execute();

    }

    protected void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    protected void showRetryDialog() {
        // Built with setCancelable(false) and only a confirm button, whose handler dismisses it,
        // shows the loading dialog and resends the request.
        new CustomDialog2.Builder(activity)
                .setMessage(R.string.bill99_dialog_cash_title)
                .setSureButton(R.string.bill99_dialog_cash_comfirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        BaseCashController.this.showLoading(R.string.bill99_dialog_text_loading);
                        startHttpRequest();
                    }
                })
                .setSureColor(Color.parseColor("#FF0000"))
                .setCancelable(false)
                .create().show();
    }

    protected ResCashMsg buildFailedResponse() {
        ResCashMsg resCashMsg = new ResCashMsg();
        resCashMsg.amt = cashMsg.amt;
        // Builds a local result from the request amount, the current time and a new trace number;
        // taking the number advances the stored trace counter.
        resCashMsg.txnTime = DateFormatUtils.formatCompact(new Date());
        resCashMsg.termTraceNo = PaymentUtils.nextTraceNo(activity);
        return resCashMsg;
    }
}
