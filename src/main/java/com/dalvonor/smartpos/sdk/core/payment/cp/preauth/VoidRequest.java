/*
 * Builds the card-present void message for a VoidOrder, together with its status query and JSON
 * summary, on the same CpTxnRequest base. buildTxnRequest turns cardInfo, the pin and the order
 * into a ReqCPVoidMsg wrapped in a BLRequest tagged CP_CANCEL, and it stores the trace number it
 * drew in traceNo. buildQueryMsg uses response or, when none arrived, that traceNo, so the request
 * must have been built first. toJson reports order fields plus any idTxn or idTxnCtrl found in a
 * void or query response.
 */
package com.dalvonor.smartpos.sdk.core.payment.cp.preauth;

import android.text.TextUtils;

import com.dalvonor.smartpos.porting.CardInfo;
import com.dalvonor.smartpos.porting.CardType;
import com.dalvonor.smartpos.sdk.basic.log.AppLogger;
import com.dalvonor.smartpos.sdk.basic.log.SdkLogger;
import com.dalvonor.smartpos.sdk.basic.util.HexUtils2;
import com.dalvonor.smartpos.sdk.basic.util.RsaUtils;
import com.dalvonor.smartpos.sdk.core.base.model.BaseModel2;
import com.dalvonor.smartpos.sdk.core.base.model.code.TransactionType;
import com.dalvonor.smartpos.sdk.core.base.model.constants.PinMode;
import com.dalvonor.smartpos.sdk.core.base.model.constants.PwFreeFlag;
import com.dalvonor.smartpos.sdk.core.base.model.constants.ServiceEntryMode;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLRequest;
import com.dalvonor.smartpos.sdk.core.base.model.http.BizType;
import com.dalvonor.smartpos.sdk.core.device.DeviceInfoHelper;
import com.dalvonor.smartpos.sdk.core.payment.PaymentConfig;
import com.dalvonor.smartpos.sdk.core.payment.PaymentUtils;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.request.VoidOrder;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.request.ReqCPQueryMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.request.ReqCPVoidMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResCPBasicMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResCPQueryMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResCPVoidMsg;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 撤销请求
 */
public class VoidRequest extends CpTxnRequest{
    /**
     * The getters and toJson handle a null order, but request and query building read it
     * unguarded.
     */
    public VoidOrder order;

    @Override
    public String getOrderId() {
        // When no order is set this returns an empty string; otherwise it returns whatever orderId
        // the order holds.
        return order != null ? order.orderId : "";
    }

    @Override
    public String getTransId() {
        return order != null ? order.transId : "";
    }

    /**
     * 组装请求信息报文
     * @return 返回 请求信息报文
     */
    private BLRequest<ReqCPVoidMsg> buildTxnRequest(CardInfo cardInfo, VoidOrder order) {
        // orderId is filled from order.transId, and the amount and card number are run through
        // RsaUtils before sending.
        ReqCPVoidMsg body = new ReqCPVoidMsg();
        body.orderId = order.transId;
        body.merchName = order.merchName;
        body.amt = RsaUtils.encryptByPrivateKey(order.amt);
        body.cur = "CNY";
        body.payerIp = com.dalvonor.smartpos.sdk.core.payment.cp.helper.PaymentUtils.getLocalIpAddress();
        body.bankAcctId = RsaUtils.encryptByPrivateKey(cardInfo.cardNo);
        body.extTxnType = txnTypeSource.getExtTxnType();
        body.expiredDate = cardInfo.cardExpDate;
        body.seriNo = cardInfo.icCardSeqNumber;
        body.serviceConditionCode = "14";
        body.track2 = cardInfo.track2Data;
        body.track3 = cardInfo.track3Data;
        body.originalIdTxn = order.originalIdTxn;// 原交易编号
        // An absent pin becomes an empty string; the same check selects the PWD variants of
        // serviceEntryMode.
        body.pin = TextUtils.isEmpty(pin) ? "" : pin;
        body.pwFreeFlag = PwFreeFlag.NO_FREE.getCode();
        body.pinMode = PinMode.POS.getCode();
        body.devSn = DeviceInfoHelper.deviceInfo.sn;
        body.termBatchNo = PaymentUtils.getBatchNo(activity);
        // Keeping this trace number in traceNo lets a query without a response look up this exact
        // request.
        body.termTraceNo = PaymentUtils.nextTraceNo(activity);
        traceNo = body.termTraceNo;
        body.termInvoiceNo = PaymentUtils.nextInvoiceNo(activity);
        body.txnEntryMode = "1";
        body.ext1 = order.ext1;
        body.ext2 = order.ext2;
        body.deviceType = cardInfo.deviceType;
        body.encryFactor = cardInfo.encryFactor;
        body.encrySN = cardInfo.encrySN;
        body.appVersion = cardInfo.appVersion;
        // For example, a MAGNETIC_CARD without a pin gets MAGNETIC and no IC fields, while an
        // RF_CARD with a pin gets RF_PWD, icCondCode "0" and termReadCapability "6". An unknown
        // card type leaves the entry mode unset.
        if (cardInfo.cardType == CardType.MAGNETIC_CARD) {
            body.serviceEntryMode = TextUtils.isEmpty(pin) ? ServiceEntryMode.MAGNETIC.getCode() : ServiceEntryMode.MAGNETIC_PWD.getCode();
        } else if (cardInfo.cardType == CardType.IC_CARD) {
            body.serviceEntryMode = TextUtils.isEmpty(pin) ? ServiceEntryMode.IC.getCode() : ServiceEntryMode.IC_PWD.getCode();
            body.icCondCode = "0";
            body.termReadCapability = "5";
            // The null check hands toHex an empty array instead of null when no tag 55 data was
            // read.
            body.icTransData = HexUtils2.toHex(cardInfo.icTag55Data != null ? cardInfo.icTag55Data : "".getBytes());
        } else if (cardInfo.cardType == CardType.RF_CARD) {
            body.serviceEntryMode = TextUtils.isEmpty(pin) ? ServiceEntryMode.RF.getCode() : ServiceEntryMode.RF_PWD.getCode();
            body.icCondCode = "0";
            body.termReadCapability = "6";
            body.icTransData = HexUtils2.toHex(cardInfo.icTag55Data != null ? cardInfo.icTag55Data : "".getBytes());
        }
        BLRequest<ReqCPVoidMsg> request = new BLRequest<>();
        // The envelope is tagged with CP_CANCEL's type version and value, and the merchant id is
        // sent as the token.
        request.version = BizType.CP_CANCEL.getTypeVersion();
        request.bizType = BizType.CP_CANCEL.getValue();
        request.token = PaymentConfig.merchantId;
        request.data = body;
        return request;
    }

    @Override
    public BLRequest<? extends BaseModel2> buildTxnRequest() {
        return buildTxnRequest(cardInfo, order);
    }

    @Override
    ReqCPQueryMsg buildQueryMsg() {
        ReqCPQueryMsg body = new ReqCPQueryMsg();
        // orderId is preset here, so the idTxnCtrl and idTxn branches still carry the order's
        // transId unless the last branch overwrites it with the response's orderId.
        body.orderId = order.transId;
        body.devSn = DeviceInfoHelper.deviceInfo.sn;
        // The most specific id wins. A response with idTxnCtrl sends it without a type code;
        // otherwise idTxn is sent with T00210; failing both, the echoed orderId and termTraceNo
        // are sent with T00210.
        if (response != null && response.data != null && response.data instanceof ResCPBasicMsg) {
            // 如果响应中带有控制编号或交易编号，则优先以编号查询
            SdkLogger.getLogger("CLIENT_BIZ").info(logTag, response.data.toString());
            AppLogger.getLogger("CLIENT_BIZ").info(logTag, response.data.toString());
            ResCPBasicMsg basicMsg = (ResCPBasicMsg)response.data;
            String idTxnCtrl = basicMsg.idTxnCtrl;
            String idTxn = basicMsg.idTxn;
            if (!TextUtils.isEmpty(idTxnCtrl)) {
                body.idTxnCtrl = idTxnCtrl;
            } else if (!TextUtils.isEmpty(idTxn)) {
                body.idTxn = basicMsg.idTxn;
                body.txnTypeCode = TransactionType.T00210.getCode();
            } else {
                body.orderId = basicMsg.orderId;
                body.termTraceNo = basicMsg.termTraceNo;
                body.txnTypeCode = TransactionType.T00210.getCode();
            }
        } else {
            // 没有响应数据时，通过订单号和发请求时的流水号来查
            SdkLogger.getLogger("CLIENT_BIZ").info(logTag, "getQueryMsgBody");
            AppLogger.getLogger("CLIENT_BIZ").info(logTag, "getQueryMsgBody");
            // With no response, the query depends on the traceNo recorded by buildTxnRequest.
            body.orderId = order.transId;   // 使用发请求时的order
            body.termTraceNo = traceNo;
            body.txnTypeCode = TransactionType.T00210.getCode();
        }

        // These lines run in every path, so order must be set here as well.
        body.ext1 = order.ext1;
        body.ext2 = order.ext2;

        return body;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        if(order!=null){
            String idTxn = "";
            String idTxnCtrl = "";
            // Either the void response or a later query response can supply the ids; other
            // response types leave them empty.
            if(response!=null&&response.data instanceof ResCPVoidMsg){
                ResCPVoidMsg body = (ResCPVoidMsg)response.data;
                idTxn = body.idTxn;
                idTxnCtrl = body.idTxnCtrl;
            }else if(response!=null&&response.data instanceof ResCPQueryMsg){
                ResCPQueryMsg body = (ResCPQueryMsg)response.data;
                idTxn = body.idTxn;
                idTxnCtrl = body.idTxnCtrl;
            }
            try {
                json.put("transId",order.transId);
                json.put("orderId",getOrderId());
                json.put("merchName",order.merchName);
                json.put("originalIdTxn",order.originalIdTxn);// 原交易编号
                json.put("amt",order.amt);
                json.put("ext1",order.ext1);
                json.put("ext2",order.ext2);

                // Empty ids are omitted rather than written as blank keys.
                if(!TextUtils.isEmpty(idTxn)){
                    json.put("idTxn",idTxn);
                }
                if(!TextUtils.isEmpty(idTxnCtrl)){
                    json.put("idTxnCtrl",idTxnCtrl);
                }
            } catch (JSONException e) {
                // Errors are only printed, and the partly filled object is still returned.
                e.printStackTrace();
            }
        }
        return json;
    }
}
