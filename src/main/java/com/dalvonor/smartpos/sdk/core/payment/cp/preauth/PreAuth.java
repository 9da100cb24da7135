/*
 * Builds the card-present pre-authorization messages for this CpTxnRequest subclass.
 * buildTxnRequest wraps the body from buildRequestMsg, which merges the caller's PreAuthRequest
 * with the card data that was read and with terminal batch, trace and invoice numbers.
 * buildQueryMsg later forms a status query. It keys that query on ids from the server response or,
 * when there is no usable response, on the order id and the trace number saved during the build.
 * toJson reports the caller's fields plus any server transaction ids. txnInfo must be set before
 * building or querying, and buildTxnRequest must run before a query that falls back to traceNo.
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
import com.dalvonor.smartpos.sdk.core.base.model.constants.PinMode;
import com.dalvonor.smartpos.sdk.core.base.model.constants.PwFreeFlag;
import com.dalvonor.smartpos.sdk.core.base.model.constants.ServiceEntryMode;
import com.dalvonor.smartpos.sdk.core.base.model.code.TransactionType;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLRequest;
import com.dalvonor.smartpos.sdk.core.base.model.http.BizType;
import com.dalvonor.smartpos.sdk.core.device.DeviceInfoHelper;
import com.dalvonor.smartpos.sdk.core.payment.PaymentConfig;
import com.dalvonor.smartpos.sdk.core.payment.cp.helper.PaymentUtils;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.request.PreAuthRequest;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.request.ReqCPPreAuthMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.request.ReqCPQueryMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResCPBasicMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResCPPreAuthMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResCPQueryMsg;

import org.json.JSONException;
import org.json.JSONObject;

public class PreAuth extends CpTxnRequest {
    /**
     * Caller-supplied transaction details. getOrderId, getTransId and toJson tolerate null here,
     * but buildRequestMsg and buildQueryMsg dereference it unconditionally.
     */
    public PreAuthRequest txnInfo;


    @Override
    public String getOrderId() {
        // Returns the caller's orderId even when a transId exists, so it can differ from the id
        // the request sends as its orderId.
        return txnInfo != null ? txnInfo.orderId : "";
    }

    @Override
    public String getTransId() {
        return txnInfo != null ? txnInfo.transId : "";
    }

    private ReqCPPreAuthMsg buildRequestMsg(CardInfo cardInfo, PreAuthRequest submitInfo) {
        ReqCPPreAuthMsg reqMsg = new ReqCPPreAuthMsg();
        // transId takes priority over orderId for the orderId sent, and the buildQueryMsg fallback
        // chooses the same way so the query names the same order. Example: transId T1 with orderId
        // O1 sends T1, while an empty transId sends O1.
        if (!TextUtils.isEmpty(submitInfo.transId)) {
            reqMsg.orderId = submitInfo.transId;
        } else {
            reqMsg.orderId = submitInfo.orderId;
        }
        reqMsg.merchName = submitInfo.merchName;
        // The amount and card number pass through RsaUtils.encryptByPrivateKey, while the plain
        // amount string is still what the password-free check below receives.
        reqMsg.amt = RsaUtils.encryptByPrivateKey(submitInfo.amt);
        reqMsg.cur = "CNY";
        reqMsg.payerIp = PaymentUtils.getLocalIpAddress();
        reqMsg.bankAcctId = RsaUtils.encryptByPrivateKey(cardInfo.cardNo);
        reqMsg.extTxnType = txnTypeSource.getExtTxnType();
        reqMsg.expiredDate = cardInfo.cardExpDate;
        reqMsg.seriNo = cardInfo.icCardSeqNumber;
        reqMsg.serviceConditionCode = "14";
        reqMsg.track2 = cardInfo.track2Data;
        reqMsg.track3 = cardInfo.track3Data;
        reqMsg.pin = TextUtils.isEmpty(pin) ? "" : pin;
        // The flag comes from the inherited isFreePwd check on this card and the unencrypted
        // amount.
        reqMsg.pwFreeFlag = isFreePwd(cardInfo, submitInfo.amt) ? PwFreeFlag.FREE.getValue() : PwFreeFlag.NO_FREE.getValue();
        reqMsg.pinMode = PinMode.POS.getValue();
        reqMsg.devSn = DeviceInfoHelper.deviceInfo.sn;
        reqMsg.termBatchNo = com.dalvonor.smartpos.sdk.core.payment.PaymentUtils.getBatchNo(activity);
        reqMsg.termTraceNo = com.dalvonor.smartpos.sdk.core.payment.PaymentUtils.nextTraceNo(activity);
        // traceNo keeps the exact trace number sent, so a later fallback query can name this
        // request.
        traceNo = reqMsg.termTraceNo;
        reqMsg.termInvoiceNo = com.dalvonor.smartpos.sdk.core.payment.PaymentUtils.nextInvoiceNo(activity);
        reqMsg.txnEntryMode = "1";
        reqMsg.ext1 = submitInfo.ext1;
        reqMsg.ext2 = submitInfo.ext2;
        reqMsg.deviceType = cardInfo.deviceType;
        reqMsg.encryFactor = cardInfo.encryFactor;
        reqMsg.encrySN = cardInfo.encrySN;
        reqMsg.appVersion = cardInfo.appVersion;
        // Entry mode depends on card type and on whether a PIN is present. Chip and contactless
        // cards also carry chip data and fixed condition values, and a card of any other type
        // leaves serviceEntryMode unset.
        if (cardInfo.cardType == CardType.MAGNETIC_CARD) {
            reqMsg.serviceEntryMode = TextUtils.isEmpty(pin) ? ServiceEntryMode.MAGNETIC.getValue() : ServiceEntryMode.MAGNETIC_PWD.getValue();
        } else if (cardInfo.cardType == CardType.IC_CARD) {
            reqMsg.serviceEntryMode = TextUtils.isEmpty(pin) ? ServiceEntryMode.IC.getValue() : ServiceEntryMode.IC_PWD.getValue();
            reqMsg.icCondCode = "0";
            reqMsg.termReadCapability = "6";
            // A null icTag55Data is replaced with an empty byte array so bytesToHex never receives
            // null.
            reqMsg.icTransData = HexUtils2.bytesToHex(cardInfo.icTag55Data != null ? cardInfo.icTag55Data : "".getBytes());
        } else if (cardInfo.cardType == CardType.RF_CARD) {
            reqMsg.serviceEntryMode = TextUtils.isEmpty(pin) ? ServiceEntryMode.RF.getValue() : ServiceEntryMode.RF_PWD.getValue();
            reqMsg.icCondCode = "0";
            reqMsg.termReadCapability = "6";
            reqMsg.icTransData = HexUtils2.bytesToHex(cardInfo.icTag55Data != null ? cardInfo.icTag55Data : "".getBytes());
        }
        return reqMsg;
    }

    @Override
    public BLRequest<? extends BaseModel2> buildTxnRequest() {
        BLRequest<ReqCPPreAuthMsg> request = new BLRequest<>();
        // The request is tagged with the CP_CONSUME business type and its version, and the
        // merchant id from PaymentConfig is sent as the token.
        request.version = BizType.CP_CONSUME.getTypeVersion();
        request.bizType = BizType.CP_CONSUME.getValue();
        request.token = PaymentConfig.merchantId;
        // Reads the inherited cardInfo, so card reading must have filled it before this call.
        request.data = buildRequestMsg(cardInfo, txnInfo);
        return request;
    }


    @Override
    ReqCPQueryMsg buildQueryMsg() {
        ReqCPQueryMsg reqMsg = new ReqCPQueryMsg();
        reqMsg.devSn = DeviceInfoHelper.deviceInfo.sn;
        // Keys the query on the most specific id in the last response: idTxnCtrl alone, else idTxn
        // plus the type code, else the response's orderId and termTraceNo. Example: an empty
        // idTxnCtrl with a present idTxn gives a query by idTxn with code T00300.
        if (response != null && response.data != null && response.data instanceof ResCPBasicMsg) {
            SdkLogger.getLogger("CLIENT_BIZ").info(logTag, response.data.toString());
            AppLogger.getLogger("CLIENT_BIZ").info(logTag, response.data.toString());
            ResCPBasicMsg basicResMsg = (ResCPBasicMsg) response.data;

            String idTxnCtrl = basicResMsg.idTxnCtrl;
            String idTxn = basicResMsg.idTxn;
            if (!TextUtils.isEmpty(idTxnCtrl)) {
                // This is the only branch that sends no txnTypeCode.
                reqMsg.idTxnCtrl = idTxnCtrl;
            } else if (!TextUtils.isEmpty(idTxn)) {
                reqMsg.idTxn = ((ResCPBasicMsg) response.data).idTxn;
                reqMsg.txnTypeCode = TransactionType.T00300.getCode();
            } else {
                reqMsg.orderId = ((ResCPBasicMsg) response.data).orderId;
                reqMsg.termTraceNo = ((ResCPBasicMsg) response.data).termTraceNo;
                reqMsg.txnTypeCode = TransactionType.T00300.getCode();
            }
        } else {
            // With no response, or with data of another type, the query falls back to the local
            // order id and the trace number saved by buildRequestMsg. If no request was built,
            // traceNo is whatever the base class holds.
            SdkLogger.getLogger("CLIENT_BIZ").info(logTag, "getQueryMsgBody");
            AppLogger.getLogger("CLIENT_BIZ").info(logTag, "getQueryMsgBody");
            if (!TextUtils.isEmpty(txnInfo.transId)) {
                reqMsg.orderId = txnInfo.transId;
            } else {
                reqMsg.orderId = txnInfo.orderId;
            }
            reqMsg.termTraceNo = traceNo;
            reqMsg.txnTypeCode = TransactionType.T00300.getCode();
        }
        // ext1 and ext2 always come from txnInfo, whichever branch chose the key.
        reqMsg.ext1 = txnInfo.ext1;
        reqMsg.ext2 = txnInfo.ext2;
        return reqMsg;
    }


    @Override
    public JSONObject toJson() {
        JSONObject js = new JSONObject();
        if (txnInfo != null) {
            String txbTxn = "";
            String txbTxnCtrl = "";

            // Only a pre-auth response or a query response supplies server ids, and any other data
            // type leaves both empty.
            if (response != null && response.data instanceof ResCPPreAuthMsg) {
                ResCPPreAuthMsg resMsg = (ResCPPreAuthMsg) response.data;
                txbTxn = resMsg.idTxn;
                txbTxnCtrl = resMsg.idTxnCtrl;
            } else if (response != null && response.data instanceof ResCPQueryMsg) {
                ResCPQueryMsg resMsg = (ResCPQueryMsg) response.data;
                txbTxn = resMsg.idTxn;
                txbTxnCtrl = resMsg.idTxnCtrl;
            }

            try {
                // Android's org.json removes a key when put is given a null value, so null caller
                // fields are absent from the result.
                js.put("transId", txnInfo.transId);
                js.put("orderId", getOrderId());
                js.put("merchName", txnInfo.merchName);
                js.put("amt", txnInfo.amt);
                js.put("ext1", txnInfo.ext1);
                js.put("ext2", txnInfo.ext2);
                // Server ids are added only when non-empty, so without a response the object holds
                // just the caller's fields.
                if (!TextUtils.isEmpty(txbTxn))
                    js.put("idTxn", txbTxn);
                if (!TextUtils.isEmpty(txbTxnCtrl))
                    js.put("idTxnCtrl", txbTxnCtrl);

            } catch (JSONException e) {
                // A JSONException is only printed, and keys already added stay in the returned
                // object.
                e.printStackTrace();
            }
        }
        return js;
    }
}
