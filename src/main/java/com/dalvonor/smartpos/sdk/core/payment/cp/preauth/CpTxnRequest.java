/*
 * Holds the shared state of a card-present transaction: activity, card data, PIN, entry settings,
 * signature and the latest server response. Subclasses read this state when they build the
 * transaction message, the query message and the JSON summary. buildQueryRequest wraps the
 * subclass's buildQueryMsg in a CP_QUERY envelope, with the merchant id as token.
 */
package com.dalvonor.smartpos.sdk.core.payment.cp.preauth;

import android.app.Activity;
import android.graphics.Bitmap;

import com.dalvonor.smartpos.porting.CardInfo;
import com.dalvonor.smartpos.porting.CardType;
import com.dalvonor.smartpos.porting.EntryMode;
import com.dalvonor.smartpos.sdk.core.base.model.BaseBizModel;
import com.dalvonor.smartpos.sdk.core.base.model.BaseModel2;
import com.dalvonor.smartpos.sdk.core.base.model.constants.PayInfo;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLRequest;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLResponse;
import com.dalvonor.smartpos.sdk.core.base.model.http.BizType;
import com.dalvonor.smartpos.sdk.core.payment.PaymentConfig;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.request.ReqCPQueryMsg;

import org.json.JSONObject;

public abstract class CpTxnRequest {
    // region fields. 交易请求上下文，保存交易过程中的全部数据。
    public Activity activity;

    public PayInfo txnTypeSource;
    public CardInfo cardInfo;
    /**
     * The latest server reply. The runtime type of its data decides which ids the subclasses query
     * with and report.
     */
    public BLResponse response;

    public boolean pinFlag;
    public String pin;
    public int cardMode;

    public EntryMode entryMode = EntryMode.MSR_IC_RF;
    public Bitmap signature;
    // endregion

    final String logTag = this.getClass().getSimpleName() + "--------%s";
    /**
     * The trace number from the last built transaction message. Subclasses set it there and reuse
     * it when they query without a response.
     */
    String traceNo;

    public abstract String getTransId();

    /**
     * Returns "" for subclasses that do not override it with their own order id.
     */
    public String getOrderId() {
        return "";
    }

    public BLRequest<ReqCPQueryMsg> buildQueryRequest() {
        BLRequest<ReqCPQueryMsg> request = new BLRequest();
        request.version = BizType.CP_QUERY.getTypeVersion();
        request.bizType = BizType.CP_QUERY.getValue();
        request.token = PaymentConfig.merchantId;
        request.data = buildQueryMsg();
        return request;
    }

    // region 交易请求
    public abstract BLRequest<? extends BaseModel2> buildTxnRequest();

    /**
     * amt is passed unchanged to PaymentConfig's limit check. For a non-contactless card, && stops
     * before either PaymentConfig call.
     */
    protected boolean isFreePwd(CardInfo cardInfo, String amt) {
        // 1、快速交易开关；2、读卡器为非接时；3、交易金额在免密限制以内；若都满足，则执行闪付交易。
        return cardInfo.cardType == CardType.RF_CARD && PaymentConfig.isQpassFastTradeEnabled() && PaymentConfig.isWithinQpassSkipPasswordLimit(amt);
    }
    // endregion

    // region 交易签名以及查询
    // 交易签名
    public boolean hasSignature() {
        return signature != null;
    }

    // 查询请求
    abstract ReqCPQueryMsg buildQueryMsg();

    // endregion

    public abstract JSONObject toJson();
}
