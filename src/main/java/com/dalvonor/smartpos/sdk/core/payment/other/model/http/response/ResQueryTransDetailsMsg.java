/*
 * Plain public-field response model for a transaction detail query, filled from the reply. Blank
 * lines group its fields into merchant and terminal data, card data, batch, invoice and trace
 * numbers with authorisation values, voucher fields, and scan-pay, status and amount values. It
 * ends with transaction type and time.
 */
package com.dalvonor.smartpos.sdk.core.payment.other.model.http.response;

import com.dalvonor.smartpos.sdk.core.base.model.BaseModel2;
import com.dalvonor.smartpos.sdk.core.payment.cash.model.business.CashFFanTradeInfo;

public class ResQueryTransDetailsMsg implements BaseModel2 {
    public String termOperId;
    public String merchName;
    public String merchantId;
    public String terminalId;
    public String receiptFlag;

    public String issuer;
    public String shortPan;
    public String cardName;
    public String cardType;
    public String cardTypeCode;

    public String termBatchNo;
    public String termInvoiceNo;
    public String termTraceNo;
    public String orderId;
    public String authCode;
    public String txnTypeCode;
    public String txnFlag;
    public String bankAcctId;

    public String ffanVoucherName;
    public String ffanVoucherType;
    public String ffanEquityAmt;

    public String idTxnCtrl;
    public String idTxn;
    public String merchantName;
    public String scanPayTypeCode;
    public String scanPayType;
    public String statusDesc;
    /**
     * Amounts and currency are held as strings, exactly as received.
     */
    public String amt;
    public String cur;
    public String refundAmt;
    public String descAmt;

    /**
     * The only nested object here; all other fields are plain strings.
     */
    public CashFFanTradeInfo ffanTradeInfo;

    public String txnType;
    public String txnTime;

}
