/*
 * Consume request that adds payType to the base model. validate checks payType first and then
 * falls back to the base checks on the ids and amt, while cur, settleMerchantId and idCardNo go
 * unchecked.
 */
package com.dalvonor.smartpos.sdk.api.model;

import android.text.TextUtils;

import com.dalvonor.smartpos.sdk.core.base.model.ValidationResult;

/**
 * The Scan Code Consumption message model.
 */
public class BLScanCSBConsumeMsg extends BLConsumeMsg {

    /**
     * 交易币种
     */
    public String cur;

    /**
     * 支付渠道(必要)
     */
    public String payType;

    public String settleMerchantId;

    public String idCardNo;

    @Override
    public ValidationResult validate() {
        if (TextUtils.isEmpty(payType)) {
            return new ValidationResult(false, ValidationResult.required("payType"));
        }
        return super.validate();
    }
}
