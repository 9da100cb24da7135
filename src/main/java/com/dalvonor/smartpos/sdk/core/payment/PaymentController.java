/*
 * Abstract payment base that keeps a BLResponse for subclasses and turns a non-null ResultCode
 * into a failure response carrying its code, message and subclass-built print data; a null code is
 * ignored.
 */
package com.dalvonor.smartpos.sdk.core.payment;

import com.dalvonor.smartpos.sdk.core.base.model.code.ResultCode;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLResponse;

import org.json.JSONObject;

/**
 * 功能：交易逻辑
 *
 */
public abstract class PaymentController extends PaymentBase {
    protected BLResponse response;

    protected abstract JSONObject buildPrintData();

    protected abstract String getOrderId();

    public void onTransactionResult(ResultCode resultCode) {
        if (resultCode != null) {
            respondFailData(resultCode.getCode(), resultCode.getMessage(), buildPrintData());
        }
    }

}
