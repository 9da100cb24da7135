package com.dalvonor.smartpos.sdk.core.payment.other.model.http.response;

import com.dalvonor.smartpos.sdk.core.base.model.BaseModel2;

import java.util.List;

/** SDK003 answer: a page of trade records. */
public class ResQueryTransRecordMsg implements BaseModel2 {
    public String totalCount;
    public List<ResQueryTransDetailsMsg> orders;
}
