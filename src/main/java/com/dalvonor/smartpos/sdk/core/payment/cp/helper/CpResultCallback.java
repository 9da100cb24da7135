package com.dalvonor.smartpos.sdk.core.payment.cp.helper;

import com.dalvonor.smartpos.sdk.core.base.model.code.ResultCode;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLResponse;

import org.json.JSONObject;

/**
 * 描　述：CpResultCallback
 */
public interface CpResultCallback {
    /**
     * responseFail
     */
    void respondFail(String msg);

    /**
     * responseFailCode
     */
    void respondFailCode(String code,String msg);

    /**
     * responseFailData
     */
    void respondFailData(String code, String msg, JSONObject data);

    /**
     * formatResponse
     */
    String formatResponse(BLResponse response);

    /**
     * onTransactionResult
     */
    void onTransactionResult(ResultCode response);
}
