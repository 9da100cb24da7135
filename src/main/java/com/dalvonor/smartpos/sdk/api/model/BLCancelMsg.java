/*
 * Abstract base for cancel request models, visible only within this package; subclasses inherit
 * the fields and the checks in validate. ffanTradeInfo, orderId, ext1 and ext2 are carried but
 * never validated.
 */
package com.dalvonor.smartpos.sdk.api.model;

import android.text.TextUtils;

import com.dalvonor.smartpos.sdk.basic.util.AmountFormatter;
import com.dalvonor.smartpos.sdk.core.base.model.ValidationResult;
import com.dalvonor.smartpos.sdk.core.base.model.Validatable;

/**
 * Base model class of Cancel Model.
 */
abstract class BLCancelMsg implements BLMsg, Validatable {

    public String ffanTradeInfo;


    /**
     * required.
     */
    public String originalIdTxn;

    /**
     * required.
     */
    public String transId;


    /**
     * required. amt
     */
    public String amt;

    /**
     * optional.
     */
    public String ext1;

    /**
     * optional.
     */
    public String ext2;


    public String orderId;


    /**
     * Stops at the first problem: transId, then originalIdTxn, then empty amt, then amt format via
     * AmountFormatter.checkAmount, so a request missing both ids reports only transId.
     */
    @Override
    public ValidationResult validate() {
        if (TextUtils.isEmpty(transId)) {
            return new ValidationResult(false, ValidationResult.required("transId"));
        } else if (TextUtils.isEmpty(originalIdTxn)) {
            return new ValidationResult(false, ValidationResult.required("originalIdTxn"));
        }

        if (TextUtils.isEmpty(amt)) {
            return new ValidationResult(false, ValidationResult.required("amt"));
        } else if (!AmountFormatter.checkAmount(amt)) {
            return new ValidationResult(false, ValidationResult.invalidFormat("amt"));
        }

        return new ValidationResult(true);
    }
}
