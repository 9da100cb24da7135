/*
 * Cancels a scan payment of the RFD kind, then optionally prints receipts before reporting the
 * result. onCancelFinish prepares the print controller, shows a loading dialog and starts the
 * cancel request, which calls back onCancelSuccess or onCancelError. On success the response is
 * kept in blResponse and checkPrintFlow responds at once, asks the operator, or prints. The print
 * controller then calls onPrintResult to build each copy, onPrintComplete to chain the next copy,
 * and onPrintError to offer a reprint; respond releases the controller before any result is passed
 * on.
 */
package com.dalvonor.smartpos.sdk.core.payment.scan.consume;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.dalvonor.smartpos.porting.SPOSException;
import com.dalvonor.smartpos.sdk.R;
import com.dalvonor.smartpos.sdk.basic.log.SdkLogger;
import com.dalvonor.smartpos.sdk.basic.widget.CustomDialog2;
import com.dalvonor.smartpos.sdk.basic.widget.LoadingDialog2;
import com.dalvonor.smartpos.sdk.core.base.error.ReceiptBuilder;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResponseFormatter;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResultCode;
import com.dalvonor.smartpos.sdk.core.base.model.constants.PayInfo;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLResponse;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLResponseCode;
import com.dalvonor.smartpos.sdk.core.device.DeviceInfoHelper;
import com.dalvonor.smartpos.sdk.core.payment.PaymentBase;
import com.dalvonor.smartpos.sdk.core.payment.PaymentConfig;
import com.dalvonor.smartpos.sdk.core.payment.PaymentListener;
import com.dalvonor.smartpos.sdk.core.payment.PrintController;
import com.dalvonor.smartpos.sdk.core.payment.scan.message.ScanPayment;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.http.response.ResScanCancelMsg;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.operation.TradeModel;

import org.json.JSONObject;

/**
 * Acts as its own PaymentListener, so the PrintController built in the constructor reports every
 * print event back to this object.
 */
public class RfdScanPayment extends CancelController implements PaymentListener {
    /**
     * init is called before the cancel request starts, and release is called from respond.
     */
    private PrintController paymentHelper;
    /**
     * One loading dialog for the request phase, reused with a new message on later calls.
     */
    private LoadingDialog2 dialog;
    private LoadingDialog2 printDialog;
    /**
     * Passed to the receipt builder to say which payment kind this cancel receipt belongs to.
     */
    private PayInfo scanMode = PayInfo.RFD;

    public RfdScanPayment(Activity activity, TradeModel tradeModel, long durationTime) {
        super(activity, tradeModel, durationTime);
        paymentHelper = new PrintController(this);
    }

    /**
     * Builds the dialog on first use and afterwards only swaps its message, so repeated calls
     * never stack dialogs.
     */
    private void showDialog(int messageId) {
        if (dialog == null) {
            dialog = new LoadingDialog2.LoadingDialogBuilder()
                    .setContext(activity)
                    .setMessageId(messageId)
                    .build();
        } else {
            dialog.setMessage(messageId);
        }

        dialog.show();
    }

    /**
     * Used when the cancel succeeded but printing was abandoned: the result still carries
     * SDK_CLIENT_00, with the printer error appended to its message and the transaction JSON built
     * from blResponse.
     */
    private void sendErrorMessage(String errorMessage) {
        JSONObject data = ResponseFormatter.toTransactionJson(blResponse, getOrderId());
        respondSuccessData(ResultCode.SDK_CLIENT_00.getCode(),
                ResultCode.SDK_CLIENT_00.getMessage() + ":" + errorMessage, data);
    }

    /**
     * Falls back to an empty string when there is no cancel info, so the receipt builder never
     * gets null here.
     */
    private String getDescription() {
        return (cancelInfo != null) ? cancelInfo.description : "";
    }

    @Override
    void onCancelSuccess(BLResponse response) {
        // Stored first because the print callbacks and every later success response read it from
        // this field.
        blResponse = response;
        dismissDialog();
        checkPrintFlow();
    }

    @Override
    void onCancelError(String errorDesc, BLResponse response) {
        dismissDialog();
        // Timeouts, need-query and unknown network errors all map to the fixed SDK_CLIENT_1034
        // failure. Any other code is passed on as the server's formatted response.
        if (BLResponseCode.isServerTimeout(response.responseCode)
                || BLResponseCode.isClientTimeout(response.responseCode)
                || BLResponseCode.isNeedQuery(response.responseCode)
                || BLResponseCode.isNetworkUnkonwnError(response.responseCode)) {
            respondFailCode(ResultCode.SDK_CLIENT_1034.getCode(), ResultCode.SDK_CLIENT_1034.getMessage());
        } else {
            String resultJson = ResponseFormatter.formatResponse(response, getOrderId());
            respondFail(resultJson);
        }
    }

    @Override
    protected void respond(String resultJson, PaymentBase.ResultType resultType) {
        if (paymentHelper != null) {
            paymentHelper.release();
        }
        super.respond(resultJson, resultType);
    }

    @Override
    public void onCancelFinish() {
        // The printer is initialised before the request so it is ready when a successful cancel
        // reaches checkPrintFlow.
        paymentHelper.init(activity);
        showDialog(R.string.bill99_dialog_text_loading);
        startCancelRequest();
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 检查打印流程
     */
    private void checkPrintFlow() {
        // If either the device or the config rules out printing, the success response goes out
        // with no receipt.
        if (!DeviceInfoHelper.deviceInfo.isSupportPrint || !PaymentConfig.isPrintSupported()) {
            respondSuccess(ResponseFormatter.formatResponse(blResponse, getOrderId()));
            return;
        }
        // With the print dialog enabled the operator decides; otherwise printing starts straight
        // away at copy 1.
        if (PaymentConfig.isPrintDialogEnabled()) {
            showPrintConfirm();
        } else {
            showPrintingDialog();
            onPrintResult(1, false);
        }
    }


    /**
     * The dialog is not cancelable, so one of its two buttons must be pressed, and the flow ends
     * in printing or in a success response without a receipt.
     */
    private void showPrintConfirm() {
        CustomDialog2.Builder builder = new CustomDialog2.Builder(activity);
        builder.setMessage(R.string.bill99_dialog_oqs_msg)
                .setSureButton(R.string.bill99_dialog_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showPrintingDialog();
                        onPrintResult(1, false);
                    }
                })
                .setCancelButton(R.string.bill99_dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        respondSuccess(ResponseFormatter.formatResponse(blResponse,
                                getOrderId()));
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    private void showPrintingDialog() {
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

    /**
     * 打印前置操作
     */
    @Override
    public void onPrintStart() {

    }

    /**
     * 打印结果
     *
     * @param printTimes 打印次数
     */
    @Override
    public void onPrintComplete(int printTimes) {
        // 如果本次打印是客户单且要打印比联，则延迟打印银行单
        if (1 == printTimes) {
            // Example: basePrintCount 1 ends after copy 1. Count 2 schedules copy 2, then ends.
            // Count 3 schedules copy 2, then copy 3, then ends.
            if (1 != PaymentConfig.basePrintCount) {
                SdkLogger.getLogger("CLIENT_BIZ").logObject("Scan ,waiting to print customer sheet !");
                // Hands the next copy number to the print controller as a delayed result; nothing
                // is reported to the caller yet.
                paymentHelper.sendDelayedResult(2);
                return;
            }
        } else if (2 == printTimes) {
            if (3 == PaymentConfig.basePrintCount) {
                SdkLogger.getLogger("CLIENT_BIZ").logObject("Scan ,waiting to print bank sheet !");
                paymentHelper.sendDelayedResult(3);
                return;
            }
        }

        dismissPrintingDialog();
        respondSuccess(ResponseFormatter.formatResponse(blResponse, getOrderId()));
    }

    /**
     * 打印组包使用
     *
     * @param printTimes 打印次数
     */
    @Override
    public void onPrintResult(int printTimes, boolean isLastTime) {
        ScanPayment scanPayment = null;
        // A receipt is built only from a cancel message; with any other data nothing is sent to
        // the printer.
        if (blResponse.data instanceof ResScanCancelMsg) {
            scanPayment = ReceiptBuilder.toScanPayment((ResScanCancelMsg) blResponse.data, getOrderId(), getDescription(), getTransId());
            // A null or empty terminal invoice number is printed as an empty string.
            scanPayment.invoiceNo = (TextUtils.isEmpty(termInvoiceNo) ? "" : termInvoiceNo);
        }
        if (scanPayment != null) {
            JSONObject json = ReceiptBuilder.buildScanCancelReceipt(activity, scanPayment, printTimes, scanMode);
            // The same printTimes goes to the builder and to print3, so the copy number stays with
            // its print job.
            paymentHelper.print3(json, printTimes);
        }
    }

    /**
     * 打印error
     */
    @Override
    public void onPrintError(SPOSException e) {
        dismissPrintingDialog();

        CustomDialog2.Builder builder = new CustomDialog2.Builder(activity);
        builder.setMessage(ReceiptBuilder.getPrintErrorMessage(activity, e))
                .setSureButton(R.string.bill99_dialog_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // A retry always restarts at copy 1, so if copy 2 failed, copy 1 prints
                        // again too.
                        showPrintingDialog();
                        onPrintResult(1, false);
                    }
                })
                .setCancelButton(R.string.bill99_dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Stops printing but still reports the completed cancel, with the
                        // printer's message attached.
                        sendErrorMessage(e.resMsg);
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    @Override
    String getCancelType() {
        // Cancel type code returned to CancelController; the VTX variant returns a different one.
        return "03";
    }
}
