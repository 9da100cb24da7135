package com.dalvonor.smartpos.sdk.core.payment.init.model.http.request;

import com.dalvonor.smartpos.sdk.core.base.model.BaseModel2;

/** SDK001 terminal initialisation: device serial and the device's RSA public key. */
public class ReqInitMsg implements BaseModel2 {
    public String devSn;
    public String publicKey;
}
