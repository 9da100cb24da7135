/*
 * Builds the card-present messages for voiding a completed pre-authorization, as a CpTxnRequest
 * subclass. buildTxnRequest sends the body from buildRequestMsg, which merges the caller's
 * PreAuthCompleteVoidTxn, the card data that was read and terminal counters. buildQueryMsg then
 * asks for the request's status, keyed on ids from the server response or on the transId and the
 * saved trace number. toJson reports the caller's fields, including originalIdTxn, plus any server
 * ids. txnInfo and cardInfo must be set before building, and buildTxnRequest must precede a query
 * that falls back to traceNo.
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
import com.dalvonor.smartpos.sdk.core.payment.cp.model.request.PreAuthCompleteVoidTxn;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.request.ReqCPPreAuthCompleteVoidMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.request.ReqCPQueryMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResCPBasicMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResCPPreAuthCompleteVoidMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResCPQueryMsg;

import org.json.JSONException;
import org.json.JSONObject;

public class PreAuthCompleteVoid extends CpTxnRequest {
    /**
     * Caller-supplied void details. The getters and toJson guard against null, but building and
     * querying dereference this field directly.
     */
    public PreAuthCompleteVoidTxn txnInfo;


    @Override
    public String getOrderId() {
        // Returns orderId although the request sends transId as its orderId, so the two values can
        // differ.
        return txnInfo != null ? txnInfo.orderId : "";
    }

    @Override
    public String getTransId() {
        return txnInfo != null ? txnInfo.transId : "";
    }

    private ReqCPPreAuthCompleteVoidMsg buildRequestMsg(CardInfo cardInfo, PreAuthCompleteVoidTxn txnInfo) {
        ReqCPPreAuthCompleteVoidMsg reqMsg = new ReqCPPreAuthCompleteVoidMsg();
        // Always transId, even when it is empty, with no fallback to orderId. buildQueryMsg's
        // fallback uses the same value.
        reqMsg.orderId = txnInfo.transId;
        reqMsg.merchName = txnInfo.merchName;
        // The amount and card number go through RsaUtils.encryptByPrivateKey before being placed
        // in the message.
        reqMsg.amt = RsaUtils.encryptByPrivateKey(txnInfo.amt);
        reqMsg.cur = "CNY";
        reqMsg.payerIp = PaymentUtils.getLocalIpAddress();
        reqMsg.bankAcctId = RsaUtils.encryptByPrivateKey(cardInfo.cardNo);
        reqMsg.extTxnType = txnTypeSource.getExtTxnType();
        reqMsg.expiredDate = cardInfo.cardExpDate;
        reqMsg.seriNo = cardInfo.icCardSeqNumber;
        reqMsg.serviceConditionCode = "14";
        reqMsg.track2 = cardInfo.track2Data;
        reqMsg.track3 = cardInfo.track3Data;
        // originalIdTxn is passed through from the caller unchanged and is also echoed by toJson.
        reqMsg.originalIdTxn = txnInfo.originalIdTxn;
        reqMsg.pin = TextUtils.isEmpty(pin) ? "" : pin;
        // Fixed at NO_FREE regardless of amount or card, so no password-free check runs for this
        // request.
        reqMsg.pwFreeFlag = PwFreeFlag.NO_FREE.getValue();
        reqMsg.pinMode = PinMode.POS.getValue();
        reqMsg.devSn = DeviceInfoHelper.deviceInfo.sn;
        reqMsg.termBatchNo = com.dalvonor.smartpos.sdk.core.payment.PaymentUtils.getBatchNo(activity);
        reqMsg.termTraceNo = com.dalvonor.smartpos.sdk.core.payment.PaymentUtils.nextTraceNo(activity);
        // traceNo records the trace number actually sent so the fallback query can refer to it.
        traceNo = reqMsg.termTraceNo;
        reqMsg.termInvoiceNo = com.dalvonor.smartpos.sdk.core.payment.PaymentUtils.nextInvoiceNo(activity);
        reqMsg.txnEntryMode = "1";
        reqMsg.ext1 = txnInfo.ext1;
        reqMsg.ext2 = txnInfo.ext2;
        reqMsg.deviceType = cardInfo.deviceType;
        reqMsg.encryFactor = cardInfo.encryFactor;
        reqMsg.encrySN = cardInfo.encrySN;
        reqMsg.appVersion = cardInfo.appVersion;
        // Magnetic, chip and contactless cards each get a PIN and no-PIN entry mode, and only chip
        // and contactless add chip data. Any other card type leaves serviceEntryMode unset.
        if (cardInfo.cardType == CardType.MAGNETIC_CARD) {
            reqMsg.serviceEntryMode = TextUtils.isEmpty(pin) ? ServiceEntryMode.MAGNETIC.getValue() : ServiceEntryMode.MAGNETIC_PWD.getValue();
        } else if (cardInfo.cardType == CardType.IC_CARD) {
            reqMsg.serviceEntryMode = TextUtils.isEmpty(pin) ? ServiceEntryMode.IC.getValue() : ServiceEntryMode.IC_PWD.getValue();
            reqMsg.icCondCode = "0";
            reqMsg.termReadCapability = "6";
            // An absent icTag55Data is hex-encoded as an empty array rather than passing null to
            // bytesToHex.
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

        BLRequest<ReqCPPreAuthCompleteVoidMsg> request = new BLRequest<>();
        // Sent under the CP_CANCEL business type and version, with PaymentConfig.merchantId as the
        // token.
        request.version = BizType.CP_CANCEL.getTypeVersion();
        request.bizType = BizType.CP_CANCEL.getValue();
        request.token = PaymentConfig.merchantId;
        // Uses the inherited cardInfo and this object's txnInfo, so both must be filled before
        // this call.
        request.data = buildRequestMsg(cardInfo, txnInfo);

        return request;
    }

    @Override
    ReqCPQueryMsg buildQueryMsg() {
        ReqCPQueryMsg reqMsg = new ReqCPQueryMsg();
        reqMsg.devSn = DeviceInfoHelper.deviceInfo.sn;
        // Picks the query key from the response in order: idTxnCtrl alone, then idTxn with code
        // T00410, then the response's orderId and termTraceNo. Example: both ids empty gives a
        // query by the response's orderId and termTraceNo.
        if (response != null && response.data != null && response.data instanceof ResCPBasicMsg) {
            SdkLogger.getLogger("CLIENT_BIZ").info(logTag, response.data.toString());
            AppLogger.getLogger("CLIENT_BIZ").info(logTag, response.data.toString());

            ResCPBasicMsg basicResMsg = (ResCPBasicMsg) response.data;

            String idTxnCtrl = basicResMsg.idTxnCtrl;
            String idTxn = basicResMsg.idTxn;
            if (!TextUtils.isEmpty(idTxnCtrl)) {
                // No txnTypeCode is set when querying by idTxnCtrl.
                reqMsg.idTxnCtrl = idTxnCtrl;
            } else if (!TextUtils.isEmpty(idTxn)) {
                reqMsg.idTxn = ((ResCPBasicMsg) response.data).idTxn;
                reqMsg.txnTypeCode = TransactionType.T00410.getCode();
            } else {
                reqMsg.orderId = ((ResCPBasicMsg) response.data).orderId;
                reqMsg.termTraceNo = ((ResCPBasicMsg) response.data).termTraceNo;
                reqMsg.txnTypeCode = TransactionType.T00410.getCode();
            }
        } else {
            // Without a usable response, the query uses transId and the traceNo stored during
            // buildRequestMsg.
            SdkLogger.getLogger("CLIENT_BIZ").info(logTag, "getQueryMsgBody");
            AppLogger.getLogger("CLIENT_BIZ").info(logTag, "getQueryMsgBody");
            reqMsg.orderId = txnInfo.transId;
            reqMsg.termTraceNo = traceNo;
            reqMsg.txnTypeCode = TransactionType.T00410.getCode();
        }
        // Applied after either branch, so ext1 and ext2 in the query always mirror txnInfo.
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
            // Server ids are read only from this request's own response type or from a query
            // response. Other data leaves them empty.
            if (response != null && response.data instanceof ResCPPreAuthCompleteVoidMsg) {
                ResCPPreAuthCompleteVoidMsg resMsg = (ResCPPreAuthCompleteVoidMsg) response.data;
                txbTxn = resMsg.idTxn;
                txbTxnCtrl = resMsg.idTxnCtrl;
            } else if (response != null && response.data instanceof ResCPQueryMsg) {
                ResCPQueryMsg resMsg = (ResCPQueryMsg) response.data;
                txbTxn = resMsg.idTxn;
                txbTxnCtrl = resMsg.idTxnCtrl;
            }

            try {
                js.put("transId", txnInfo.transId);
                js.put("orderId", getOrderId());
                js.put("merchName", txnInfo.merchName);
                // A null originalIdTxn or other null field is dropped, because Android's
                // JSONObject.put removes the key for a null value.
                js.put("originalIdTxn", txnInfo.originalIdTxn);
                js.put("amt", txnInfo.amt);
                js.put("ext1", txnInfo.ext1);
                js.put("ext2", txnInfo.ext2);
                // idTxn and idTxnCtrl appear only when non-empty.
                if (!TextUtils.isEmpty(txbTxn))
                    js.put("idTxn", txbTxn);
                if (!TextUtils.isEmpty(txbTxnCtrl))
                    js.put("idTxnCtrl", txbTxnCtrl);
            } catch (JSONException e) {
                // The exception is only printed, so callers still receive a partly filled object.
                e.printStackTrace();
            }

        }
        return js;
    }
}
