package com.dalvonor.smartpos.sdk.core.payment.scan.model.http.response;

import com.dalvonor.smartpos.sdk.core.base.model.BaseModel2;
import com.dalvonor.smartpos.sdk.core.payment.cash.model.business.CashFFanTradeInfo;

/**
 * Base for scan-payment responses. Only idTxn starts as an empty string. Every other field stays
 * null unless the response fills it.
 */
public abstract class ResScanBasicMsg implements BaseModel2 {
    public String idTxn = "";//交易成功的订单号
    public String termInvoiceNo; //POS流水号
    public String termTraceNo; //终端交易流水号
    public String termBatchNo;//终端批次号
    public String issuerId; //收单中心标识
    public String orderId;//支付网关订单号
    public String txnFlag;//交易结果标识
    public String payType;//交易类型
    public String voucherNum;//凭证号
    public String amt;//交易金额
    public String txnTime;//交易时间
    public String stlMerchantCode;//商家清算编码
    public String idTxnCtrl;

    public CashFFanTradeInfo ffanTradeInfo;//营销信息
    public String ffanVoucherName; //营销券名称
    public String ffanPreferenceType;//优惠类型
    public String ffanPreferenceDescription;//优惠明细
    public String ffanEquityAmt;//权益金额
    public String ffanVoucherType;//券种类型编码
    public String ffanOrderMarketingAmt;//订单营销金额

    public String ext1;//扩展域，备用
    public String ext2;//扩展域，备用
}
