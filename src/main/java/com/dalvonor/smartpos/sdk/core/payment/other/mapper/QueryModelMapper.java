/*
 * Converts public API query messages into the internal operation models by copying fields one by
 * one. Each method returns null for null input and otherwise a new model, so callers must handle a
 * null result.
 */
package com.dalvonor.smartpos.sdk.core.payment.other.mapper;

import com.dalvonor.smartpos.sdk.api.model.BLOQSOrderQueryMsg;
import com.dalvonor.smartpos.sdk.api.model.BLQueryTransDetailsMsg;
import com.dalvonor.smartpos.sdk.api.model.BLQueryTransRecordMsg;
import com.dalvonor.smartpos.sdk.core.payment.other.model.operation.OrderQueryModel;
import com.dalvonor.smartpos.sdk.core.payment.other.model.operation.QueryDetailsParams;
import com.dalvonor.smartpos.sdk.core.payment.other.model.operation.TransDetail;

public class QueryModelMapper {

    /**
     * Only transId is carried over; every other field of the message is ignored.
     */
    public static OrderQueryModel toOrderQueryResult(BLOQSOrderQueryMsg orderQuery) {
        OrderQueryModel orderQueryResult = null;
        if (orderQuery != null) {
            orderQueryResult = new OrderQueryModel();
            orderQueryResult.transId = orderQuery.transId;
        }
        return orderQueryResult;
    }

    /**
     * Copies eight fields, including the transaction ids, trace number and merchant and terminal
     * ids, by direct assignment without any checks.
     */
    public static QueryDetailsParams toTransDetails(BLQueryTransDetailsMsg details) {
        QueryDetailsParams queryResult = null;
        if (details != null) {
            queryResult = new QueryDetailsParams();
            queryResult.transType = details.transType;
            queryResult.txnId = details.txnId;
            queryResult.refId = details.refId;
            queryResult.transId = details.transId;
            queryResult.txnTypeCode = details.txnTypeCode;
            queryResult.termTraceNo = details.termTraceNo;
            queryResult.merchantId = details.merchantId;
            queryResult.terminalId = details.terminalId;
        }
        return queryResult;
    }

    /**
     * Copies the time window and paging values unchanged, so the page index and size reach the
     * query exactly as the caller gave them.
     */
    public static TransDetail toTransRecordQuery(BLQueryTransRecordMsg details) {
        TransDetail transRecordQuery = null;
        if (details != null) {
            transRecordQuery = new TransDetail();
            transRecordQuery.startTime = details.startTime;
            transRecordQuery.endTime = details.endTime;
            transRecordQuery.pageIndex = details.pageIndex;
            transRecordQuery.pageSize = details.pageSize;
        }
        return transRecordQuery;
    }
}
