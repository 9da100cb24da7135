package com.dalvonor.smartpos.sdk.core.payment.init.model.http.response;

import com.dalvonor.smartpos.sdk.core.base.model.BaseModel2;

/** SDK014 answer: terminal master key (hex) and its check value. */
public class ResUpdateMainKeyMsg implements BaseModel2 {
    public String tmk;
    public String kcv;
}
