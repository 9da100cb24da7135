package com.dalvonor.smartpos.sdk.core.payment.cp.events.trade;

import com.dalvonor.smartpos.sdk.core.base.model.http.BLResponse;
import com.dalvonor.smartpos.sdk.core.payment.cp.helper.CpResultCallback;

/** What a CpTradeManager reports to its flow: each server answer, then "go on", or a failure. */
public interface TradeCallback extends CpResultCallback {
    void onTradeResponse(BLResponse response);

    void onTradeNext();
}
