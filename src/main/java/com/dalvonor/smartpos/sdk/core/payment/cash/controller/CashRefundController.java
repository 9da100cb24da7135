/*
 * Runs one cash refund. startRequest shows a loading dialog and starts the HTTP call, whose
 * outcome arrives in onSuccess or onFailure. On success the refund result gets a fresh terminal
 * trace number and a compact timestamp. dispatchPrint then prints receipts, asks first, or answers
 * the caller at once. Failures offer retries until retryCount passes MAX_RETRY_COUNT, after which
 * a failed result goes down the same print path. PrintController callbacks print one sheet at a
 * time, chain further sheets according to PaymentConfig.basePrintCount, and answer the caller once
 * printing ends or is abandoned.
 */
package com.dalvonor.smartpos.sdk.core.payment.cash.controller;

import android.app.Activity;
import android.content.DialogInterface;

import com.dalvonor.smartpos.porting.SPOSException;
import com.dalvonor.smartpos.sdk.R;
import com.dalvonor.smartpos.sdk.basic.log.AppLogger;
import com.dalvonor.smartpos.sdk.basic.log.SdkLogger;
import com.dalvonor.smartpos.sdk.basic.util.DateFormatUtils;
import com.dalvonor.smartpos.sdk.basic.widget.CustomDialog2;
import com.dalvonor.smartpos.sdk.basic.widget.LoadingDialog2;
import com.dalvonor.smartpos.sdk.core.base.error.ReceiptBuilder;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResponseFormatter;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResultCode;
import com.dalvonor.smartpos.sdk.core.base.model.constants.PayInfo;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLResponse;
import com.dalvonor.smartpos.sdk.core.device.DeviceInfoHelper;
import com.dalvonor.smartpos.sdk.core.payment.PaymentBase;
import com.dalvonor.smartpos.sdk.core.payment.PaymentConfig;
import com.dalvonor.smartpos.sdk.core.payment.PaymentListener;
import com.dalvonor.smartpos.sdk.core.payment.PaymentUtils;
import com.dalvonor.smartpos.sdk.core.payment.PrintController;
import com.dalvonor.smartpos.sdk.core.payment.cash.mapper.CashPayment;
import com.dalvonor.smartpos.sdk.core.payment.cash.model.business.CashRefundMsg;
import com.dalvonor.smartpos.sdk.core.payment.cash.model.response.ResCashMsg;

import java.util.Date;

import org.json.JSONObject;

public class CashRefundController extends BaseCashController<CashRefundMsg> implements PaymentListener {

    /**
     * Built with this controller as its listener, so the print callbacks below come back here;
     * respond releases it.
     */
    private PrintController printController = new PrintController(this);


    public CashRefundController(Activity activity, CashRefundMsg cashMsg, long timeOut) {
        super(activity, cashMsg, timeOut);
    }

    /**
     * The loading dialog goes up before the request starts so it covers the whole call; onSuccess
     * and onFailure both dismiss it.
     */
    public void startRequest() {
        showLoading(R.string.bill99_dialog_text_loading);
        startHttpRequest();
    }

    @Override
    protected void respond(String callbackId, PaymentBase.ResultType resultType) {
        if (printController != null) {
            printController.release();
        }
        super.respond(callbackId, resultType);
    }

    /**
     * Used when the user gives up after a print error: the SDK_CLIENT_00 message gets the
     * printer's text appended after a colon, and the response and order id are packed into the
     * transaction JSON.
     */
    private void reportStatus(String resMsg) {
        JSONObject orderIdJson = ResponseFormatter.toTransactionJson(response, getOrderId());
        respondSuccessData(ResultCode.SDK_CLIENT_00.getCode(), ResultCode.SDK_CLIENT_00.getMessage() + ":" + resMsg, orderIdJson);
    }

    private void dispatchPrint() {
        // Both the device's print capability and the payment configuration must allow printing; if
        // either does not, the caller gets the response string with no receipt.
        if (DeviceInfoHelper.deviceInfo.isSupportPrint && PaymentConfig.isPrintSupported()) {
            if (PaymentConfig.isPrintDialogEnabled()) {
                showPrintConfirmDialog();
            } else {
                // Without the confirm dialog, printing starts straight away at sheet type 1;
                // printController is initialised first because onPrintResult prints through it.
                showPrintingDialog();
                printController.init(activity);
                onPrintResult(1, false);
            }
        } else {
            respondSuccess(buildResponseString(response));
        }
    }

    /**
     * The dialog is not cancelable, so the user must choose; confirming prints from sheet 1 and
     * cancelling answers with the response string without printing.
     */
    private void showPrintConfirmDialog() {
        new CustomDialog2.Builder(activity)
                .setMessage(R.string.bill99_dialog_oqs_msg)
                .setSureButton(R.string.bill99_dialog_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showPrintingDialog();
                        printController.init(activity);
                        onPrintResult(1, false);
                    }
                })
                .setCancelButton(R.string.bill99_dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        respondSuccess(buildResponseString(response));
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    private void showPrintingDialog() {
        // Built once and reused for every sheet and every print retry.
        if (printDialog == null) {
            printDialog = new LoadingDialog2.LoadingDialogBuilder()
                    .setContext(activity)
                    .setMessageId(R.string.bill99_dialog_printing_msg)
                    .build();

        }
        printDialog.show();
    }

    private void dismissPrintingDialog() {
        if (printDialog != null) {
            printDialog.dismiss();
        }
    }

    @Override
    protected JSONObject buildPrintData() {
        // Refund receipts are built per sheet in onPrintResult from the response data, so no print
        // data is supplied here.
        return null;
    }

    /**
     * Traced: with basePrintCount 1, sheet 1 completes and the else branch answers; with 2, sheet
     * 1 queues sheet 2 and sheet 2's completion answers; with 3, sheet 3 follows sheet 2. Any
     * other count behaves like 2.
     */
    @Override
    public void onPrintComplete(int type) {
        // Print the next sheet if the configured print count asks for it, otherwise finish
        if (1 == type && 1 != PaymentConfig.basePrintCount) {
            SdkLogger.getLogger("CLIENT_BIZ").logObject("Scan ,waiting to print customer sheet !");
            // The next sheet type is handed to the print controller instead of being printed here.
            printController.sendDelayedResult(2);
        } else if (2 == type && 3 == PaymentConfig.basePrintCount) {
            SdkLogger.getLogger("CLIENT_BIZ").logObject("Scan ,waiting to print bank sheet !");
            printController.sendDelayedResult(3);
        } else {
            // Only reached after the last sheet, so the printing dialog closes right before the
            // caller is answered.
            dismissPrintingDialog();
            respondSuccess(buildResponseString(response));
        }
    }

    @Override
    public void onPrintStart() {

    }

    @Override
    public void onPrintResult(int type, boolean isReprint) {
        CashPayment payment = null;
        if (response.data instanceof ResCashMsg) {
            payment = ReceiptBuilder.toCashPayment((ResCashMsg) response.data, getOrderId(), getTransId());
        }
        if (payment != null) {
            // PayInfo.RFD marks the receipt as a refund, and type selects which sheet's layout is
            // built.
            JSONObject orderJson = ReceiptBuilder.buildCashReceipt(activity, payment, type, PayInfo.RFD);
            printController.print3(orderJson, type);
        }
    }

    @Override
    public void onPrintError(final SPOSException exception) {
        dismissPrintingDialog();
        new CustomDialog2.Builder(activity)
                .setMessage(ReceiptBuilder.getPrintErrorMessage(activity, exception))
                .setSureButton(R.string.bill99_dialog_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showPrintingDialog();
                        // A retry restarts at sheet 1 whichever sheet failed, reusing the existing
                        // print controller without initialising it again.
                        onPrintResult(1, false);
                    }
                })
                .setCancelButton(R.string.bill99_dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        reportStatus(exception.resMsg);
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    @Override
    protected String getOrderId() {
        // Falls back to an empty string when no request message was given.
        return cashMsg != null ? cashMsg.orderId : "";
    }

    protected String getTransId() {
        return cashMsg != null ? cashMsg.transId : "";
    }

    @Override
    void onSuccess(BLResponse response) {
        SdkLogger.getLogger("CLIENT_BIZ").logObject("CashRefundController http response success");
        AppLogger.getLogger("CLIENT_BIZ").logObject("CashRefundController http response success");
        // Stored before anything else because dispatchPrint and every print callback read this
        // field.
        this.response = response;
        ResCashMsg res = (ResCashMsg)this.response.data;
        res.termTraceNo = PaymentUtils.nextTraceNo(activity);
        res.txnTime = DateFormatUtils.formatCompact(new Date());
        dismissLoading();
        dispatchPrint();
    }


    @Override
    void onFailure(String code, BLResponse response) {
        SdkLogger.getLogger("CLIENT_BIZ").logObject("CashRefundController http response failed");
        AppLogger.getLogger("CLIENT_BIZ").logObject("CashRefundController http response failed");
        // The counter rises before the check, so if MAX_RETRY_COUNT were 2, the first two failures
        // would show the retry dialog and the third would build a failed result.
        retryCount++;
        if (retryCount <= MAX_RETRY_COUNT) {
            dismissLoading();
            showRetryDialog();
        } else {
            dismissLoading();
            this.response = response;
            // The data is replaced with a built failure result so that buildResponseString and the
            // print path still have data to work with.
            this.response.data = buildFailedResponse();
            dispatchPrint();
        }
    }
}
