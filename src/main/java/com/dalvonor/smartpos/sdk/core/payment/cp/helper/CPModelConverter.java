/*
 * Each converter builds a fresh internal model from a public message by plain assignment. A null
 * message yields null; otherwise every listed field is copied as is, null and empty values
 * included, and only settleMerchantId is guarded. The class holds no state, so the converters can
 * be called in any order and any number of times.
 */
package com.dalvonor.smartpos.sdk.core.payment.cp.helper;

import android.text.TextUtils;

import com.dalvonor.smartpos.sdk.api.model.BLCPConsumeMsg;
import com.dalvonor.smartpos.sdk.api.model.BLCPPreAuthCompleteMsg;
import com.dalvonor.smartpos.sdk.api.model.BLCPPreAuthCompleteVoidMsg;
import com.dalvonor.smartpos.sdk.api.model.BLCPPreAuthMsg;
import com.dalvonor.smartpos.sdk.api.model.BLCPPreAuthVoidMsg;
import com.dalvonor.smartpos.sdk.api.model.BLCPRefundMsg;
import com.dalvonor.smartpos.sdk.api.model.BLCPVoidMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.request.ConsumeRequest;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.request.PreAuthCompleteTxn;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.request.PreAuthCompleteVoidTxn;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.request.PreAuthRequest;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.request.PreAuthVoidTxn;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.request.RefundOrder;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.request.VoidOrder;

/**
 * Copies public API message fields into internal request models one field at a time. Every
 * converter returns null for a null message.
 */
public class CPModelConverter {

    /**
     * toConsumeModel
     */
    public static ConsumeRequest toConsumeModel(BLCPConsumeMsg msg) {
        // Starting from null lets a null message skip the whole block and fall through to the
        // return.
        ConsumeRequest model = null;
        if (msg != null) {
            model = new ConsumeRequest();

            // Strings are assigned, not parsed: an amt of null or of any text reaches the model
            // exactly as given, and this converter checks none of them.
            model.transId = msg.transId;
            model.orderId = msg.orderId;
            model.merchName = msg.merchName;
            model.amt = msg.amt;
            model.ext1 = msg.ext1;
            model.ext2 = msg.ext2;

            // Only the consume model takes settleMerchantId. It is copied only when non-empty, so
            // a null or "" value leaves the model's default untouched.
            if(!TextUtils.isEmpty(msg.settleMerchantId)) {
                model.settleMerchantId = msg.settleMerchantId;
            }
        }
        // Null only when msg was null; otherwise a new model whose settleMerchantId stays null
        // unless the message supplied a non-empty one.
        return model;
    }

    /**
     * toPreAuthCompleteModel
     */
    public static PreAuthCompleteTxn toPreAuthCompleteModel(BLCPPreAuthCompleteMsg msg) {
        PreAuthCompleteTxn model = null;
        if (msg != null) {
            // authCode reaches the model even when null or empty, because it has no emptiness
            // guard like settleMerchantId.
            model = new PreAuthCompleteTxn();

            // Only the pre-auth completion converter copies authCode.
            model.transId = msg.transId;
            model.orderId = msg.orderId;
            model.originalIdTxn = msg.originalIdTxn;
            model.merchName = msg.merchName;
            model.authCode = msg.authCode;
            model.amt = msg.amt;
            model.ext1 = msg.ext1;
            model.ext2 = msg.ext2;
        }
        // Each call returns a new model. Message and model share only immutable String values, so
        // reassigning a message field later leaves the model as it was.
        return model;
    }

    /**
     * toPreAuthCompleteVoidModel
     */
    public static PreAuthCompleteVoidTxn toPreAuthCompleteVoidModel(BLCPPreAuthCompleteVoidMsg msg) {
        PreAuthCompleteVoidTxn model = null;
        if (msg != null) {
            // Copies the same seven fields, in the same order, as the pre-auth void, refund and
            // void converters below.
            model = new PreAuthCompleteVoidTxn();

            model.transId = msg.transId;
            model.orderId = msg.orderId;
            model.originalIdTxn = msg.originalIdTxn;
            model.merchName = msg.merchName;
            model.amt = msg.amt;
            model.ext1 = msg.ext1;
            model.ext2 = msg.ext2;
        }
        return model;
    }

    /**
     * toPreAuthModel
     */
    public static PreAuthRequest toPreAuthModel(BLCPPreAuthMsg msg) {
        PreAuthRequest model = null;
        if (msg != null) {
            // Six fields only, the smallest set here, matching PreAuthRequest's six fields one for
            // one.
            model = new PreAuthRequest();

            // Pre-auth and consume carry no originalIdTxn. The completion, void, completion-void
            // and refund models all reference the original transaction through it.
            model.transId = msg.transId;
            model.orderId = msg.orderId;
            model.merchName = msg.merchName;
            model.amt = msg.amt;
            model.ext1 = msg.ext1;
            model.ext2 = msg.ext2;
        }
        return model;
    }

    /**
     * toPreAuthVoidModel
     */
    public static PreAuthVoidTxn toPreAuthVoidModel(BLCPPreAuthVoidMsg msg) {
        PreAuthVoidTxn model = null;
        if (msg != null) {
            model = new PreAuthVoidTxn();
            model.transId = msg.transId;
            model.orderId = msg.orderId;
            model.originalIdTxn = msg.originalIdTxn;
            model.merchName = msg.merchName;
            model.amt = msg.amt;
            model.ext1 = msg.ext1;
            model.ext2 = msg.ext2;
        }
        return model;
    }

    /**
     * toRefundModel
     */
    public static RefundOrder toRefundModel(BLCPRefundMsg msg) {
        RefundOrder model = null;
        if (msg != null) {
            // The refund model keeps originalIdTxn as given; nothing here checks that it names an
            // earlier trade.
            model = new RefundOrder();
            model.transId = msg.transId;
            model.orderId = msg.orderId;
            model.originalIdTxn = msg.originalIdTxn;
            model.merchName = msg.merchName;
            model.amt = msg.amt;
            model.ext1 = msg.ext1;
            model.ext2 = msg.ext2;
        }
        return model;
    }

    /**
     * toVoidModel
     */
    public static VoidOrder toVoidModel(BLCPVoidMsg msg) {
        VoidOrder model = null;
        if (msg != null) {
            // Field for field the same copy as the refund converter above; only the target type
            // differs.
            model = new VoidOrder();
            model.transId = msg.transId;
            model.orderId = msg.orderId;
            model.originalIdTxn = msg.originalIdTxn;
            model.merchName = msg.merchName;
            model.amt = msg.amt;
            model.ext1 = msg.ext1;
            model.ext2 = msg.ext2;
        }
        return model;
    }
}
