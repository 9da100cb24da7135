package com.dalvonor.smartpos.sdk.core.payment.other.model.http.request;

import com.dalvonor.smartpos.sdk.core.base.model.BaseModel2;

/** SDK003 trade records between two times, one page at a time. */
public class ReqQueryTransRecordMsg implements BaseModel2 {
    public String startTime;
    public String endTime;
    public String pageIndex;
    public String pageSize;
}
