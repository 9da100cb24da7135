/*
 * Carries the transId for an order query; validate passes only when transId is non-empty, with
 * null counted as empty by TextUtils.isEmpty, and otherwise reports it as required.
 */
package com.dalvonor.smartpos.sdk.api.model;

import android.text.TextUtils;

import com.dalvonor.smartpos.sdk.core.base.model.ValidationResult;
import com.dalvonor.smartpos.sdk.core.base.model.Validatable;

/**
 * The Model class of Order QR Code Query Message.
 */
public class BLOQSOrderQueryMsg implements BLMsg, Validatable {
    /**
     * 订单 ID
     */
    public String transId;

    @Override
    public ValidationResult validate() {
        if (!TextUtils.isEmpty(transId)) {
            return new ValidationResult(true);
        } else {
            return new ValidationResult(false, ValidationResult.required("transId"));
        }
    }
}
