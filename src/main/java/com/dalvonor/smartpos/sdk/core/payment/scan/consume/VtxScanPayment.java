/*
 * Performs the VTX-kind cancel of a scan payment, then optionally prints its receipts before
 * answering the caller. The flow starts in onCancelFinish, which readies the printer, shows a
 * loading dialog and fires the cancel request owned by CancelController. That request ends in
 * onCancelSuccess or onCancelError. After success, blResponse holds the response that
 * checkPrintFlow and all print callbacks (onPrintResult, onPrintComplete, onPrintError) read to
 * build and chain receipt copies. The overridden respond frees the print controller before the
 * result leaves this class.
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
 * Implements PaymentListener itself, so the PrintController built in the constructor sends its
 * callbacks straight back here.
 */
public class VtxScanPayment extends CancelController implements PaymentListener {
    /**
     * Initialised in onCancelFinish and released in respond.
     */
    private PrintController paymentHelper;
    /**
     * Loading dialog for the cancel request, created lazily and reused.
     */
    private LoadingDialog2 dialog;
    private LoadingDialog2 printDialog;
    /**
     * Tells the receipt builder which payment kind this cancel belongs to.
     */
    private PayInfo scanMode = PayInfo.VTX;

    public VtxScanPayment(Activity activity, TradeModel tradeModel, long durationTime) {
        super(activity, tradeModel, durationTime);
        paymentHelper = new PrintController(this);
    }

    /**
     * The first call builds the dialog; later calls only change its text, so at most one request
     * dialog exists.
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
     * 向调用方发送错误信息
     */
    private void sendErrorMessage(String errorMessage) {
        JSONObject data = ResponseFormatter.toTransactionJson(blResponse, getOrderId());
        respondSuccessData(ResultCode.SDK_CLIENT_00.getCode(),
                ResultCode.SDK_CLIENT_00.getMessage() + ":" + errorMessage, data);
    }

    /**
     * Returns an empty string rather than null when no cancel info is present, for use on the
     * receipt.
     */
    private String getDescription() {
        return (cancelInfo != null) ? cancelInfo.description : "";
    }

    @Override
    void onCancelSuccess(BLResponse response) {
        // Must be set before checkPrintFlow, since printing and the success response read
        // blResponse, not the argument.
        blResponse = response;
        dismissDialog();
        checkPrintFlow();
    }

    @Override
    void onCancelError(String errorDesc, BLResponse response) {
        dismissDialog();
        // The four timeout or unknown-state checks yield the fixed SDK_CLIENT_1035 failure. All
        // other codes return the server response formatted with the order id.
        if (BLResponseCode.isServerTimeout(response.responseCode)
                || BLResponseCode.isClientTimeout(response.responseCode)
                || BLResponseCode.isNeedQuery(response.responseCode)
                || BLResponseCode.isNetworkUnkonwnError(response.responseCode)) {
            respondFailCode(ResultCode.SDK_CLIENT_1035.getCode(), ResultCode.SDK_CLIENT_1035.getMessage());
        } else {
            String resultJson = ResponseFormatter.formatResponse(response, getOrderId());
            respondFail(resultJson);
        }
    }

    @Override
    protected void respond(String resultJson, PaymentBase.ResultType resultType) {
        // Releases the printer before delegating, so every result sent through respond leaves the
        // controller freed.
        if (paymentHelper != null) {
            paymentHelper.release();
        }
        super.respond(resultJson, resultType);
    }

    @Override
    public void onCancelFinish() {
        // The printer must be ready before the request, since a success leads straight into
        // printing.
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
        // No printer on the device, or printing disabled in the config: answer with success and
        // skip receipts.
        if (!DeviceInfoHelper.deviceInfo.isSupportPrint || !PaymentConfig.isPrintSupported()) {
            respondSuccess(ResponseFormatter.formatResponse(blResponse, getOrderId()));
            return;
        }
        // The config chooses between asking the operator first and printing copy 1 at once.
        if (PaymentConfig.isPrintDialogEnabled()) {
            showPrintConfirm();
        } else {
            showPrintingDialog();
            onPrintResult(1, false);
        }
    }


    /**
     * Non-cancelable, so back or outside touches cannot close it. Sure prints copy 1, and cancel
     * answers with success and no receipt.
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
        // The printing dialog is created once with a fixed message and shown again on each retry.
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
            // Trace: with basePrintCount 3, copy 1 schedules 2 and copy 2 schedules 3; with 2,
            // copy 2 falls through; with 1, copy 1 falls through.
            if (1 != PaymentConfig.basePrintCount) {
                SdkLogger.getLogger("CLIENT_BIZ").logObject("Scan ,waiting to print customer sheet !");
                paymentHelper.sendDelayedResult(2);
                return;
            }
        } else if (2 == printTimes) {
            if (3 == PaymentConfig.basePrintCount) {
                SdkLogger.getLogger("CLIENT_BIZ").logObject("Scan ,waiting to print bank sheet !");
                // Returns early so the printing dialog stays open and no result is sent until the
                // last copy completes.
                paymentHelper.sendDelayedResult(3);
                return;
            }
        }

        // Only the last due copy gets here, closing the printing dialog and sending the success
        // result.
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
        ScanPayment scanPayment;
        scanPayment = null;
        // Only a cancel message yields a receipt. Otherwise scanPayment stays null and print3 is
        // not called.
        if (blResponse.data instanceof ResScanCancelMsg) {
            scanPayment = ReceiptBuilder.toScanPayment((ResScanCancelMsg) blResponse.data, getOrderId(), getDescription(), getTransId());
            // Empty or null termInvoiceNo is normalised to an empty string for the receipt.
            scanPayment.invoiceNo = (TextUtils.isEmpty(termInvoiceNo) ? "" : termInvoiceNo);
        }

        if (scanPayment != null) {
            JSONObject json = ReceiptBuilder.buildScanCancelReceipt(activity, scanPayment, printTimes, scanMode);
            // printTimes picks the copy the JSON is built for and is handed to print3 with it.
            paymentHelper.print3(json, printTimes);
        }
    }

    /**
     * 打印error
     */
    @Override
    public void onPrintError(SPOSException e) {
        // Hides the printing dialog while the operator picks reprint or give up.
        dismissPrintingDialog();

        CustomDialog2.Builder builder = new CustomDialog2.Builder(activity);
        builder.setMessage(ReceiptBuilder.getPrintErrorMessage(activity, e))
                .setSureButton(R.string.bill99_dialog_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showPrintingDialog();
                        // A reprint begins again at copy 1 whichever copy failed, so copies
                        // already printed come out again.
                        onPrintResult(1, false);
                    }
                })
                .setCancelButton(R.string.bill99_dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Abandons printing, but the caller still learns the cancel succeeded,
                        // along with the printer error text.
                        sendErrorMessage(e.resMsg);
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    @Override
    String getCancelType() {
        // Cancel type code supplied to CancelController; the RFD variant supplies another.
        return "01";
    }
}
