/*
 * Base flow of a scan payment. It builds and sends a consume request, can send a cancel request
 * for the same order, and supplies query and print data to QueryController. startConsume should
 * run before buildQueryMsg or cancelScan, because building the consume message sets queryOrderId
 * and the terminal invoice number that both later requests reuse. Results go to four abstract
 * hooks that subclasses implement, and subclasses also supply query().
 */
package com.dalvonor.smartpos.sdk.core.payment.scan.consume;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;

import com.dalvonor.smartpos.sdk.basic.http.BLJsonHelper;
import com.dalvonor.smartpos.sdk.basic.a.http.RequestHandler;
import com.dalvonor.smartpos.sdk.basic.a.http.BaseHttpRequest.Callback2;
import com.dalvonor.smartpos.sdk.basic.log.AppLogger;
import com.dalvonor.smartpos.sdk.basic.log.SdkLogger;
import com.dalvonor.smartpos.sdk.basic.util.RsaUtils;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLRequest;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLResponse;
import com.dalvonor.smartpos.sdk.core.base.model.http.BizType;
import com.dalvonor.smartpos.sdk.core.payment.cash.model.business.CashFFanTradeInfo;
import com.dalvonor.smartpos.sdk.core.payment.CallbackRegistry;
import com.dalvonor.smartpos.sdk.core.payment.PaymentConfig;
import com.dalvonor.smartpos.sdk.core.payment.PaymentUtils;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.http.request.ReqScanCancelMsg;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.http.request.ReqScanConsumeMsg;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.http.request.ReqScanQueryMsg;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.http.response.ResScanCancelMsg;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.http.response.ResScanConsumeMsg;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.operation.ScanConsumeModel;

import org.json.JSONException;
import org.json.JSONObject;

abstract class ScanConsumeController extends QueryController {

    ScanConsumeModel order;
    /**
     * Id the status query asks about. It stays null until buildConsumeMsg has run.
     */
    private String queryOrderId;


    /**
     * The callback is looked up from CallbackRegistry once, at construction, by callbackId.
     */
    ScanConsumeController(Activity activity, ScanConsumeModel order, long callbackId) {
        this.activity = activity;
        this.order = order;
        this.callbackId = callbackId;
        this.callback = CallbackRegistry.get(callbackId);
    }

    /**
     * Gives an empty string for a null order, so print data holds "" rather than null.
     */
    @Override
    protected String getOrderId() {
        return order != null ? order.orderId : "";
    }

    protected String getTransId() {
        return order != null ? order.transId : "";
    }

    abstract void onConsumeSuccess(BLResponse response);

    abstract void onConsumeFailed(String errorMsg, BLResponse response);

    abstract void onCancelSuccess(BLResponse response);

    abstract void onCancelFailed(String errorMsg, BLResponse response);


    @Override
    protected JSONObject buildPrintData() {
        JSONObject data = new JSONObject();
        if (order != null) {
            String idTxn = "";
            String idTxnCtrl = "";
            if (response != null && response.data instanceof ResScanConsumeMsg) {
                ResScanConsumeMsg msg = (ResScanConsumeMsg) response.data;
                idTxn = msg.idTxn;
                idTxnCtrl = msg.idTxnCtrl;
            }

            try {
                data.put("transId", order.transId);
                data.put("orderId", getOrderId());
                data.put("merchName", order.merchName);
                data.put("amt", order.amt);
                data.put("ext1", order.ext1);
                data.put("ext2", order.ext2);

                if (!TextUtils.isEmpty(idTxn)) {
                    data.put("idTxn", idTxn);
                }

                if (!TextUtils.isEmpty(idTxnCtrl)) {
                    data.put("idTxnCtrl", idTxnCtrl);
                }
            } catch (JSONException e) {
			 e.printStackTrace();
            }
        }

        return data;
    }

    @Override
    protected ReqScanQueryMsg buildQueryMsg() {
        SdkLogger.getLogger("CLIENT_BIZ").logObject("BscConsumeController getQueryMsgBody");
        AppLogger.getLogger("CLIENT_BIZ").logObject("BscConsumeController getQueryMsgBody");

        ReqScanQueryMsg queryMsg = new ReqScanQueryMsg();
        queryMsg.orderId = queryOrderId;
        if (order != null) {
            queryMsg.ext1 = order.ext1;
            queryMsg.ext2 = order.ext2;
        }
        return queryMsg;
    }

    /**
     * Prefers transId over orderId for both the request and queryOrderId. Example: transId "T1"
     * and orderId "O1" give "T1" for both; an empty transId gives "O1".
     */
    private ReqScanConsumeMsg buildConsumeMsg(ScanConsumeModel order) {

        SdkLogger.getLogger("CLIENT_BIZ").logObject("BscConsumeController getBscConsumeMsgBody");
        AppLogger.getLogger("CLIENT_BIZ").logObject("BscConsumeController getBscConsumeMsgBody");

        ReqScanConsumeMsg bscConsumeMsg = new ReqScanConsumeMsg();

        if (!TextUtils.isEmpty(order.transId)) {
            queryOrderId = order.transId;
            bscConsumeMsg.orderId = order.transId;
        } else {
            queryOrderId = order.orderId;
            bscConsumeMsg.orderId = order.orderId;
        }

        if (!TextUtils.isEmpty(order.settleMerchantId)) {
            bscConsumeMsg.settleMerchantId = order.settleMerchantId;
        }

        bscConsumeMsg.cur = order.cur;
        bscConsumeMsg.payType = order.payType;
        // The amount is sent RSA-encrypted, never as plain text.
        bscConsumeMsg.amt = RsaUtils.encryptByPrivateKey(order.amt);
        bscConsumeMsg.authCode = order.authCode;
        bscConsumeMsg.merchName = order.merchName;
        // A new invoice number is drawn per build and kept in termInvoiceNo so a later cancel
        // reuses it.
        bscConsumeMsg.termInvoiceNo = PaymentUtils.nextInvoiceNo(activity);
        termInvoiceNo = bscConsumeMsg.termInvoiceNo;
        if (!TextUtils.isEmpty(order.idCardNo)) {
            // Base64 text of the encrypted id card number, with all line breaks stripped
            bscConsumeMsg.idCardNo = new String(Base64.encode(RsaUtils.encryptToBytes(order.idCardNo), Base64.DEFAULT)).replace("\r\n", "").replace("\n", "").replace("\r", "");
        }
        bscConsumeMsg.ext1 = order.ext1;
        bscConsumeMsg.ext2 = order.ext2;
        // A trade info string that fails to parse is only printed. The field stays null and the
        // consume still goes out.
        if (!TextUtils.isEmpty(order.ffanTradeInfo)) {
            try {
                bscConsumeMsg.ffanTradeInfo = BLJsonHelper.parseObject(order.ffanTradeInfo, CashFFanTradeInfo.class);
            } catch (Exception e) {
			 e.printStackTrace();
            }
        }


        return bscConsumeMsg;
    }

    private BLRequest<ReqScanConsumeMsg> buildConsumeRequest() {
        SdkLogger.getLogger("CLIENT_BIZ").logObject("BscConsumeController getConsumeRequestParam");
        AppLogger.getLogger("CLIENT_BIZ").logObject("BscConsumeController getConsumeRequestParam");

        BLRequest<ReqScanConsumeMsg> request = new BLRequest<>();

        request.version = BizType.SCAN_CONSUME.getTypeVersion();
        request.bizType = BizType.SCAN_CONSUME.getValue();
        // The token sent is the configured merchant id.
        request.token = PaymentConfig.merchantId;
        request.data = buildConsumeMsg(order);

        return request;
    }

    private BLRequest<ReqScanCancelMsg> buildCancelRequest() {
        BLRequest<ReqScanCancelMsg> request = new BLRequest<>();

        request.version = BizType.SCAN_CANCEL.getTypeVersion();
        request.bizType = BizType.SCAN_CANCEL.getValue();
        request.token = PaymentConfig.merchantId;
        request.data = buildCancelMsg();

        return request;
    }

    /**
     * Needs a non-null order, since order is used without a check.
     */
    private ReqScanCancelMsg buildCancelMsg() {
        ReqScanCancelMsg cancelMsg = new ReqScanCancelMsg();

        cancelMsg.amt = RsaUtils.encryptByPrivateKey(order.amt);

        cancelMsg.cancelType = "02";
        // Uses the same transId-over-orderId choice as buildConsumeMsg, so the cancel names the id
        // that consume sent.
        if (!TextUtils.isEmpty(order.transId)) {
            cancelMsg.originalOrderId = order.transId;
        } else {
            cancelMsg.originalOrderId = order.orderId;
        }
        // The cancel carries a freshly generated order number of its own.
        cancelMsg.orderId = PaymentUtils.generateOrderNo();

        cancelMsg.ext1 = order.ext1;
        cancelMsg.ext2 = order.ext2;
        // Reuses the invoice number stored by the consume build. It stays unset if consume never
        // ran.
        cancelMsg.termInvoiceNo = termInvoiceNo;
        return cancelMsg;
    }

    /**
     * Routes the result to onCancelSuccess or onCancelFailed. On error, the error code is what
     * arrives as errorMsg.
     */
    void cancelScan() {

        BLRequest<ReqScanCancelMsg> request = buildCancelRequest();

        new RequestHandler<>(activity, request, ResScanCancelMsg.class,
                new Callback2() {
                    @Override
                    public void onResponse(BLResponse response) {
                        onCancelSuccess(response);
                    }

                    @Override
                    public void onError2(String errorCode, BLResponse response) {
                        onCancelFailed(errorCode, response);
                    }
                }).execute();
    }

    /**
     * Building the request also sets queryOrderId and termInvoiceNo, so it must happen before any
     * query or cancel.
     */
    void startConsume() {
        SdkLogger.getLogger("CLIENT_BIZ").logObject("BscConsumeController consumeRequest");
        AppLogger.getLogger("CLIENT_BIZ").logObject("BscConsumeController consumeRequest");


        BLRequest<ReqScanConsumeMsg> request = buildConsumeRequest();


        new RequestHandler<>(activity, request, ResScanConsumeMsg.class,
                new Callback2() {
                    @Override
                    public void onResponse(BLResponse response) {
                        SdkLogger.getLogger("CLIENT_BIZ").logObject("BscConsumeController scanRequest onTaskSuccess");
                        AppLogger.getLogger("CLIENT_BIZ").logObject("BscConsumeController scanRequest onTaskSuccess");

                        onConsumeSuccess(response);
                    }

                    @Override
                    public void onError2(String errorCode, BLResponse response) {
                        SdkLogger.getLogger("CLIENT_BIZ").logObject("BscConsumeController scanRequest onTaskError");
                        AppLogger.getLogger("CLIENT_BIZ").logObject("BscConsumeController scanRequest onTaskError");

                        // The error code is passed as errorMsg to onConsumeFailed, together with
                        // whatever response came back.
                        onConsumeFailed(errorCode, response);
                    }
                }).execute();
    }

    /**
     * Left to subclasses, which decide how and when the status query built by buildQueryMsg is
     * sent.
     */
    public abstract void query();
}
