package com.dalvonor.smartpos.sdk.core.payment.init.model.http.request;

import com.dalvonor.smartpos.sdk.core.base.model.BaseModel2;

/** SDK014 request for the terminal master key. */
public class ReqUpdateMainKeyMsg implements BaseModel2 {
    public String devSn;
}
