/*
 * Request model shared by cash consume and refund. The subclasses fix txnType in their
 * constructors, PUR for consume and RFD for refund, and inherit the validation here.
 */
package com.dalvonor.smartpos.sdk.api.model;

import android.text.TextUtils;

import com.dalvonor.smartpos.sdk.basic.util.AmountFormatter;
import com.dalvonor.smartpos.sdk.core.base.model.ValidationResult;
import com.dalvonor.smartpos.sdk.core.base.model.Validatable;

/**
 * Base model of the cash consumption and cash refund messages.
 */
public class BLCashMsg implements BLMsg, Validatable {

    /**
     * 交易类型
     */
    protected String txnType;

    /**
     * 交易金额(必要)
     */
    public String amt;

    /**
     * 交易币种(必要)
     */
    public String cur;

    public String orderId;

    public String ffanTradeInfo;

    /**
     * 交易流水号
     */
    public String transId;

    /**
     * 终端操作员号
     */
    public String terminalOperId;

    /**
     * entryMode, terminalOperId and ffanTradeInfo are not checked by validate; entryMode stays 0
     * when unset.
     */
    public int entryMode;

    @Override
    public ValidationResult validate() {
        // Either id is enough: the check fails only when both transId and orderId are empty, and
        // then reports both names together.
        if (TextUtils.isEmpty(transId) && TextUtils.isEmpty(orderId)) {
            return new ValidationResult(false, ValidationResult.required("orderId、transId"));
        }

        // cur is checked before amt, so a request missing both reports only cur.
        if (TextUtils.isEmpty(cur)) {
            return new ValidationResult(false, ValidationResult.required("cur"));
        }

        //required.
        if (TextUtils.isEmpty(amt)) {
            return new ValidationResult(false, ValidationResult.required("amt"));
        } else if (!AmountFormatter.checkAmount(amt)) {
            return new ValidationResult(false, ValidationResult.invalidFormat("amt"));
        }
        return new ValidationResult(true);
    }
}
