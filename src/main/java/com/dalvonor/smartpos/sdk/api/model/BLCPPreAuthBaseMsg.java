/*
 * Holds the fields of a pre-authorization follow-up request and checks them before use. validate
 * returns at the first failure in this order: transId, originalIdTxn, then amt presence and
 * format; ext1, ext2 and orderId are never checked.
 */
package com.dalvonor.smartpos.sdk.api.model;

import android.text.TextUtils;

import com.dalvonor.smartpos.sdk.basic.util.AmountFormatter;
import com.dalvonor.smartpos.sdk.core.base.model.ValidationResult;
import com.dalvonor.smartpos.sdk.core.base.model.Validatable;

public class BLCPPreAuthBaseMsg implements BLMsg, Validatable {
    /**
     * required.
     */
    public String originalIdTxn;

    /**
     * required.
     */
    public String transId;


    /**
     * required.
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


    @Override
    public ValidationResult validate() {
        if (TextUtils.isEmpty(transId)) {
            return new ValidationResult(false, ValidationResult.required("transId"));
        } else if (TextUtils.isEmpty(originalIdTxn)) {
            return new ValidationResult(false, ValidationResult.required("originalIdTxn"));
        }


        // An empty amt is reported as required; a non-empty amt rejected by
        // AmountFormatter.checkAmount is reported as an invalid format. Example: transId and amt
        // both empty yields only the transId error.
        if (TextUtils.isEmpty(amt)) {
            return new ValidationResult(false, ValidationResult.required("amt"));
        } else if (!AmountFormatter.checkAmount(amt)) {
            return new ValidationResult(false, ValidationResult.invalidFormat("amt"));
        }

        return new ValidationResult(true);
    }
}
