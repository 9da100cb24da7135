/*
 * Plain string holder for transaction detail requests, with order and transaction ids, currency
 * and amount, plus time-range and paging values for record queries.
 */
package com.dalvonor.smartpos.sdk.core.payment.other.model.operation;

import com.dalvonor.smartpos.sdk.core.base.model.BaseModel2;

public class TransDetail implements BaseModel2 {
    public String orderId;
    public String transId;
    public String currency;
    public String amount;
    /** Record query (SDK003): time range yyyyMMddHHmmss and paging. */
    public String startTime;
    public String endTime;
    public String pageIndex;
    public String pageSize;


}
