package com.dalvonor.smartpos.sdk.core.payment.other.model.http.request;

import com.dalvonor.smartpos.sdk.core.base.model.BaseModel2;

/** SDK010 request for the terminal parameters. */
public class ReqUpdateParamsMsg implements BaseModel2 {
    public String devSn;
}
