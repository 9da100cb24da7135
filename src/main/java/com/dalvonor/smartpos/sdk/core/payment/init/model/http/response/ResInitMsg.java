/*
 * Holds the SDK001 answer in public fields with no logic: every value, the amounts and the switch
 * setting included, is a String, and the terminal parameters nest as one InitParams object.
 */
package com.dalvonor.smartpos.sdk.core.payment.init.model.http.response;

import com.dalvonor.smartpos.sdk.core.base.model.BaseModel2;

/** SDK001 answer: merchant, terminal, token and parameters. */
public class ResInitMsg implements BaseModel2 {
    public String merchantId;
    public String merchantName;
    public String memberCode;
    public String terminalId;
    public String token;
    public String funcSwitch;
    public String pwFreeAmt;
    public String pwFreeStage;
    public String signFreeAmt;
    public InitParams sPosParams;
}
