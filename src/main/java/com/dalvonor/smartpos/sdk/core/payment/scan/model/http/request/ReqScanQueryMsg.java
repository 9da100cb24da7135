/*
 * Data-only SDK041 request naming the scan payment by its order id and by its transaction and
 * trace numbers, plus ext1 and ext2.
 */
package com.dalvonor.smartpos.sdk.core.payment.scan.model.http.request;

import com.dalvonor.smartpos.sdk.core.base.model.BaseModel2;

/** SDK041 query of a scan payment. */
public class ReqScanQueryMsg implements BaseModel2 {
    public String orderId;
    public String idTxn;
    public String idTxnCtrl;
    public String termTraceNo;
    public String ext1;
    public String ext2;
}
