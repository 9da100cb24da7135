/*
 * Runs a cash purchase. startConsume shows loading and sends the request; a success stamps a trace
 * number and time on the reply, and failures offer a retry until the limit, after which a locally
 * built failed result is used. Either result goes to handlePrint, which prints receipts if the
 * device and PaymentConfig allow it, asking first when the print dialog is enabled. Copies print
 * one after another, each requested 5 s after the previous one completes, and the last completion
 * sends the formatted result. A print error lets the user print again from copy 1 or report the
 * error.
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
import com.dalvonor.smartpos.sdk.core.payment.cash.model.business.CashConsumeMsg;
import com.dalvonor.smartpos.sdk.core.payment.cash.model.response.ResCashMsg;

import java.util.Date;

import org.json.JSONObject;

/**
 * 功能：现金消费控制器
 *
 */
public class CashConsumeController extends BaseCashController<CashConsumeMsg> implements PaymentListener {

    private PrintController printController;

    public CashConsumeController(Activity activity, CashConsumeMsg cashMsg, long callbackId) {
        super(activity, cashMsg, callbackId);
        // The controller is its own PaymentListener, so print callbacks come back to the methods
        // below.
        printController = new PrintController(this);
    }

    @Override
    protected JSONObject buildPrintData() {
        // No print data is supplied, so onTransactionResult reports failures with null print data.
        return null;
    }

    @Override
    public void onPrintStart() {
    }

    @Override
    public void onPrintComplete(int printType) {
        // basePrintCount sets how many copies print: 1 stops after copy 1, 3 prints copies 1, 2
        // and 3, and any other value prints copies 1 and 2. With 3, for example, copy 1 completes,
        // copy 2 is requested 5 s later, then copy 3, and completion of copy 3 falls through to
        // the response.
        if (1 == printType) {
            if (1 != PaymentConfig.basePrintCount) {
                SdkLogger.getLogger("CLIENT_BIZ").logObject("Scan ,waiting to print customer sheet !");
                printController.sendDelayedResult(2);
                return;
            }
        } else if (2 == printType) {
            if (3 == PaymentConfig.basePrintCount) {
                SdkLogger.getLogger("CLIENT_BIZ").logObject("Scan ,waiting to print bank sheet !");
                printController.sendDelayedResult(3);
                return;
            }
        }
        // Reached after the last copy; the result string is built from the stored response.
        dismissPrintingDialog();
        respondSuccess(buildResponseString(response));
    }

    @Override
    public void onPrintResult(int printType, boolean printSuccess) {
        CashPayment payment = null;
        // Only a ResCashMsg payload yields a receipt. printSuccess is not read, and the print type
        // is passed to ReceiptBuilder and on to print3.
        if (response.data instanceof ResCashMsg) {
            payment = ReceiptBuilder.toCashPayment((ResCashMsg) response.data, getOrderId(), getTransId());
        }
        if (payment != null) {
            JSONObject jsonObject = ReceiptBuilder.buildCashReceipt(activity, payment, printType, PayInfo.PUR);
            printController.print3(jsonObject, printType);
        }
    }

    @Override
    public void onPrintError(SPOSException e) {
        dismissPrintingDialog();
        new CustomDialog2.Builder(activity)
                .setMessage(ReceiptBuilder.getPrintErrorMessage(activity, e))
                .setSureButton(R.string.bill99_dialog_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        showPrintingDialog();
                        // Printing again starts from copy 1, whichever copy failed, and skips
                        // PrintController.init, which ran before the first copy.
                        onPrintResult(1, false);
                    }
                })
                .setCancelButton(R.string.bill99_dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // Cancelling ends the flow with SDK_CLIENT_00 and the exception's resMsg.
                        reportErrorToServer(e.resMsg);
                    }
                })
                .setCancelable(false)
                .create().show();
    }

    @Override
    void onSuccess(BLResponse responseMsg) {
        SdkLogger.getLogger("CLIENT_BIZ").logObject("CashConsumeController http response success");
        AppLogger.getLogger("CLIENT_BIZ").logObject("CashConsumeController http response success");
        response = responseMsg;
        // response is set before the cast, so the print callbacks and the final result read this
        // object.
        ResCashMsg resBody = (ResCashMsg) response.data;
        // The trace number and time are made locally and replace whatever the reply carried;
        // taking the number advances the stored counter.
        resBody.termTraceNo = PaymentUtils.nextTraceNo(activity);
        resBody.txnTime = DateFormatUtils.formatCompact(new Date());
        dismissLoading();
        handlePrint();
    }

    @Override
    void onFailure(String message, BLResponse error) {
        SdkLogger.getLogger("CLIENT_BIZ").logObject("CashConsumeController http response failed");
        AppLogger.getLogger("CLIENT_BIZ").logObject("CashConsumeController http response failed");
        retryCount++;
        // With MAX_RETRY_COUNT 3, failures 1 to 3 show the retry dialog and failure 4 takes the
        // else branch.
        if (retryCount <= MAX_RETRY_COUNT) {
            dismissLoading();
            showRetryDialog();
        } else {
            dismissLoading();
            // The error response is kept, but its data is replaced with a local ResCashMsg, so the
            // same print and respondSuccess path runs as after a success.
            response = error;
            response.data = buildFailedResponse();
            handlePrint();
        }

    }

    public void startConsume() {
        showLoading(R.string.bill99_dialog_text_loading);
        startHttpRequest();
    }

    private void reportErrorToServer(String errInfo) {
        // Joins the code's message and errInfo with a colon and sends the transaction JSON through
        // respondSuccessData.
        JSONObject jsonObject = ResponseFormatter.toTransactionJson(response, getOrderId());
        respondSuccessData(ResultCode.SDK_CLIENT_00.getCode(),
                ResultCode.SDK_CLIENT_00.getMessage() + ":" + errInfo, jsonObject);
    }

    @Override
    protected void respond(String result, PaymentBase.ResultType resultType) {
        // Releases the printer before handing the result to PaymentBase.respond; release finishes
        // the device only if init ran.
        if (printController != null) {
            printController.release();
        }
        super.respond(result, resultType);
    }

    @Override
    protected String getOrderId() {
        // Returns the caller's orderId even when the request sent transId in its place.
        return cashMsg != null ? cashMsg.orderId : "";
    }

    protected String getTransId() {
        return cashMsg != null ? cashMsg.transId : "";
    }

    private void handlePrint() {
        // Both the device and PaymentConfig must allow printing; otherwise the result is returned
        // at once, with no receipts.
        if (DeviceInfoHelper.deviceInfo.isSupportPrint &&
                PaymentConfig.isPrintSupported()) {
            if (PaymentConfig.isPrintDialogEnabled()) {
                showPrintConfirmDialog();
            } else {
                showPrintingDialog();
                // init must run before the first print3; copy 1 is then requested directly.
                printController.init(activity);
                onPrintResult(1, false);
            }
        } else {
            respondSuccess(buildResponseString(response));
        }
    }

    private void showPrintConfirmDialog() {
        new CustomDialog2.Builder(activity)
                .setMessage(R.string.bill99_dialog_oqs_msg)
                .setSureButton(R.string.bill99_dialog_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        showPrintingDialog();
                        printController.init(activity);
                        onPrintResult(1, false);
                    }
                })
                .setCancelButton(R.string.bill99_dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // Declining prints nothing and returns the result.
                        respondSuccess(buildResponseString(response));
                    }
                })
                .setCancelable(false)
                .create().show();
    }

    private void showPrintingDialog() {
        // One printing dialog is created and reused across copies and reprints.
        if (printDialog == null) {
            printDialog = new LoadingDialog2.LoadingDialogBuilder().setContext(activity)
                    .setMessageId(R.string.bill99_dialog_printing_msg).build();
        }
        printDialog.show();
    }

    private void dismissPrintingDialog() {
        if (printDialog != null) {
            printDialog.dismiss();
        }
    }
}
