/*
 * Runs one card-present transaction as a chain of callbacks. startTransaction initialises the
 * device and signs up, onSignUpComplete reads the card, and the subclass's notifyCardRead starts
 * PIN entry. onPinInput then runs the trade and the signature step in the order set by
 * PaymentConfig.isSignatureSequence(), and the chain ends in printing and a success result. Each
 * step builds a short-lived manager with this flow as its callback and listener as its UI, so the
 * next step runs when that manager calls back. Every step reads and fills the shared tradeData,
 * and respond releases the device before reporting.
 */
package com.dalvonor.smartpos.sdk.core.payment.cp.process;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.dalvonor.smartpos.porting.CardInfo;
import com.dalvonor.smartpos.porting.EndKernelListener;
import com.dalvonor.smartpos.porting.SPOSException;
import com.dalvonor.smartpos.sdk.basic.log.AppLogger;
import com.dalvonor.smartpos.sdk.basic.log.SdkLogger;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResponseFormatter;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResultCode;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLResponse;
import com.dalvonor.smartpos.sdk.core.device.DeviceInfoHelper;
import com.dalvonor.smartpos.sdk.core.device.DeviceManager2;
import com.dalvonor.smartpos.sdk.core.payment.PaymentBase;
import com.dalvonor.smartpos.sdk.core.payment.PaymentConfig;
import com.dalvonor.smartpos.sdk.core.payment.PaymentController;
import com.dalvonor.smartpos.sdk.core.payment.cp.pin.InputPinManager;
import com.dalvonor.smartpos.sdk.core.payment.cp.pin.PinInputCallback;
import com.dalvonor.smartpos.sdk.core.payment.cp.print.PrintDataListener;
import com.dalvonor.smartpos.sdk.core.payment.cp.print.PrintManager2;
import com.dalvonor.smartpos.sdk.core.payment.cp.readcard.ReadCardCallback2;
import com.dalvonor.smartpos.sdk.core.payment.cp.readcard.ReadCardManager;
import com.dalvonor.smartpos.sdk.core.payment.cp.signup.SignUpCallback;
import com.dalvonor.smartpos.sdk.core.payment.cp.signup.SignUpManager;
import com.dalvonor.smartpos.sdk.core.payment.cp.events.trade.CpTradeManager;
import com.dalvonor.smartpos.sdk.core.payment.cp.events.trade.TradeCallback;
import com.dalvonor.smartpos.sdk.core.payment.cp.preauth.CpTxnRequest;
import com.dalvonor.smartpos.sdk.core.payment.cp.events.ui.QrCodeCallback;
import com.dalvonor.smartpos.sdk.core.payment.cp.events.ui.QrCodeManager;

import org.json.JSONObject;

/**
 * 支付流程控制
 * 
 */
public abstract class CpPaymentFlow extends PaymentController implements PinInputCallback, PrintDataListener, ReadCardCallback2, QrCodeCallback, SignUpCallback,
        TradeCallback {

    /**
     * Set only by initDevice, so releaseDevice finishes the device only after startTransaction has
     * run.
     */
    private boolean sdkInitialized;

    /**
     * Format pattern passed as the first argument of every log call, e.g. "PurchaseFlow--------%s"
     * for a PurchaseFlow.
     */
    final String logTag = getClass().getSimpleName() + "--------%s";

    /**
     * Set by each subclass constructor from its order's amt field. Passed unchanged to card
     * reading, PIN input and the signature step.
     */
    String referenceNo;

    /**
     * Request shared by all steps: card info, PIN block, signature and trade response are written
     * into it. It is also the source of the print JSON and the order id.
     */
    CpTxnRequest tradeData;

    Activity activity;

    /**
     * Null until setListener is called and handed to every manager, so it must be set before
     * startTransaction.
     */
    private CpFlowCallback listener;

    /**
     * Assigned only in startTrade, and onQueryTimerFinish needs it non-null to query the trade.
     */
    private CpTradeManager queryTask;// 交易轮询logic

    /**
     * Updated only through setReading.
     */
    public boolean cardReading;

    private void initDevice(Context context) {
        DeviceInfoHelper.initDevice(context);
        this.sdkInitialized = true;

    }

    private void startSignUp() {
        SdkLogger.getLogger("CLIENT_BIZ").info(this.logTag, "signUp");

        AppLogger.getLogger("CLIENT_BIZ").info(this.logTag, "signUp");

        // This flow is passed in as the callback, and onSignUpComplete continues the chain.
        SignUpManager signUpManager = new SignUpManager(this.activity, this, listener);
        signUpManager.startSignUp();
    }

    private void startTrade() {
        SdkLogger.getLogger("CLIENT_BIZ").info(this.logTag, "trade");

        AppLogger.getLogger("CLIENT_BIZ").info(this.logTag, "trade");

        // Kept in queryTask so a later onQueryTimerFinish queries this same trade. Its outcome
        // arrives in onTradeResponse and onTradeNext.
        queryTask = new CpTradeManager(this.activity, this, this.listener);
        queryTask.startTrade(this.tradeData);
    }

    private void startSignature() {
        SdkLogger.getLogger("CLIENT_BIZ").info(this.logTag, "signature");

        AppLogger.getLogger("CLIENT_BIZ").info(this.logTag, "signature");

        QrCodeManager qrCodeManager = new QrCodeManager(this, listener);
        // The signature bitmap comes back through showQrCode.
        qrCodeManager.handleQrCodeResult(this.tradeData, referenceNo);
        
    }

    private void startPrintFlow() {
        PrintManager2 printManager = new PrintManager2(this, listener, this.tradeData);
        // The dialog flag comes from PaymentConfig. The print result arrives in onPrintData.
        printManager.printTrade(PaymentConfig.isPrintDialogEnabled());
    }

    private void releaseDevice() {
        // Guarded so a result reported before startTransaction does not finish a device that was
        // never initialised.
        if (sdkInitialized) {
            DeviceInfoHelper.finishDevice();
        }
    }

    @Override
    public JSONObject buildPrintData() {
        JSONObject jsonData = this.tradeData.toJson();
        return jsonData;
    }

    @Override
    public void showQrCode(Bitmap signature) {
        SdkLogger.getLogger("CLIENT_BIZ").info(this.logTag, "onSignatureNext");

        AppLogger.getLogger("CLIENT_BIZ").info(this.logTag, "onSignatureNext");

        // The signature is stored before branching. In signature-first order the trade runs now;
        // otherwise the trade already ran (onTradeNext led here), so printing is next.
        this.tradeData.signature = signature;

        if (PaymentConfig.isSignatureSequence()) {
            startTrade();
        } else {
            startPrintFlow();
        }

    }

    /**
     * Every subclass shown overrides this. The base version keeps the reader's PIN-pad flag and
     * moves on to PIN entry.
     */
    @Override
    public void notifyCardRead(CardInfo cardInfo, boolean hasPinPad) {
        SdkLogger.getLogger("CLIENT_BIZ").info(this.logTag, "onReadCardNext");

        AppLogger.getLogger("CLIENT_BIZ").info(this.logTag, "onReadCardNext");

        this.tradeData.cardInfo = cardInfo;
        this.tradeData.pinFlag = hasPinPad;

        startPinInput();

    }

    @Override
    public void onError3(SPOSException spme) {
        // Device errors are turned into a failure JSON and end the flow as a failure.
        String failJson = ResponseFormatter.formatDeviceError(spme);
        this.respondFail(failJson);
    }

    @Override
    public void onTradeResponse(BLResponse result) {
        SdkLogger.getLogger("CLIENT_BIZ").info(this.logTag, "onCpTradeResponseBack");

        AppLogger.getLogger("CLIENT_BIZ").info(this.logTag, "onCpTradeResponseBack");
        // Only stores the response, and onTradeNext moves the flow on. printResult and reportError
        // read this field later.
        this.tradeData.response = result;

    }

    /***
     * 设置监听器
     * 
     */

    public void setListener(CpFlowCallback listener) {
        this.listener = listener;

    }

    /**
     * 通知结果
     *
     * @param message
     * @param respType
     */

    @Override
    protected void respond(String message, PaymentBase.ResultType respType) {
        // The device is released before the base class reports, so any result sent through respond
        // frees it first.
        releaseDevice();
        super.respond(message, respType);
    }

    @Override
    public void respondFailCode(String errorCode, String errorMsg) {
        super.respondFailCode(errorCode, errorMsg);
    }

    @Override
    public void setReading(boolean isReading) {
        SdkLogger.getLogger("CLIENT_BIZ").info(logTag, "onReadingCardStatusChanged:" + isReading);

        AppLogger.getLogger("CLIENT_BIZ").info(logTag, "onReadingCardStatusChanged:" + isReading);

        this.cardReading = isReading;

    }

    @Override
    public void onPinInput(String pinBlock) {
        SdkLogger.getLogger("CLIENT_BIZ").info(this.logTag, "inputPinNext:");

        AppLogger.getLogger("CLIENT_BIZ").info(this.logTag, "inputPinNext:");

        // The PIN block is stored, then the order mirrors showQrCode. In signature-first order the
        // signature step runs here; otherwise the trade runs.
        this.tradeData.pin = pinBlock;

        if (PaymentConfig.isSignatureSequence()) {
            startSignature();
        } else {
            startTrade();
        }

    }

    @Override
    protected String getOrderId() {
        // Delegates to tradeData, which every subclass constructor sets.
        return this.tradeData.getOrderId();
    }

    @Override
    public String formatResponse(BLResponse resp) {
        return ResponseFormatter.formatResponse(resp, getOrderId());
    }

    @Override
    public void respondFail(String failJson) {
        super.respondFail(failJson);
    }

    @Override
    public void respondFailData(String errorCode, String errorMsg, JSONObject data) {
        super.respondFailData(errorCode, errorMsg, data);
    }

    @Override
    public void onPrintData(String data) {
        SdkLogger.getLogger("CLIENT_BIZ").info(this.logTag, "onPrintNext:" + data);

        AppLogger.getLogger("CLIENT_BIZ").info(this.logTag, "onPrintNext:" + data);

        // Printing is the last step, so the print data string becomes the success result.
        super.respondSuccess(data);
    }

    @Override
    public void onSignUpComplete() {
        SdkLogger.getLogger("CLIENT_BIZ").info(this.logTag, "onSignUpNext");

        AppLogger.getLogger("CLIENT_BIZ").info(this.logTag, "onSignUpNext");

        // With sign-up done, card reading is next.
        startReadCard();
    }

    @Override
    public void onTradeNext() {
        SdkLogger.getLogger("CLIENT_BIZ").info(this.logTag, "onCpTradeNext");
        AppLogger.getLogger("CLIENT_BIZ").info(this.logTag, "onCpTradeNext");

        // In signature-first order the signature is already taken, so printing follows; otherwise
        // the signature is collected now.
        if (PaymentConfig.isSignatureSequence()) {
            startPrintFlow();
        } else {
            startSignature();
        }
    }

    public void reportError(String desc) {
        // Builds transaction JSON from the stored trade response and order id. It is reported with
        // code SDK_CLIENT_00, whose message gets ":" plus desc appended.
        JSONObject json = ResponseFormatter.toTransactionJson(tradeData.response, getOrderId());
        respondSuccessData(ResultCode.SDK_CLIENT_00.getCode(), ResultCode.SDK_CLIENT_00.getMessage() + ":" + desc, json);
    }

    /**
     * 开始交易流程
     */
    public void startTransaction() {
        SdkLogger.getLogger("CLIENT_BIZ").info(this.logTag, "start trade");

        AppLogger.getLogger("CLIENT_BIZ").info(this.logTag, "start trade");

        SdkLogger.getLogger("CLIENT_BIZ").info(this.logTag, "deviceInit");

        AppLogger.getLogger("CLIENT_BIZ").info(this.logTag, "deviceInit");

        // The device is initialised before sign-up, which also sets sdkInitialized for
        // releaseDevice.
        initDevice(activity);

        startSignUp();// 签到
    }

    public void startReadCard() {

        SdkLogger.getLogger("CLIENT_BIZ").info(this.logTag, "readCard");
        AppLogger.getLogger("CLIENT_BIZ").info(this.logTag, "readCard");

        ReadCardManager readCardManager = new ReadCardManager(this, this.listener);
        // entryMode and cardMode come from tradeData; cardMode is fixed by the subclass
        // constructor.
        readCardManager.startReadCard(this.tradeData.entryMode, this.tradeData.cardMode, referenceNo);

    }

    void startPinInput() {
        SdkLogger.getLogger("CLIENT_BIZ").info(this.logTag, "inputPin");

        AppLogger.getLogger("CLIENT_BIZ").info(this.logTag, "inputPin");

        InputPinManager inputPinManager = new InputPinManager(this, this.listener);
        // The result returns through onPinInput.
        inputPinManager.inputPin(activity, tradeData, referenceNo);

    }

    public void printResult() {
        SdkLogger.getLogger("CLIENT_BIZ").info(this.logTag, "onOqsPrint:");
        AppLogger.getLogger("CLIENT_BIZ").info(this.logTag, "onOqsPrint:");

        // Reports the stored trade response, formatted with the order id, as the success result
        // without going through a print manager.
        String backStr = formatResponse(this.tradeData.response);
        super.respondSuccess(backStr);
    }

    public void stopReadCard() {
        SdkLogger.getLogger("CLIENT_BIZ").info(logTag, "stopReadCard");
        AppLogger.getLogger("CLIENT_BIZ").info(logTag, "stopReadCard");

        // Ends the kernel trade with null arguments. The listener only logs the outcome, and
        // nothing is reported to the caller.
        DeviceManager2.getInstance().endKernelTrade(null, null, new EndKernelListener() {

            @Override
            public void onError(SPOSException exception) {
                AppLogger.getLogger("CLIENT_BIZ").info(logTag, "stopReadCard onError");
            }

            @Override
            public void onSuccess() {
                AppLogger.getLogger("CLIENT_BIZ").info(logTag, "stopReadCard onSuccess");
            }
        });
    }

    public void printReceipt() {
        SdkLogger.getLogger("CLIENT_BIZ").info(this.logTag, "print");
        AppLogger.getLogger("CLIENT_BIZ").info(this.logTag, "print");

        // Unlike startPrintFlow, this calls printReceipt and passes no dialog flag.
        PrintManager2 printManager = new PrintManager2(this, this.listener, this.tradeData);
        printManager.printReceipt();

    }

    public void onQueryTimerFinish() {
        // A timer that fires before startTrade has created queryTask only logs.
        if (queryTask != null) {
            queryTask.queryTrade();
        } else {
            SdkLogger.getLogger("CLIENT_BIZ").info(this.logTag, "onQueryTimerFinish error");
            AppLogger.getLogger("CLIENT_BIZ").info(this.logTag, "onQueryTimerFinish error");
        }
    }

}
