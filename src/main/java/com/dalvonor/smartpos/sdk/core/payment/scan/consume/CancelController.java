/*
 * Sends a scan-payment cancel request to the server and hands the answer to subclass hooks.
 * startCancelRequest builds the SCAN_CANCEL envelope through onPrintStart, which fills the body
 * from cancelInfo through onTransactionResult, then runs it with RequestHandler. The response or
 * error goes to onCancelSuccess or onCancelError. The invoice number is drawn while the body is
 * built, so termInvoiceNo is only set once startCancelRequest has run. buildPrintData turns
 * cancelInfo into receipt fields.
 */
package com.dalvonor.smartpos.sdk.core.payment.scan.consume;

import android.app.Activity;
import android.text.TextUtils;

import com.dalvonor.smartpos.sdk.basic.log.AppLogger;
import com.dalvonor.smartpos.sdk.basic.log.SdkLogger;
import com.dalvonor.smartpos.sdk.basic.http.BLJsonHelper;
import com.dalvonor.smartpos.sdk.basic.util.RsaUtils;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLRequest;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLResponse;
import com.dalvonor.smartpos.sdk.core.base.model.http.BizType;
import com.dalvonor.smartpos.sdk.core.payment.cash.model.business.CashFFanTradeInfo;
import com.dalvonor.smartpos.sdk.core.payment.CallbackRegistry;
import com.dalvonor.smartpos.sdk.core.payment.PaymentConfig;
import com.dalvonor.smartpos.sdk.core.payment.PaymentController;
import com.dalvonor.smartpos.sdk.core.payment.PaymentUtils;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.http.request.ReqScanCancelMsg;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.http.response.ResScanCancelMsg;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.http.response.ResScanConsumeMsg;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.operation.TradeModel;

import org.json.JSONException;
import org.json.JSONObject;

abstract class CancelController extends PaymentController {
    protected Activity activity;
    /**
     * Source of every field in the cancel body and the receipt, given once at construction.
     */
    TradeModel cancelInfo;
    /** The cancel answer, kept for the receipt and the result. */
    BLResponse blResponse;
    /**
     * Invoice number sent with the last cancel request, copied from the body when it is built.
     */
    String termInvoiceNo;
    /**
     * The callback is looked up in CallbackRegistry by callbackId here, so the registry entry has
     * to exist before the controller is created.
     */
    CancelController(Activity activity,TradeModel cancelInfo,long callbackId){
        this.activity = activity;
        this.cancelInfo = cancelInfo;
        this.callbackId = callbackId;
        this.callback = CallbackRegistry.get(callbackId);
    }

    abstract void onCancelSuccess(BLResponse blResponse);
    abstract void onCancelError(String msg,BLResponse blResponse);

    public abstract void onCancelFinish();

    /**
     * Despite its name, this only builds the cancel body from the trade model and has no result to
     * handle.
     */
    private ReqScanCancelMsg onTransactionResult(TradeModel result) {
        SdkLogger.getLogger("CLIENT_BIZ").logObject("ScanCancelController getScanCancelRequestParamBody");
        AppLogger.getLogger("CLIENT_BIZ").logObject("ScanCancelController getScanCancelRequestParamBody");

        ReqScanCancelMsg msg = new ReqScanCancelMsg();
        String cancelType = getCancelType();
        // Cancel type "02" refers to the original trade by originalOrderId, and any other type
        // uses originalIdTxn, so only one original reference is ever sent.
        if(cancelType.equalsIgnoreCase("02")){
            msg.originalOrderId = result.originalOrderId;
        }else{
            msg.originalIdTxn = result.originalIdTxn;
        }
        // The amount leaves the device only after passing through RsaUtils.encryptByPrivateKey,
        // never in plain form.
        msg.amt = RsaUtils.encryptByPrivateKey(result.amt);
        msg.cancelType = cancelType;
        msg.orderId = result.transId;
        // The invoice number is stored on the controller as well as in the body, so it is still
        // known after the request has gone.
        msg.termInvoiceNo = PaymentUtils.nextInvoiceNo(this.activity);
        this.termInvoiceNo = msg.termInvoiceNo;
        msg.ext1 = result.ext1;
        msg.ext2 = result.ext2;

        // An empty originalPayType is left out rather than sent as an empty value.
        if (!TextUtils.isEmpty(result.originalPayType)){
            msg.originalPayType = result.originalPayType;
        }

        // If ffanTradeInfo cannot be parsed into CashFFanTradeInfo, the error is only printed and
        // the cancel is still sent without that field.
        if(!TextUtils.isEmpty(result.ffanTradeInfo)){
            try{
                msg.ffanTradeInfo = BLJsonHelper.parseObject(result.ffanTradeInfo, CashFFanTradeInfo.class);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        return msg;
    }

    abstract String getCancelType();

    /**
     * Both outcomes go only to the abstract hooks, so subclasses decide what the user sees.
     */
    void startCancelRequest(){
        BLRequest<ReqScanCancelMsg> request = onPrintStart();

        com.dalvonor.smartpos.sdk.basic.a.http.BaseHttpRequest cancelRequestTask = new com.dalvonor.smartpos.sdk.basic.a.http.RequestHandler<>(this.activity, request, ResScanCancelMsg.class, new com.dalvonor.smartpos.sdk.basic.a.http.BaseHttpRequest.Callback2() {

            @Override
            public void onResponse(BLResponse response) {
                SdkLogger.getLogger("CLIENT_BIZ").logObject("ScanCancelController startScanCancelHttpRequest onTaskSuccess");
                AppLogger.getLogger("CLIENT_BIZ").logObject("ScanCancelController startScanCancelHttpRequest onTaskSuccess");
                onCancelSuccess(response);
            }

            @Override
            public void onError2(String msg, BLResponse response) {
                SdkLogger.getLogger("CLIENT_BIZ").logObject("ScanCancelController startScanCancelHttpRequest onTaskError");
                AppLogger.getLogger("CLIENT_BIZ").logObject("ScanCancelController startScanCancelHttpRequest onTaskError");
                onCancelError(msg,response);
            }
        });
        cancelRequestTask.execute();
    }

    /**
     * The token field carries PaymentConfig.merchantId, and building data here is what triggers
     * the invoice draw.
     */
    private BLRequest<ReqScanCancelMsg> onPrintStart() {
        SdkLogger.getLogger("CLIENT_BIZ").logObject("ScanCancelController getScanCancelRequestParam");
        AppLogger.getLogger("CLIENT_BIZ").logObject("ScanCancelController getScanCancelRequestParam");

        BLRequest<ReqScanCancelMsg> blRequest = new BLRequest<>();
        blRequest.version = BizType.SCAN_CANCEL.getTypeVersion();
        blRequest.bizType = BizType.SCAN_CANCEL.getValue();
        blRequest.token = PaymentConfig.merchantId;
        blRequest.data = onTransactionResult(cancelInfo);
        return blRequest;
    }

    @Override
    protected JSONObject buildPrintData() {
        JSONObject printData = new JSONObject();

        if (cancelInfo != null) {

            String idTxn = "";
            String idTxnCtrl = "";
            if (response != null && response.data instanceof ResScanConsumeMsg) {
                ResScanConsumeMsg msg = (ResScanConsumeMsg) response.data;
                idTxn = msg.idTxn;
                idTxnCtrl = msg.idTxnCtrl;
            }

            try {
                printData.put("transId", cancelInfo.transId);
                printData.put("orderId", getOrderId());
                printData.put("merchName", cancelInfo.merchName);
                printData.put("amt", cancelInfo.amt);
                printData.put("ext1", cancelInfo.ext1);
                printData.put("ext2", cancelInfo.ext2);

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


    /**
     * Falls back to an empty string so receipt code never gets null when no cancel model was
     * given.
     */
    protected String getOrderId(){
        return cancelInfo !=null ? cancelInfo.orderId:"";
    }

    protected String getTransId() {
        return cancelInfo != null ? cancelInfo.transId : "";
    }
}
