/*
 * Converts public API cash messages into the internal business messages by copying each field
 * across. A null input gives a null output rather than an exception. Trade info arrives on the API
 * messages as a JSON string and is parsed into a CashFFanTradeInfo. An empty string or a parse
 * failure leaves that field null while the rest of the message still converts. toCashFFanTradeInfo
 * covers callers that already hold the trade info as an object.
 */
package com.dalvonor.smartpos.sdk.core.payment.cash.mapper;

import android.text.TextUtils;

import com.dalvonor.smartpos.sdk.api.model.BLCashConsumeMsg;
import com.dalvonor.smartpos.sdk.api.model.BLCashRefundMsg;
import com.dalvonor.smartpos.sdk.api.model.BLFFanTradeInfo;
import com.dalvonor.smartpos.sdk.core.payment.cash.model.business.CashConsumeMsg;
import com.dalvonor.smartpos.sdk.core.payment.cash.model.business.CashFFanTradeInfo;
import com.dalvonor.smartpos.sdk.core.payment.cash.model.business.CashRefundMsg;
import com.dalvonor.smartpos.sdk.library.json.JsonParseException;
import com.dalvonor.smartpos.sdk.library.json.JsonSerializer;

public class CashMsgConverter {

    /**
     * txnType is not copied here; the CashConsumeMsg constructor sets it to PUR.
     */
    public static CashConsumeMsg toCashConsumeMsg(BLCashConsumeMsg blCashConsumeMsg) {
        CashConsumeMsg msg = null;
        if (blCashConsumeMsg != null) {
            msg = new CashConsumeMsg();
            msg.transId = blCashConsumeMsg.transId;
            msg.orderId = blCashConsumeMsg.orderId;
            msg.cur = blCashConsumeMsg.cur;
            msg.amt = blCashConsumeMsg.amt;
            msg.terminalOperId = blCashConsumeMsg.terminalOperId;
            msg.ffanTradeInfo = parseFFanTradeInfo(blCashConsumeMsg.ffanTradeInfo);
            msg.entryMode = blCashConsumeMsg.entryMode;
        }
        return msg;
    }

    public static CashFFanTradeInfo toCashFFanTradeInfo(BLFFanTradeInfo trade) {
        CashFFanTradeInfo cashFFanTradeInfo = null;
        if (trade != null) {
            cashFFanTradeInfo = new CashFFanTradeInfo();
            cashFFanTradeInfo.channelId = trade.channelId;
            cashFFanTradeInfo.channelMerchantid = trade.channelMerchantid;
            cashFFanTradeInfo.orderCreattime = trade.orderCreattime;
            cashFFanTradeInfo.orderAmount = trade.orderAmount;
            cashFFanTradeInfo.orderDiscountamt = trade.orderDiscountamt;
            cashFFanTradeInfo.integralDedamt = trade.integralDedamt;
            cashFFanTradeInfo.couponDedamt = trade.couponDedamt;
            cashFFanTradeInfo.inTegral = trade.inTegral;
        }
        return cashFFanTradeInfo;
    }

    /**
     * Null and empty input both skip parsing. A parse exception is printed and swallowed, so
     * callers see null for malformed JSON just as for absent JSON.
     */
    public static CashFFanTradeInfo parseFFanTradeInfo(String json) {
        CashFFanTradeInfo ffanTradeInfo = null;
        if(!TextUtils.isEmpty(json)) {
            try {
                JsonSerializer serializer = new JsonSerializer();
                ffanTradeInfo = serializer.fromJson(json, CashFFanTradeInfo.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
        return ffanTradeInfo;
    }

    /**
     * Same field copy as toCashConsumeMsg; txnType comes from the CashRefundMsg constructor as
     * RFD.
     */
    public static CashRefundMsg toCashRefundMsg(BLCashRefundMsg cashRefundMsg) {
        CashRefundMsg msg = null;
        if (cashRefundMsg != null) {
            msg = new CashRefundMsg();
            msg.transId = cashRefundMsg.transId;
            msg.orderId = cashRefundMsg.orderId;
            msg.cur = cashRefundMsg.cur;
            msg.amt = cashRefundMsg.amt;
            msg.terminalOperId = cashRefundMsg.terminalOperId;
            msg.ffanTradeInfo = parseFFanTradeInfo(cashRefundMsg.ffanTradeInfo);
            msg.entryMode = cashRefundMsg.entryMode;
        }
        return msg;
    }
}
