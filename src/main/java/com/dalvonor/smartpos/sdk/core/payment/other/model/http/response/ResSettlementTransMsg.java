/*
 * Data-only SDK013 answer; the batch number, the count and the total amount all arrive as Strings.
 */
package com.dalvonor.smartpos.sdk.core.payment.other.model.http.response;

import com.dalvonor.smartpos.sdk.core.base.model.BaseModel2;

/** SDK013 answer: settled batch totals. */
public class ResSettlementTransMsg implements BaseModel2 {
    public String termBatchNo;
    public String totalCount;
    public String totalAmt;
}
