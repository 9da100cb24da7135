/*
 * Builds the request that completes an earlier pre-authorization, along with its status query and
 * a JSON summary. buildTxnRequest wraps the fields from buildPreAuthCompleteMsg, taken from
 * txnInfo, cardInfo and pin, in a CP_CONSUME envelope and stores the new trace number in traceNo.
 * buildQueryMsg identifies the transaction by the ids in the stored response when it holds a
 * ResCPBasicMsg; otherwise it uses transId plus traceNo, so the transaction message should be
 * built first. toJson reports those ids together with the original pre-auth idTxn.
 */
package com.dalvonor.smartpos.sdk.core.payment.cp.preauth;

import android.text.TextUtils;

import com.dalvonor.smartpos.porting.CardInfo;
import com.dalvonor.smartpos.porting.CardType;
import com.dalvonor.smartpos.sdk.basic.log.AppLogger;
import com.dalvonor.smartpos.sdk.basic.log.SdkLogger;
import com.dalvonor.smartpos.sdk.basic.util.HexUtils2;
import com.dalvonor.smartpos.sdk.basic.util.RsaUtils;
import com.dalvonor.smartpos.sdk.core.base.model.BaseBizModel;
import com.dalvonor.smartpos.sdk.core.base.model.code.TransactionType;
import com.dalvonor.smartpos.sdk.core.base.model.constants.PinMode;
import com.dalvonor.smartpos.sdk.core.base.model.constants.PwFreeFlag;
import com.dalvonor.smartpos.sdk.core.base.model.constants.ServiceEntryMode;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLRequest;
import com.dalvonor.smartpos.sdk.core.base.model.http.BizType;
import com.dalvonor.smartpos.sdk.core.device.DeviceInfoHelper;
import com.dalvonor.smartpos.sdk.core.payment.PaymentConfig;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.request.PreAuthCompleteTxn;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.request.ReqCPPreAuthCompleteMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.request.ReqCPQueryMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResCPBasicMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResCPPreAuthCompleteMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResCPQueryMsg;
import com.dalvonor.smartpos.sdk.core.payment.PaymentUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PreAuthCompleteTxnRequest extends CpTxnRequest {
    /**
     * Only the two getters handle a null value here; both message builders read it directly, so it
     * must be set first.
     */
    public PreAuthCompleteTxn txnInfo;

    @Override
    public String getOrderId() {
        return txnInfo != null ? txnInfo.orderId : "";
    }
    @Override
    public String getTransId() {
        return txnInfo != null ? txnInfo.transId : "";
    }

    // region 交易请求
    @Override
    public BLRequest<? extends BaseBizModel> buildTxnRequest() {
        BLRequest<ReqCPPreAuthCompleteMsg> request = new BLRequest();
        // This is sent under the same CP_CONSUME type and version as a plain consume, while the
        // body is a ReqCPPreAuthCompleteMsg.
        request.version = BizType.CP_CONSUME.getTypeVersion();
        request.bizType = BizType.CP_CONSUME.getValue();
        request.token = PaymentConfig.merchantId;
        request.data = buildPreAuthCompleteMsg(cardInfo, txnInfo);
        return request;
    }
    // endregion

    // region 交易字段填充
    private ReqCPPreAuthCompleteMsg buildPreAuthCompleteMsg(CardInfo cardInfo, PreAuthCompleteTxn txn) {
        ReqCPPreAuthCompleteMsg t = new ReqCPPreAuthCompleteMsg();

        // The order id is always transId, with no fallback to orderId as in the consume message;
        // an empty transId is sent as it is.
        t.orderId = txn.transId;
        t.merchName = txn.merchName;
        // The amount and card number are encrypted with RsaUtils before they are placed in the
        // message.
        t.amt = RsaUtils.encryptByPrivateKey(txn.amt);
        t.cur = "CNY";
        t.payerIp = com.dalvonor.smartpos.sdk.core.payment.cp.helper.PaymentUtils.getLocalIpAddress();
        t.bankAcctId = RsaUtils.encryptByPrivateKey(cardInfo.cardNo);

        t.extTxnType = txnTypeSource.getExtTxnType();
        t.expiredDate = cardInfo.cardExpDate;
        t.seriNo = cardInfo.icCardSeqNumber;
        t.serviceConditionCode = "14";
        t.track2 = cardInfo.track2Data;
        t.track3 = cardInfo.track3Data;
        t.originalIdTxn = txn.originalIdTxn;//原预授权类交易返回的idTxn
        t.pin = TextUtils.isEmpty(this.pin) ? "" : this.pin;
        // The flag is fixed to NO_FREE, and isFreePwd is not consulted, so a contactless card
        // under the limit is also sent as NO_FREE.
        t.pwFreeFlag = PwFreeFlag.NO_FREE.getValue();
        t.pinMode = PinMode.POS.getValue();
        t.devSn = DeviceInfoHelper.deviceInfo.sn;
        t.termBatchNo = PaymentUtils.getBatchNo(activity);
        t.termTraceNo = PaymentUtils.nextTraceNo(activity);
        // Stored so that buildQueryMsg can look up this completion by transId plus trace number
        // when no response arrives.
        traceNo=t.termTraceNo;
        t.termInvoiceNo = PaymentUtils.nextInvoiceNo(activity);
        t.txnEntryMode = "1";
        t.ext1 = txn.ext1;
        t.ext2 = txn.ext2;
        t.deviceType = cardInfo.deviceType;
        t.encryFactor = cardInfo.encryFactor;
        t.encrySN = cardInfo.encrySN;
        t.appVersion = cardInfo.appVersion;
        // The entry mode follows the same card-type and PIN rule as the consume message. IC and RF
        // both set termReadCapability to "6" here; other card types leave these fields unset.
        if (cardInfo.cardType == CardType.MAGNETIC_CARD) {
            t.serviceEntryMode = TextUtils.isEmpty(this.pin) ? ServiceEntryMode.MAGNETIC.getValue() : ServiceEntryMode.MAGNETIC_PWD.getValue();
        } else if (cardInfo.cardType == CardType.IC_CARD) {
            t.serviceEntryMode = TextUtils.isEmpty(this.pin) ? ServiceEntryMode.IC.getValue() : ServiceEntryMode.IC_PWD.getValue();
            t.icCondCode = "0";
            t.termReadCapability = "6";
            // When tag 55 data is missing, an empty byte array is used instead, so icTransData is
            // the hex of zero bytes.
            t.icTransData = HexUtils2.bytesToHex(cardInfo.icTag55Data != null ? cardInfo.icTag55Data : "".getBytes());
        } else if (cardInfo.cardType == CardType.RF_CARD) {
            t.serviceEntryMode = TextUtils.isEmpty(this.pin) ? ServiceEntryMode.RF.getValue() : ServiceEntryMode.RF_PWD.getValue();
            t.icCondCode = "0";
            t.termReadCapability = "6";
            t.icTransData = HexUtils2.bytesToHex(cardInfo.icTag55Data != null ? cardInfo.icTag55Data : "".getBytes());
        }

        return t;
    }
    // endregion

    // region 交易查询
    @Override
    ReqCPQueryMsg buildQueryMsg() {
        ReqCPQueryMsg queryMsg = new ReqCPQueryMsg();
        queryMsg.devSn = DeviceInfoHelper.deviceInfo.sn;

        // The same order of preference as the consume query applies: idTxnCtrl alone, then idTxn,
        // then the response's orderId and termTraceNo. The last two carry txnTypeCode T00400.
        if (response != null && response.data != null && response.data instanceof ResCPBasicMsg) {
            SdkLogger.getLogger("CLIENT_BIZ").info(logTag, response.data.toString());
            AppLogger.getLogger("CLIENT_BIZ").info(logTag, response.data.toString());
            ResCPBasicMsg resCPMsg = (ResCPBasicMsg) response.data;
            String idTxnCtrl = resCPMsg.idTxnCtrl;
            String idTxn = resCPMsg.idTxn;
            if (!TextUtils.isEmpty(idTxnCtrl)) {
                queryMsg.idTxnCtrl = idTxnCtrl;
            } else if (!TextUtils.isEmpty(idTxn)) {
                queryMsg.idTxn = resCPMsg.idTxn;
                queryMsg.txnTypeCode = TransactionType.T00400.getCode();
            } else {
                queryMsg.orderId = resCPMsg.orderId;
                queryMsg.termTraceNo = resCPMsg.termTraceNo;//orderId+termTraceNo
                queryMsg.txnTypeCode = TransactionType.T00400.getCode();
            }
        } else {

            SdkLogger.getLogger("CLIENT_BIZ").info(logTag, "getQueryMsgBody");
            AppLogger.getLogger("CLIENT_BIZ").info(logTag, "getQueryMsgBody");
            // With no usable response, only transId is used, matching the order id that
            // buildPreAuthCompleteMsg sent.
            queryMsg.orderId = txnInfo.transId;
            // This is null if buildTxnRequest has not run on this object.
            queryMsg.termTraceNo = traceNo;
            queryMsg.txnTypeCode = TransactionType.T00400.getCode();
        }

        // These lines run in both branches, so txnInfo must be non-null even when a response is
        // stored.
        queryMsg.ext1 = txnInfo.ext1;
        queryMsg.ext2 = txnInfo.ext2;

        return queryMsg;
    }
    // endregion

    // region 交易明细
    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        // Returns an empty object when txnInfo is null. The ids are taken from a completion
        // response or a query response, whichever is stored, and empty ones are left out. Unlike
        // the consume summary, it also includes originalIdTxn.
        if (txnInfo != null) {
            String idTxn = "";
            String idTxnCtrl = "";
            ResCPPreAuthCompleteMsg consume = null;
            if (response != null && response.data instanceof ResCPPreAuthCompleteMsg) {
                consume = (ResCPPreAuthCompleteMsg) response.data;
            }
            ResCPQueryMsg query = null;
            if (response != null && response.data instanceof ResCPQueryMsg) {
                query = (ResCPQueryMsg) response.data;
            }
            if (consume != null) {
                idTxn = consume.idTxn;
                idTxnCtrl = consume.idTxnCtrl;
            } else if (query != null) {
                idTxn = query.idTxn;
                idTxnCtrl = query.idTxnCtrl;
            }
            try {
                jsonObject.put("transId",txnInfo.transId);
                jsonObject.put("orderId", getOrderId());
                jsonObject.put("merchName", txnInfo.merchName);
                jsonObject.put("originalIdTxn", txnInfo.originalIdTxn);
                jsonObject.put("amt", txnInfo.amt);
                jsonObject.put("ext1",txnInfo.ext1);
                jsonObject.put("ext2",txnInfo.ext2);
                if (!TextUtils.isEmpty(idTxn)) {
                    jsonObject.put("idTxn", idTxn);
                }
                if (!TextUtils.isEmpty(idTxnCtrl)) {
                    jsonObject.put("idTxnCtrl", idTxnCtrl);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;

    }
    // endregion
}
