/*
 * Request model for a paged search of transaction records over a time range. validate first checks
 * that the four required fields are present, then the optional txnType, then the formats, then the
 * range limit, and returns only the first failure.
 */
package com.dalvonor.smartpos.sdk.api.model;

import android.text.TextUtils;

import com.dalvonor.smartpos.sdk.basic.util.DateFormatUtils;
import com.dalvonor.smartpos.sdk.core.base.model.ValidationResult;
import com.dalvonor.smartpos.sdk.core.base.model.Validatable;
import com.dalvonor.smartpos.sdk.core.payment.PaymentUtils;

/**
 * The Request Message Model of Query Transaction Record.
 */
public class BLQueryTransRecordMsg implements BLMsg, Validatable {

    /**
     * 开始时间
     */
    public String startTime;

    /**
     * 结束时间
     */
    public String endTime;

    /**
     * 第 N 页
     */
    public String pageIndex;

    /**
     * 每页记录数
     */
    public String pageSize;

    /**
     * 交易类型，可为空，否则取 CP、RT 或 RK
     */
    public String txnType;

    @Override
    public ValidationResult validate() {

        if (TextUtils.isEmpty(startTime)) {
            return new ValidationResult(false, ValidationResult.required("startTime"));
        }

        if (TextUtils.isEmpty(endTime)) {
            return new ValidationResult(false, ValidationResult.required("endTime"));
        }

        if (TextUtils.isEmpty(pageIndex)) {
            return new ValidationResult(false, ValidationResult.required("pageIndex"));
        }

        if (TextUtils.isEmpty(pageSize)) {
            return new ValidationResult(false, ValidationResult.required("pageSize"));
        }

        // txnType may be empty; otherwise it must match CP, RT or RK ignoring case, so cp passes
        // but CPX fails.
        if (!TextUtils.isEmpty(txnType) && !txnType.equalsIgnoreCase("CP")
                && !txnType.equalsIgnoreCase("RT")
                && !txnType.equalsIgnoreCase("RK")) {
            return new ValidationResult(false, ValidationResult.invalidFormat("txnType"));
        }

        // Date formats are checked before isWithinOneMonth, so that helper only ever sees strings
        // that PaymentUtils.isValidDateTime accepted.
        if (!PaymentUtils.isValidDateTime(startTime)) {
            return new ValidationResult(false, ValidationResult.invalidFormat("startTime"));
        }

        if (!PaymentUtils.isValidDateTime(endTime)) {
            return new ValidationResult(false, ValidationResult.invalidFormat("endTime"));
        }

        // A span rejected by isWithinOneMonth is reported as an invalid format of
        // startTime/endTime rather than as a separate range error.
        if (!DateFormatUtils.isWithinOneMonth(startTime, endTime)) {
            return new ValidationResult(false, ValidationResult.invalidFormat("startTime/endTime"));
        }

        // Page values are only checked as numeric strings here; no lower or upper bound is
        // applied, so pageIndex 0 passes if isNumeric accepts it.
        if (!PaymentUtils.isNumeric(pageIndex)) {
            return new ValidationResult(false, ValidationResult.invalidFormat("pageIndex"));
        }

        if (!PaymentUtils.isNumeric(pageSize)) {
            return new ValidationResult(false, ValidationResult.invalidFormat("pageSize"));
        }

        return new ValidationResult(true);
    }
}
