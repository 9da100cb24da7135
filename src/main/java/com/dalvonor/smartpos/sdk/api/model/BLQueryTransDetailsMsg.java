/*
 * Request model for looking up one transaction: validate first requires transType, then accepts
 * any one of three identifier combinations. merchantId, terminalId and termTraceNo are carried but
 * never checked.
 */
package com.dalvonor.smartpos.sdk.api.model;

import android.text.TextUtils;

import com.dalvonor.smartpos.sdk.core.base.model.ValidationResult;
import com.dalvonor.smartpos.sdk.core.base.model.Validatable;

/**
 * The Query Transaction Detail Message Model.
 */
public class BLQueryTransDetailsMsg implements BLMsg, Validatable {
    /**
     * 交易类型(必要)
     */
    public String transType;

    /**
     * 交易流水号
     */
    public String refId;

    /**
     * 终端交易流水号
     */
    public String termTraceNo;

    /**
     * 商户入网号
     */
    public String merchantId;

    /**
     * 终端号
     */
    public String terminalId;

    /**
     * 交易标识
     */
    public String transId;

    /**
     * 清算交易标识
     */
    public String txnId;

    /**
     * 各接入支付渠道交易类型
     */
    public String txnTypeCode;

    @Override
    public ValidationResult validate() {
        // transType is checked before any identifier, so its absence is reported even when refId
        // is present.
        if (TextUtils.isEmpty(transType)) {
            return new ValidationResult(false, ValidationResult.required("transType"));
        }

        // refId alone suffices; otherwise txnTypeCode must come with txnId or with transId.
        // Example: refId empty, transId set and txnTypeCode empty fails with the combined required
        // message.
        if (!TextUtils.isEmpty(refId)) {
            return new ValidationResult(true);
        } else if (!TextUtils.isEmpty(txnId) && !TextUtils.isEmpty(txnTypeCode)) {
            return new ValidationResult(true);
        } else if (!TextUtils.isEmpty(transId) && !TextUtils.isEmpty(txnTypeCode)) {
            return new ValidationResult(true);
        } else {
            return new ValidationResult(false, ValidationResult.required("refId/txnId+txnTypeCode/transId+txnTypeCode"));
        }
    }
}
