/*
 * Runs a sale in which the terminal reads the payment code, sends a consume request and waits for
 * the outcome. query() takes the code from order.authCode or reads it with the device scanner,
 * then checks the network, starts the consume request and shows a countdown dialog. A consume or
 * follow-up query success stores the reply in response and goes to finishWithResult, which either
 * replies at once or prints receipts one sheet at a time through PrintController, replying after
 * the last sheet. A consume failure that leaves the outcome unknown switches to polling with
 * startQuery, and a query timeout either calls cancelScan or fails the payment. These callbacks
 * share the response field, termInvoiceNo and two lazily built dialogs, and query() must
 * initialise printHelper before any printing.
 */
package com.dalvonor.smartpos.sdk.core.payment.scan.consume;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.dalvonor.smartpos.porting.SPOSException;
import com.dalvonor.smartpos.porting.ScanListener;
import com.dalvonor.smartpos.sdk.R;
import com.dalvonor.smartpos.sdk.basic.log.AppLogger;
import com.dalvonor.smartpos.sdk.basic.log.SdkLogger;
import com.dalvonor.smartpos.sdk.basic.widget.CustomDialog2;
import com.dalvonor.smartpos.sdk.basic.widget.LoadingDialog2;
import com.dalvonor.smartpos.sdk.basic.widget.TimerDialog;
import com.dalvonor.smartpos.sdk.config.SdkConfig;
import com.dalvonor.smartpos.sdk.core.base.error.ReceiptBuilder;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResponseFormatter;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResultCode;
import com.dalvonor.smartpos.sdk.core.base.model.constants.PayInfo;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLResponse;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLResponseCode;
import com.dalvonor.smartpos.sdk.core.device.DeviceInfoHelper;
import com.dalvonor.smartpos.sdk.core.device.DeviceManager2;
import com.dalvonor.smartpos.sdk.core.payment.PaymentBase;
import com.dalvonor.smartpos.sdk.core.payment.PaymentConfig;
import com.dalvonor.smartpos.sdk.core.payment.PaymentListener;
import com.dalvonor.smartpos.sdk.core.payment.PaymentUtils;
import com.dalvonor.smartpos.sdk.core.payment.PrintController;
import com.dalvonor.smartpos.sdk.core.payment.scan.message.ScanPayment;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.http.response.ResScanConsumeMsg;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.http.response.ResScanQueryMsg;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.operation.ScanConsumeModel;

import org.json.JSONObject;

public class BscConsumeController extends ScanConsumeController implements PaymentListener {

    /**
     * Created in the constructor, initialised in query() and released in respond(). The print
     * callbacks use it to print each sheet and to schedule the next one.
     */
    private PrintController printHelper;

    // 倒计时对话框
    private TimerDialog countdownDialog;

    // 打印中对话框
    private LoadingDialog2 loadingDialog;

    /**
     * Sheet numbers passed to the receipt builder and the printer. The third sheet, printed only
     * when basePrintCount is 3, uses the literal 3.
     */
    private static final int SHEET_CUSTOMER = 1;

    private static final int SHEET_BANK = 2;

    /**
     * 60 000 ms, or 60 seconds, given to the device scanner in buildCancelMsg.
     */
    private static final int SCAN_TIMEOUT_MS = 60 * 1000;

    public BscConsumeController(Activity activity, ScanConsumeModel model, long timeoutMillis) {
        super(activity, model, timeoutMillis);

        printHelper = new PrintController(this);
    }

    @Override
    protected void onConsumeSuccess(BLResponse response) {
        // Kept in the field because finishWithResult, the print callbacks, the dialog buttons and
        // notifyError all read response later.
        this.response = response;
        dismissCountdownDialog();

        finishWithResult();
    }

    @Override
    protected void onConsumeFailed(String taskId, BLResponse response) {

        // These codes leave the outcome unknown, so instead of failing, the countdown restarts
        // with bscWaitTimeout and the transaction is polled. For example, a bscWaitTimeout of
        // 30000 shows a 30 second query countdown.
        if (BLResponseCode.isClientTimeout(response.responseCode)
                || BLResponseCode.isServerTimeout(response.responseCode)
                || BLResponseCode.isNeedQuery(response.responseCode)
                || BLResponseCode.isNetworkUnkonwnError(response.responseCode)) {
            // 超时异常，发起查询
            startCountDown(PaymentConfig.bscWaitTimeout);
            updateCountdown(R.string.bill99_cp_countdown_query_dialog_text, PaymentConfig.bscWaitTimeout / 1000);
            startQuery();
        } else {
            // 其他失败，结束
            dismissCountdownDialog();

            // Copies termInvoiceNo onto the reply when it holds a consume or query message, so the
            // formatted result carries the terminal invoice number; any other data type is left as
            // it is. The same step comes before each success or failure formatResponse call in
            // this class.
            if (response != null && response.data != null) {
                if (response.data instanceof ResScanQueryMsg) {
                    ((ResScanQueryMsg) response.data).termInvoiceNo = termInvoiceNo;
                } else if (response.data instanceof ResScanConsumeMsg) {
                    ((ResScanConsumeMsg) response.data).termInvoiceNo = termInvoiceNo;
                }
            }

            String object = ResponseFormatter.formatResponse(response, getOrderId());
            respondFail(object);
        }
    }

    /**
     * Even a successful automatic cancel ends the payment as failed, with SDK_CLIENT_1033. This is
     * the same code a query timeout gives when auto-cancel is off.
     */
    @Override
    protected void onCancelSuccess(BLResponse response) {
        dismissCountdownDialog();

        // 成功
        respondFailCode(ResultCode.SDK_CLIENT_1033.getCode(), ResultCode.SDK_CLIENT_1033.getMessage());
    }

    @Override
    protected void onQuerySuccess(BLResponse response) {
        SdkLogger.getLogger("CLIENT_BIZ")
                .logObject("queryTrans onTaskSuccess");

        AppLogger.getLogger("CLIENT_BIZ")
                .logObject("queryTrans onTaskSuccess");

        // Stored here for the print and reply steps, then the same finishing path as a direct
        // consume success.
        this.response = response;

        dismissCountdownDialog();

        finishWithResult();
    }

    @Override
    protected void onQueryError(BLResponse response) {
        dismissCountdownDialog();

        if (response != null && response.data != null) {
            if (response.data instanceof ResScanQueryMsg) {
                ((ResScanQueryMsg) response.data).termInvoiceNo = termInvoiceNo;
            } else if (response.data instanceof ResScanConsumeMsg) {
                ((ResScanConsumeMsg) response.data).termInvoiceNo = termInvoiceNo;
            }
        }

        String object = ResponseFormatter.formatResponse(response, getOrderId());
        respondFail(object);
    }

    @Override
    protected void onCancelFailed(String taskId, BLResponse response) {
        dismissCountdownDialog();

        // When the cancel reply code equals C0, compared case-insensitively, the payment fails
        // with SDK_CLIENT_1037 and the transaction JSON is attached. Any other code fails with
        // SDK_CLIENT_1033 and no data.
        if (response.responseCode.equalsIgnoreCase("C0")) {
            JSONObject object = ResponseFormatter.toTransactionJson(response, getOrderId());

            respondFailData(ResultCode.SDK_CLIENT_1037.getCode(),
                    ResultCode.SDK_CLIENT_1037.getMessage(), object);
        } else {
            respondFailCode(ResultCode.SDK_CLIENT_1033.getCode(), ResultCode.SDK_CLIENT_1033.getMessage());
        }
    }

    /**
     * With auto-cancel on, the countdown dialog stays open and its text resets to the query
     * message with SdkConfig.timeoutMillis / 1000 seconds (60000 gives 60). cancelScan then runs,
     * and onCancelSuccess or onCancelFailed closes the dialog and replies. With auto-cancel off,
     * the dialog closes and the payment fails at once.
     */
    @Override
    protected void onQueryTimeout() {
        // 查询超时
        if (PaymentConfig.isBscAtVoidEnabled()) {
            // 开启自动撤销功能
            updateCountdown(R.string.bill99_cp_countdown_query_dialog_text, SdkConfig.timeoutMillis / 1000);

            // 自动撤销
            cancelScan();
        } else {
            dismissCountdownDialog();
            respondFailCode(ResultCode.SDK_CLIENT_1033.getCode(), ResultCode.SDK_CLIENT_1033.getMessage());
        }
    }

    /**
     * Printing happens only when the device reports a printer and the config allows printing. If
     * the print dialog is enabled the user decides; otherwise the printing dialog opens and sheet
     * 1 prints at once, and the success reply waits for onPrintComplete.
     */
    private void finishWithResult() {

        if (DeviceInfoHelper.deviceInfo.isSupportPrint
                && PaymentConfig.isPrintSupported()) {
            // 支持打印
            if (PaymentConfig.isPrintDialogEnabled()) {
                // 显示打印弹窗
                showPrintConfirmDialog();
            } else {
                // 直接打印
                showPrintingDialog();
                onPrintResult(SHEET_CUSTOMER, false);
            }
        } else {
            // 不支持打印，直接响应
            if (response != null && response.data != null) {
                if (response.data instanceof ResScanQueryMsg) {
                    ((ResScanQueryMsg) response.data).termInvoiceNo = termInvoiceNo;
                } else if (response.data instanceof ResScanConsumeMsg) {
                    ((ResScanConsumeMsg) response.data).termInvoiceNo = termInvoiceNo;
                }
            }

            String object = ResponseFormatter.formatResponse(response, getOrderId());
            respondSuccess(object);
        }
    }

    /**
     * Confirm shows the printing dialog and prints sheet 1, leaving the reply to onPrintComplete.
     * Cancel replies success at once with no receipt.
     */
    private void showPrintConfirmDialog() {
        CustomDialog2.Builder builder = new CustomDialog2.Builder(activity);
        builder.setMessage(R.string.bill99_dialog_oqs_msg);
        builder.setSureButton(R.string.bill99_dialog_sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                showPrintingDialog();
                onPrintResult(SHEET_CUSTOMER, false);
            }
        });
        builder.setCancelButton(R.string.bill99_dialog_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (response != null && response.data != null) {
                            if (response.data instanceof ResScanQueryMsg) {
                                ((ResScanQueryMsg) response.data).termInvoiceNo = termInvoiceNo;
                            } else if (response.data instanceof ResScanConsumeMsg) {
                                ((ResScanConsumeMsg) response.data).termInvoiceNo = termInvoiceNo;
                            }
                        }
                        String object = ResponseFormatter.formatResponse(response,
                                getOrderId());
                        respondSuccess(object);
                    }
                });
        // Not cancelable, so the dialog closes only through one of its two buttons.
        builder.setCancelable(false);
        Dialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Built on the first call and reused afterwards. It first counts down SdkConfig.timeoutMillis
     * / 1000 seconds for the consume; when that ends, its listener switches the same dialog to a
     * query countdown of bscWaitTimeout / 1000 seconds.
     */
    private void showCountdownDialog() {
        if (countdownDialog == null) {
            countdownDialog = new TimerDialog.TimerDialogBuilder()
                    .setContext(activity)
                    .setMessageId(R.string.bill99_cp_countdown_dialog_text)
                    .setSeconds(SdkConfig.timeoutMillis / 1000)
                    .setListener(new TimerDialog.TimerListener() {
                        @Override
                        public void onConsumeTimeout() {
                            SdkLogger.getLogger("CLIENT_BIZ")
                                    .logObject("onConsumeTimerFinish()");

                            if (countdownDialog != null) {
                                countdownDialog.startQueryCountdown(
                                        R.string.bill99_cp_countdown_query_dialog_text,
                                        PaymentConfig.bscWaitTimeout / 1000);
                            }
                        }

                        // Left empty: the dialog only counts down, and the controller's own
                        // onQueryTimeout handles what happens when a query times out.
                        @Override
                        public void onQueryTimeout() {
                        }
                    })
                    .build();
        }

        countdownDialog.show();
    }

    /**
     * Does nothing until showCountdownDialog has built the dialog, so it is safe to call from the
     * failure path before any dialog exists.
     */
    private void updateCountdown(int msgId, int seconds) {
        if (countdownDialog != null) {
            countdownDialog.startQueryCountdown(msgId, seconds);
        }
    }

    private void dismissCountdownDialog() {
        if (countdownDialog != null) {
            countdownDialog.dismiss();
        }
    }

    /**
     * Built once and shown again on each print retry. It is dismissed after the last sheet or when
     * a print error occurs.
     */
    private void showPrintingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2.LoadingDialogBuilder()
                    .setContext(activity)
                    .setMessageId(R.string.bill99_dialog_printing_msg)
                    .build();
        }

        loadingDialog.show();
    }

    private void dismissPrintingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onPrintStart() {

    }

    /**
     * Chains sheets according to PaymentConfig.basePrintCount. With 1 it replies after sheet 1;
     * with 2, sheet 1 schedules sheet 2 and the reply follows sheet 2; with 3, sheet 2 also
     * schedules sheet 3. Each scheduling branch returns early, so the printing dialog closes and
     * success is sent only after the final sheet.
     */
    @Override
    public void onPrintComplete(int sheet) {
        if (SHEET_CUSTOMER == sheet) {
            if (SHEET_CUSTOMER != PaymentConfig.basePrintCount) {
                SdkLogger.getLogger("CLIENT_BIZ")
                        .logObject("Scan ,waiting to print customer sheet !");
                printHelper.sendDelayedResult(SHEET_BANK);
                return;
            }
        } else if (SHEET_BANK == sheet) {
            if (3 == PaymentConfig.basePrintCount) {
                SdkLogger.getLogger("CLIENT_BIZ")
                        .logObject("Scan ,waiting to print bank sheet !");
                printHelper.sendDelayedResult(3);
                return;
            }
        }
        dismissPrintingDialog();

        if (response != null && response.data != null) {
            if (response.data instanceof ResScanQueryMsg) {
                ((ResScanQueryMsg) response.data).termInvoiceNo = termInvoiceNo;
            } else if (response.data instanceof ResScanConsumeMsg) {
                ((ResScanConsumeMsg) response.data).termInvoiceNo = termInvoiceNo;
            }
        }

        String object = ResponseFormatter.formatResponse(response, getOrderId());
        respondSuccess(object);
    }

    /**
     * No cancel request is made here, so the payment result stands. Confirm retries from sheet 1,
     * and cancel ends through notifyError, which still reports success.
     */
    @Override
    public void onPrintError(final SPOSException e) {
        dismissPrintingDialog();

        // 显示打印异常弹窗
        CustomDialog2.Builder builder = new CustomDialog2.Builder(activity);
        // The message text comes from ReceiptBuilder, based on the print exception.
        builder.setMessage(ReceiptBuilder.getPrintErrorMessage(activity, e));
        builder.setSureButton(R.string.bill99_dialog_sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                showPrintingDialog();
                onPrintResult(SHEET_CUSTOMER, false);
            }
        });
        builder.setCancelButton(R.string.bill99_dialog_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        notifyError(e.resMsg);
                    }
                });
        builder.setCancelable(false);
        Dialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Replies success with code SDK_CLIENT_00, a message of the form "<SDK_CLIENT_00
     * message>:<print error>" and the transaction JSON. The caller therefore sees a completed
     * payment, with the print problem reported in the message.
     */
    private void notifyError(String message) {
        JSONObject object = ResponseFormatter.toTransactionJson(response, getOrderId());
        String errorMsg = ResultCode.SDK_CLIENT_00.getMessage() + ":" + message;
        respondSuccessData(ResultCode.SDK_CLIENT_00.getCode(), errorMsg, object);
    }

    /**
     * Releases the printer before passing the result on, so each result sent through respond frees
     * it.
     */
    @Override
    protected void respond(String callbackId, PaymentBase.ResultType resultType) {
        if (printHelper != null) {
            printHelper.release();
        }
        super.respond(callbackId, resultType);
    }

    /**
     * Builds one receipt sheet from whichever message type the stored response holds, with an
     * empty invoice number when termInvoiceNo is null or empty, and prints that sheet. The dialogs
     * also use it as their retry entry point, starting at sheet 1 with reprint false.
     */
    @Override
    public void onPrintResult(int sheet, boolean reprint) {
        ScanPayment scanPayment = null;
        if (response.data instanceof ResScanConsumeMsg) {
            scanPayment = ReceiptBuilder.toScanPayment((ResScanConsumeMsg) response.data,
                    getOrderId(),
                    getTransId());
            scanPayment.invoiceNo = TextUtils.isEmpty(termInvoiceNo) ? "" : termInvoiceNo;
        } else if (response.data instanceof ResScanQueryMsg) {
            scanPayment = ReceiptBuilder.toScanPayment((ResScanQueryMsg) response.data,
                    getOrderId(),
                    getTransId());
            scanPayment.invoiceNo = TextUtils.isEmpty(termInvoiceNo) ? "" : termInvoiceNo;
        }
        if (scanPayment != null) {
            JSONObject json = ReceiptBuilder.buildScanCancelReceipt(activity, scanPayment, sheet, PayInfo.PUR);
            printHelper.print3(json, sheet);
        }
    }

    /**
     * Starts the consume request for order.authCode and then shows the countdown dialog. With no
     * network it fails with SDK_CLIENT_1042 at once and sends nothing.
     */
    private void buildCancelRequest() {
        if (PaymentUtils.isNetworkAvailable(activity)) {
            startConsume();
            showCountdownDialog();
        } else {
            respondFailCode(ResultCode.SDK_CLIENT_1042.getCode(),
                    ResultCode.SDK_CLIENT_1042.getMessage());
        }
    }

    /**
     * Reads the code with the device scanner, waiting up to SCAN_TIMEOUT_MS; the second argument
     * is 1 when PaymentConfig.isCameraTypeDefault() and 2 otherwise. Each listener path closes the
     * scanner before replying or continuing.
     */
    private void buildCancelMsg() {

        SdkLogger.getLogger("CLIENT_BIZ")
                .logObject("BscConsumeController startDeviceScan");

        AppLogger.getLogger("CLIENT_BIZ")
                .logObject("BscConsumeController startDeviceScan");

        final DeviceManager2 deviceManager = DeviceManager2.getInstance();
        deviceManager.startScanner(
                SCAN_TIMEOUT_MS,
                PaymentConfig.isCameraTypeDefault()
                        ? 1
                        : 2,
                new ScanListener() {
                    @Override
                    public void onCancel() {
                        SdkLogger.getLogger("SDK_DEVICE")
                                .logObject("BscConsumeController startDeviceScan onCancel");

                        AppLogger.getLogger("SDK_DEVICE")
                                .logObject("BscConsumeController startDeviceScan onCancel");

                        deviceManager.closeScanner();
                        // The user cancelled scanning, so the payment fails with SDK_CLIENT_1032.
                        respondFailCode(ResultCode.SDK_CLIENT_1032.getCode(),
                                ResultCode.SDK_CLIENT_1032.getMessage());
                    }

                    @Override
                    public void onComplete(String complete) {
                        SdkLogger.getLogger("SDK_DEVICE")
                                .logObject("BscConsumeController startDeviceScan onSuccess");

                        AppLogger.getLogger("SDK_DEVICE")
                                .logObject("BscConsumeController startDeviceScan onSuccess");

                        deviceManager.closeScanner();
                        // Stored where query() looks for a preset code, so the flow continues
                        // exactly as if the code had been supplied.
                        order.authCode = complete;
                        buildCancelRequest();
                    }

                    @Override
                    public void onError(SPOSException e) {
                        SdkLogger.getLogger("SDK_DEVICE")
                                .logObject("BscConsumeController startDeviceScan onError" +
                                        e.resMsg);

                        AppLogger.getLogger("SDK_DEVICE")
                                .logObject("BscConsumeController startDeviceScan onError" +
                                        e.resMsg);

                        deviceManager.closeScanner();
                        respondFail(ResponseFormatter.formatDeviceError(e));
                    }
                });
    }

    /**
     * Starts the flow, initialising the printer first so later print callbacks can use it. A
     * preset order.authCode skips scanning; without one, a device that has no scanner fails with
     * SDK_DEVICE_2103.
     */
    @Override
    public void query() {
        printHelper.init(activity);

        // 判断是否已经存在authCode
        if (TextUtils.isEmpty(order.authCode)) {
            // 判断是否支持扫码器
            if (DeviceInfoHelper.deviceInfo.isSupportScanner) {
                // 扫码器可用，调用设备能力扫码
                buildCancelMsg();
            } else {
                respondFailCode(ResultCode.SDK_DEVICE_2103.getCode(),
                        ResultCode.SDK_DEVICE_2103.getMessage());
            }
        } else {
            buildCancelRequest();
        }
    }
}
