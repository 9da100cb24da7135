/*
 * Converts the four scan-trade messages into operation models, with one static method per message
 * kind. Each method returns null for a null message. Otherwise it builds a new model and copies
 * the message's fields across one by one. ffanTradeInfo and settleMerchantId are copied only when
 * non-empty, so a null or "" there leaves the model's own initial value in place.
 */
package com.dalvonor.smartpos.sdk.core.payment.scan.message;

import android.text.TextUtils;

import com.dalvonor.smartpos.sdk.api.model.BLScanBSCConsumeMsg;
import com.dalvonor.smartpos.sdk.api.model.BLScanCSBConsumeMsg;
import com.dalvonor.smartpos.sdk.api.model.BLScanRefundMsg;
import com.dalvonor.smartpos.sdk.api.model.BLScanVoidMsg;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.operation.RefundModel;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.operation.ScanConsumeModel;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.operation.ScanCsbConsumeModel;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.operation.VoidModel;

/**
 * 将扫码交易的接口消息转换成对应的交易模型。
 */

public class MessageConverter {
    /**
     * Builds the model for a merchant-scans-customer consume, the one path that carries authCode.
     * Returns null when msg is null; a caller must check for that before reading the result.
     */
    public static ScanConsumeModel toBscConsumeModel(BLScanBSCConsumeMsg msg){
        ScanConsumeModel consumeModel = null;
        if (msg != null) {
            consumeModel = new ScanConsumeModel();
            consumeModel.transId = msg.transId;
            consumeModel.orderId = msg.orderId;
            consumeModel.cur = msg.cur;
            consumeModel.amt = msg.amt;
            consumeModel.authCode = msg.authCode;
            consumeModel.merchName = msg.merchName;
            consumeModel.idCardNo = msg.idCardNo;
            consumeModel.ext1 = msg.ext1;
            consumeModel.ext2 = msg.ext2;
            // TextUtils.isEmpty treats null and "" alike, so neither one overwrites the model's
            // value; any other string, including a blank one, is copied as is.
            if (!TextUtils.isEmpty(msg.ffanTradeInfo)) {
                consumeModel.ffanTradeInfo = msg.ffanTradeInfo;
            }
            if (!TextUtils.isEmpty(msg.settleMerchantId)) {
                consumeModel.settleMerchantId = msg.settleMerchantId;
            }
        }
        return consumeModel;
    }

    /**
     * Builds the model for a customer-scans-merchant consume, which carries payType instead of
     * authCode. Unlike the BSC path it never copies ffanTradeInfo. It returns null for a null msg.
     */
    public static ScanCsbConsumeModel toCsbConsumeModel(BLScanCSBConsumeMsg msg){
        ScanCsbConsumeModel csbModel = null;
        if (msg != null) {
            csbModel = new ScanCsbConsumeModel();
            csbModel.transId = msg.transId;
            csbModel.orderId = msg.orderId;
            csbModel.merchName = msg.merchName;
            csbModel.cur = msg.cur;
            csbModel.payType = msg.payType;
            csbModel.idCardNo = msg.idCardNo;
            csbModel.amt = msg.amt;
            csbModel.ext1 = msg.ext1;
            csbModel.ext2 = msg.ext2;
            // Only a non-empty settleMerchantId replaces whatever value the new model already
            // holds.
            if (!TextUtils.isEmpty(msg.settleMerchantId)) {
                csbModel.settleMerchantId = msg.settleMerchantId;
            }
        }
        return csbModel;
    }

    /**
     * Builds a refund model that keeps originalIdTxn and originalPayType to point back at the
     * earlier trade. Returns null for a null msg.
     */
    public static RefundModel toRefundModel(BLScanRefundMsg msg){
        RefundModel refundModel = null;
        if(msg != null){
            refundModel = new RefundModel();
            refundModel.transId = msg.transId;
            refundModel.orderId = msg.orderId;
            refundModel.amt = msg.amt;
            refundModel.originalIdTxn = msg.originalIdTxn;
            refundModel.ext1 = msg.ext1;
            refundModel.ext2 = msg.ext2;
            refundModel.originalPayType = msg.originalPayType;
            // Same non-empty guard as the consume path: a null or "" ffanTradeInfo leaves the
            // refund model's field untouched.
            if (!TextUtils.isEmpty(msg.ffanTradeInfo)) {
                refundModel.ffanTradeInfo = msg.ffanTradeInfo;
            }
        }
        return refundModel;
    }

    /**
     * Builds a void model with the same fields and null handling as toRefundModel, but from a
     * BLScanVoidMsg.
     */
    public static VoidModel toVoidModel(BLScanVoidMsg msg){
        VoidModel voidModel = null;
        if(msg != null){
            voidModel = new VoidModel();
            voidModel.transId = msg.transId;
            voidModel.orderId = msg.orderId;
            voidModel.originalIdTxn = msg.originalIdTxn;
            voidModel.amt = msg.amt;
            voidModel.ext1 = msg.ext1;
            voidModel.ext2 = msg.ext2;
            voidModel.originalPayType = msg.originalPayType;
            // A null or "" ffanTradeInfo is skipped, so the model keeps its own value.
            if (!TextUtils.isEmpty(msg.ffanTradeInfo)) {
                voidModel.ffanTradeInfo = msg.ffanTradeInfo;
            }

        }
        return voidModel;
    }

}
