package com.dalvonor.smartpos.sdk.core.payment.other.model.http.request;

import com.dalvonor.smartpos.sdk.core.base.model.BaseModel2;

/** SDK005 query of an OQS order. */
public class ReqOQSOrderQueryMsg implements BaseModel2 {
    public String orderId;
    public String ip;
}
