/*
 * Abstract, package-private base for consume request models. validate requires at least one of
 * transId and orderId, then a non-empty amt that AmountFormatter.checkAmount accepts; merchName,
 * ffanTradeInfo, ext1 and ext2 are not checked. A subclass may add its own checks and then call
 * this method, as BLScanCSBConsumeMsg does.
 */
package com.dalvonor.smartpos.sdk.api.model;

import android.text.TextUtils;

import com.dalvonor.smartpos.sdk.basic.util.AmountFormatter;
import com.dalvonor.smartpos.sdk.core.base.model.ValidationResult;
import com.dalvonor.smartpos.sdk.core.base.model.Validatable;

/**
 * Base Model of Consume Model.
 */
abstract class BLConsumeMsg implements BLMsg, Validatable {

    public String merchName;

    public String orderId;

    public String ffanTradeInfo;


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

    @Override
    public ValidationResult validate() {
        if (TextUtils.isEmpty(transId) && TextUtils.isEmpty(orderId)) {
            return new ValidationResult(false, ValidationResult.required("orderId、transId"));
        }

        // Runs only after an id is present, so a request lacking both ids and amt reports the ids.
        if (TextUtils.isEmpty(amt)) {
            return new ValidationResult(false, ValidationResult.required("amt"));
        } else if (!AmountFormatter.checkAmount(amt)) {
            return new ValidationResult(false, ValidationResult.invalidFormat("amt"));
        }
        return new ValidationResult(true);
    }
}
