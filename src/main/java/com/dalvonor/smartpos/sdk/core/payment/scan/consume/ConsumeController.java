/*
 * Starts a customer-scan consume: it sends a SCAN_CONSUME request and can then poll for the order
 * through the QueryController it extends. requestQrCode builds the envelope through onPrintStart
 * and buildConsumeMsg. Building the body records orderId and termInvoiceNo, so requestQrCode must
 * run before polling for buildQueryMsg to carry an order id. Consume outcomes go to onTaskSuccess
 * and onTaskError. The query hooks here only log. buildPrintData turns the consume model and any
 * consume response into receipt fields.
 */
package com.dalvonor.smartpos.sdk.core.payment.scan.consume;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;

import com.dalvonor.smartpos.sdk.basic.log.AppLogger;
import com.dalvonor.smartpos.sdk.basic.log.SdkLogger;
import com.dalvonor.smartpos.sdk.basic.util.RsaUtils;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLRequest;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLResponse;
import com.dalvonor.smartpos.sdk.core.base.model.http.BizType;
import com.dalvonor.smartpos.sdk.core.payment.CallbackRegistry;
import com.dalvonor.smartpos.sdk.core.payment.PaymentConfig;
import com.dalvonor.smartpos.sdk.core.payment.PaymentUtils;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.http.request.ReqScanConsumeMsg;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.http.request.ReqScanQueryMsg;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.http.response.ResScanConsumeMsg;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.operation.ScanCsbConsumeModel;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ConsumeController extends QueryController {
    /**
     * Tag set on the consume request so it can be told apart from the query request, which uses
     * its own tag.
     */
    static final String CONSUME_TAG = "req_consume";
    /**
     * Kept as a field, unlike the local request in the cancel flow, so the running consume task
     * stays reachable after requestQrCode returns.
     */
    com.dalvonor.smartpos.sdk.basic.a.http.BaseHttpRequest requestTask;
    /**
     * Order id that was actually sent, transId or orderId, which the query body then reuses.
     */
    private String orderId;
    private ScanCsbConsumeModel consumeInfo;
    boolean consumeDone = false;

    /**
     * activity and termInvoiceNo are inherited from QueryController. The callback is fetched from
     * CallbackRegistry by id.
     */
    ConsumeController(Activity activity, ScanCsbConsumeModel consumeInfo,  long callbackId) {
        this.activity = activity;
        this.consumeInfo = consumeInfo;
        this.callbackId = callbackId;
        this.callback = CallbackRegistry.get(callbackId);
    }

    @Override
    protected ReqScanQueryMsg buildQueryMsg() {
        SdkLogger.getLogger("CLIENT_BIZ").logObject("CsbConsumeController getQueryMsgBody");
        AppLogger.getLogger("CLIENT_BIZ").logObject("CsbConsumeController getQueryMsgBody");

        ReqScanQueryMsg queryMsg = new ReqScanQueryMsg();
        queryMsg.orderId = orderId;
        if (consumeInfo != null) {
            queryMsg.ext1 = consumeInfo.ext1;
        }
        if (consumeInfo != null) {
            queryMsg.ext2 = consumeInfo.ext2;
        }
        return queryMsg;
    }

    abstract void onTaskSuccess(BLResponse response);

    abstract void onTaskError(String msg, BLResponse response);

    @Override
    protected void onQueryTimeout() {
        SdkLogger.getLogger("SDK_DEVICE").logObject("CsbConsumeController onQueryTimeout");
    }

    @Override
    protected void onQuerySuccess(BLResponse response) {
        SdkLogger.getLogger("SDK_DEVICE").logObject("CsbConsumeController onQuerySuccess");
    }

    @Override
    protected void onQueryError(BLResponse response) {
        SdkLogger.getLogger("SDK_DEVICE").logObject("CsbConsumeController onQueryError");
    }

    /**
     * Sends the consume request with CONSUME_TAG. The response is parsed as ResScanConsumeMsg and
     * passed to onTaskSuccess or onTaskError.
     */
    void requestQrCode() {
        SdkLogger.getLogger("CLIENT_BIZ").logObject("CsbConsumeController obtainQRCode");
        AppLogger.getLogger("CLIENT_BIZ").logObject("CsbConsumeController obtainQRCode");

        BLRequest<ReqScanConsumeMsg> request = onPrintStart();

        requestTask = new com.dalvonor.smartpos.sdk.basic.a.http.RequestHandler<>(this.activity, request, ResScanConsumeMsg.class, new com.dalvonor.smartpos.sdk.basic.a.http.BaseHttpRequest.Callback2() {
            @Override
            public void onResponse(BLResponse response) {
                SdkLogger.getLogger("SDK_DEVICE").logObject("CsbConsumeController consumeRequest onTaskSuccess");
                AppLogger.getLogger("SDK_DEVICE").logObject("CsbConsumeController consumeRequest onTaskSuccess");
                onTaskSuccess(response);
            }

            @Override
            public void onError2(String msg, BLResponse response) {
                SdkLogger.getLogger("SDK_DEVICE").logObject("CsbConsumeController consumeRequest onTaskError");
                AppLogger.getLogger("SDK_DEVICE").logObject("CsbConsumeController consumeRequest onTaskError");
                onTaskError(msg, response);
            }

        });

        requestTask.setRequestTag(CONSUME_TAG);
        requestTask.execute();
    }

    @Override
    protected JSONObject buildPrintData() {
        JSONObject printData = new JSONObject();

        if (consumeInfo != null) {

            String idTxn = "";
            String idTxnCtrl = "";
            if (response != null && response.data instanceof ResScanConsumeMsg) {
                ResScanConsumeMsg msg = (ResScanConsumeMsg) response.data;
                idTxn = msg.idTxn;
                idTxnCtrl = msg.idTxnCtrl;
            }

            try {
                printData.put("transId", consumeInfo.transId);
                printData.put("orderId", getOrderId());
                printData.put("merchName", consumeInfo.merchName);
                printData.put("amt", consumeInfo.amt);
                printData.put("ext1", consumeInfo.ext1);
                printData.put("ext2", consumeInfo.ext2);

                if (!TextUtils.isEmpty(idTxn)) {
                    printData.put("idTxn", idTxn);
                }

                if (!TextUtils.isEmpty(idTxnCtrl)) {
                    printData.put("idTxnCtrl", idTxnCtrl);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return printData;
    }

    public abstract void notifyPaying();

    public abstract void notifyDone();

    /**
     * A non-empty transId wins over orderId for both the field and the body. For example, transId
     * "T1" and orderId "O1" send "T1", while an empty transId sends "O1".
     */
    private ReqScanConsumeMsg buildConsumeMsg(ScanCsbConsumeModel csbConsumeModel) {
        SdkLogger.getLogger("CLIENT_BIZ").logObject("CsbConsumeController getCsbConsumeMsgBody");
        AppLogger.getLogger("CLIENT_BIZ").logObject("CsbConsumeController getCsbConsumeMsgBody");
        ReqScanConsumeMsg scanConsumeMsg = new ReqScanConsumeMsg();
        if (!TextUtils.isEmpty(csbConsumeModel.transId)) {
            orderId = csbConsumeModel.transId;
            scanConsumeMsg.orderId = csbConsumeModel.transId;
        } else {
            orderId = csbConsumeModel.orderId;
            scanConsumeMsg.orderId = csbConsumeModel.orderId;
        }
        // settleMerchantId is left out when empty, and the amount is encrypted like the cancel
        // amount.
        if (!TextUtils.isEmpty(csbConsumeModel.settleMerchantId)) {
            scanConsumeMsg.settleMerchantId = csbConsumeModel.settleMerchantId;
        }
        scanConsumeMsg.cur = csbConsumeModel.cur;
        scanConsumeMsg.payType = csbConsumeModel.payType;
        scanConsumeMsg.amt = RsaUtils.encryptByPrivateKey(csbConsumeModel.amt);
        scanConsumeMsg.authCode = csbConsumeModel.authCode;
        scanConsumeMsg.merchName = csbConsumeModel.merchName;
        // A fresh invoice number is drawn for each consume body and kept on the controller.
        scanConsumeMsg.termInvoiceNo = PaymentUtils.nextInvoiceNo(this.activity);
        this.termInvoiceNo = scanConsumeMsg.termInvoiceNo;
        if (!TextUtils.isEmpty(csbConsumeModel.idCardNo)) {
            // Base64.DEFAULT breaks its output into lines, so every CR and LF is stripped to send
            // the encrypted id-card number as one unbroken string.
            scanConsumeMsg.idCardNo = new String(Base64.encode(RsaUtils.encryptToBytes(csbConsumeModel.idCardNo), Base64.DEFAULT)).replace("\r\n", "").replace("\n", "").replace("\r", "");
        }

        scanConsumeMsg.ext1 = csbConsumeModel.ext1;
        scanConsumeMsg.ext2 = csbConsumeModel.ext2;

        return scanConsumeMsg;
    }


    /**
     * Envelope for SCAN_CONSUME, with the merchant id as token. Building the data also sets
     * orderId and termInvoiceNo.
     */
    private BLRequest<ReqScanConsumeMsg> onPrintStart() {
        SdkLogger.getLogger("CLIENT_BIZ").logObject("CsbConsumeController getConsumeRequestParam");
        AppLogger.getLogger("CLIENT_BIZ").logObject("CsbConsumeController getConsumeRequestParam");

        BLRequest<ReqScanConsumeMsg> blRequest = new BLRequest<>();
        blRequest.version = BizType.SCAN_CONSUME.getTypeVersion();
        blRequest.bizType = BizType.SCAN_CONSUME.getValue();
        blRequest.token = PaymentConfig.merchantId;
        blRequest.data = buildConsumeMsg(consumeInfo);
        return blRequest;
    }

    /**
     * Returns the model's orderId, which can differ from the orderId field when transId was the
     * value sent.
     */
    protected String getOrderId() {
        return consumeInfo != null ? consumeInfo.orderId : "";
    }

    protected String getTransId() {
        return consumeInfo != null ? consumeInfo.transId : "";
    }
}
