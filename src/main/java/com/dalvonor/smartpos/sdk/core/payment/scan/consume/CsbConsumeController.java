/*
 * Runs a sale that begins with requestQrCode and then polls the transaction, reporting each stage
 * to a ConsumeCallback set with setCallback. notifyPaying requires that callback, initialises the
 * printer and makes the request. A successful reply passes its auth code to the callback and
 * starts polling under a csbWaitTimeout countdown. A query success either prints receipts one
 * sheet at a time or hands the print choice to the callback, and failures and timeouts call
 * onRequestDone before failing. notifyDone stops the request and polling, and the consumeDone flag
 * prevents a late reply from restarting them.
 */
package com.dalvonor.smartpos.sdk.core.payment.scan.consume;

import android.app.Activity;
import android.text.TextUtils;

import com.dalvonor.smartpos.porting.SPOSException;
import com.dalvonor.smartpos.sdk.basic.log.AppLogger;
import com.dalvonor.smartpos.sdk.basic.log.SdkLogger;
import com.dalvonor.smartpos.sdk.core.base.error.ReceiptBuilder;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResponseFormatter;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResultCode;
import com.dalvonor.smartpos.sdk.core.base.model.constants.PayInfo;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLResponse;
import com.dalvonor.smartpos.sdk.core.device.DeviceInfoHelper;
import com.dalvonor.smartpos.sdk.core.payment.PaymentBase;
import com.dalvonor.smartpos.sdk.core.payment.PaymentConfig;
import com.dalvonor.smartpos.sdk.core.payment.PaymentListener;
import com.dalvonor.smartpos.sdk.core.payment.PrintController;
import com.dalvonor.smartpos.sdk.core.payment.scan.ScanException;
import com.dalvonor.smartpos.sdk.core.payment.scan.message.ScanPayment;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.http.response.ResScanConsumeMsg;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.http.response.ResScanQueryMsg;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.operation.ScanCsbConsumeModel;

import org.json.JSONObject;

public class CsbConsumeController extends ConsumeController implements PaymentListener {
    /**
     * Format string for the info logs in onOqsCancelPrint.
     */
    private static final String LOG_FORMAT = "CsbConsumeController--------%s";
    private PrintController printHelper;

    /**
     * Must be set with setCallback before notifyPaying, which throws ScanException otherwise.
     */
    private ConsumeCallback callback3;

    public CsbConsumeController(Activity activity, ScanCsbConsumeModel model, long timeoutMillis) {
        super(activity, model, timeoutMillis);

        printHelper = new PrintController(this);
    }

    @Override
    protected void onTaskSuccess(BLResponse response) {
        // After notifyDone has set consumeDone, a late reply is ignored, so no query or countdown
        // starts once the payment has been stopped.
        if(! consumeDone) {
            // The auth code is passed on only when the reply holds a consume message.
            if (callback3 != null && response.data instanceof ResScanConsumeMsg) {
                ResScanConsumeMsg data = (ResScanConsumeMsg) response.data;
                callback3.onAuthCodeReceived(data.authCode);
            }

            startQuery();
            startCountDown(PaymentConfig.csbWaitTimeout);
        }
    }

    @Override
    protected void onTaskError(String taskId, BLResponse response) {
        // Tells the callback the request is over, then fails with the formatted reply.
        if (callback3 != null) {
            callback3.onRequestDone();
        }
        String object = ResponseFormatter.formatResponse(response, getOrderId());
        respondFail(object);
    }

    /** Ends the payment as cancelled with the given result code (the customer left the QR screen). */
    public void cancelWithCode(ResultCode resultCode) {
        respondCancelCode(resultCode.getCode(), resultCode.getMessage());
    }

    /**
     * Replies success with SDK_CLIENT_00, a message of the form "<SDK_CLIENT_00
     * message>:<message>" and the transaction JSON, so the payment still counts as completed.
     */
    public void notifyError(String message) {
        JSONObject object = ResponseFormatter.toTransactionJson(response, getOrderId());
        String errorMsg = ResultCode.SDK_CLIENT_00.getMessage() + ":" + message;
        respondSuccessData(ResultCode.SDK_CLIENT_00.getCode(), errorMsg, object);
    }

    @Override
    protected void onQuerySuccess(BLResponse response) {
        // The base handling runs first, then the reply is kept in response for the print and reply
        // steps.
        super.onQuerySuccess(response);

        this.response = response;
        finishWithQueryResult();
    }

    @Override
    protected void onQueryError(BLResponse response) {
        super.onQueryError(response);

        if (callback3 != null) {
            callback3.onRequestDone();
        }
        String object = ResponseFormatter.formatResponse(response, getOrderId());
        respondFail(object);
    }

    @Override
    protected void onQueryTimeout() {
        // After the base handling and onRequestDone, the payment fails with SDK_CLIENT_1033.
        super.onQueryTimeout();

        if (callback3 != null) {
            callback3.onRequestDone();
        }
        respondFailCode(ResultCode.SDK_CLIENT_1033.getCode(), ResultCode.SDK_CLIENT_1033.getMessage());
    }

    /**
     * If the print dialog is enabled, no reply is sent here: onReceiptReady leaves the choice to
     * the callback's owner, who can continue through the public onPrintResult or onOqsCancelPrint.
     * Otherwise the callback gets onPrintRequested and sheet 1 prints; with no printing at all,
     * onDismiss comes before an immediate success reply.
     */
    private void finishWithQueryResult() {
        if (DeviceInfoHelper.deviceInfo.isSupportPrint
                && PaymentConfig.isPrintSupported()) {
            // 支持打印
            if (PaymentConfig.isPrintDialogEnabled()) {
                // 显示打印弹窗
                callback3.onReceiptReady();
            } else {
                if (callback3 != null) {
                    callback3.onPrintRequested();
                }
                // 直接打印
                onPrintResult(1, false);
            }
        } else {
            if (callback3 != null) {
                callback3.onDismiss();
            }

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

    @Override
    public void onPrintStart() {

    }

    /**
     * Uses the same sheet chain by basePrintCount: 1 stops after sheet 1, 2 after sheet 2 and 3
     * after sheet 3, with each intermediate sheet scheduling the next and returning. After the
     * last sheet the callback gets onPrintFinished, success is sent, and only then onDismiss.
     */
    @Override
    public void onPrintComplete(int sheet) {
        if (1 == sheet) {
            if (1 != PaymentConfig.basePrintCount) {
                SdkLogger.getLogger("CLIENT_BIZ")
                        .logObject("Scan ,waiting to print customer sheet !");
                printHelper.sendDelayedResult(2);
                return;
            }
        } else if (2 == sheet) {
            if (3 == PaymentConfig.basePrintCount) {
                SdkLogger.getLogger("CLIENT_BIZ")
                        .logObject("Scan ,waiting to print bank sheet !");
                printHelper.sendDelayedResult(3);
                return;
            }
        }

        if (callback3 != null) {
            callback3.onPrintFinished();
        }

        if (response != null && response.data != null) {
            if (response.data instanceof ResScanQueryMsg) {
                ((ResScanQueryMsg) response.data).termInvoiceNo = termInvoiceNo;
            } else if (response.data instanceof ResScanConsumeMsg) {
                ((ResScanConsumeMsg) response.data).termInvoiceNo = termInvoiceNo;
            }
        }
        String object = ResponseFormatter.formatResponse(response, getOrderId());
        respondSuccess(object);

        if (callback3 != null) {
            callback3.onDismiss();
        }
    }

    /**
     * Only reports the error to the callback and sends no reply. The owner can retry with
     * onPrintResult or end the payment with notifyError.
     */
    @Override
    public void onPrintError(final SPOSException e) {
        if (callback3 != null) {
            callback3.onError(e);
        }
    }

    /**
     * Releases the printer before the base class delivers the result.
     */
    @Override
    protected void respond(String callbackId, PaymentBase.ResultType resultType) {
        if (printHelper != null) {
            printHelper.release();
        }
        super.respond(callbackId, resultType);
    }

    /**
     * Builds and prints one sheet from the consume or query message in response, using an empty
     * invoice number when termInvoiceNo is null or empty.
     */
    @Override
    public void onPrintResult(int sheet, boolean reprint) {
        ScanPayment scanPayment = null;
        if (response.data instanceof ResScanConsumeMsg) {
            scanPayment = ReceiptBuilder.toScanPayment((ResScanConsumeMsg) response.data, getOrderId(),
                    getTransId());
            scanPayment.invoiceNo = TextUtils.isEmpty(termInvoiceNo) ? "" : termInvoiceNo;
        } else if (response.data instanceof ResScanQueryMsg) {
            scanPayment = ReceiptBuilder.toScanPayment((ResScanQueryMsg) response.data, getOrderId(), getTransId());
            scanPayment.invoiceNo = TextUtils.isEmpty(termInvoiceNo) ? "" : termInvoiceNo;
        }
        if (scanPayment != null) {
            JSONObject json = ReceiptBuilder.buildScanCancelReceipt(activity, scanPayment, sheet, PayInfo.PUR);
            printHelper.print3(json, sheet);
        }
    }

    /**
     * Checks for the callback before any setup, so nothing starts without it.
     */
    @Override
    public void notifyPaying() {
        if (callback3 != null) {
            printHelper.init(activity);
            requestQrCode();
        } else {
            throw new ScanException("\u8bf7\u5148\u8c03\u7528setResponseListener\u8bbe\u7f6e\u652f\u4ed8\u56de\u8c03\u51fd\u6570");
        }
    }

    /**
     * Sets consumeDone first so that a consume reply arriving afterwards is ignored, then cancels
     * the request tagged req_consume and stops polling. No reply is sent here.
     */
    @Override
    public void notifyDone() {
        consumeDone = true;
        if (requestTask != null) {
            requestTask.cancelByTag("req_consume");
        }

        stopQuery();
    }

    /**
     * Ends with success and no receipt, after stamping termInvoiceNo on the reply as the other
     * success paths do.
     */
    public void onOqsCancelPrint() {
        SdkLogger.getLogger("CLIENT_BIZ").info(LOG_FORMAT, "onOqsCancelPrint:");

        AppLogger.getLogger("CLIENT_BIZ").info(LOG_FORMAT, "onOqsCancelPrint:");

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

    public void setCallback(ConsumeCallback callback) {
        this.callback3 = callback;
    }
}
