package com.dalvonor.smartpos.sdk.core.payment.other.model.http.request;

import com.dalvonor.smartpos.sdk.core.base.model.BaseModel2;

/** SDK013 settlement of a batch. */
public class ReqSettlementTransMsg implements BaseModel2 {
    public String termBatchNo;
}
