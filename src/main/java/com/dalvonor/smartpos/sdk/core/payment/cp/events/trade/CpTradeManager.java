/*
 * Adapts the callback and screen listener that a payment flow supplies into the two interfaces
 * BaseCpManager drives, so the base class runs the trade while the flow sees only TradeCallback
 * and TradeListener calls. Result events pass straight through, with onComplete renamed to
 * onTradeNext. Screen events become countdown commands: start on onStart, pause on
 * onResponseReceived, and resume on setLoading(true) or onRetry. startTrade and queryTrade are
 * thin entries into the base class's start and query-timer paths.
 */
package com.dalvonor.smartpos.sdk.core.payment.cp.events.trade;

import android.app.Activity;

import com.dalvonor.smartpos.sdk.core.base.model.code.ResultCode;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLResponse;
import com.dalvonor.smartpos.sdk.core.payment.cp.preauth.CpTxnRequest;
import com.dalvonor.smartpos.sdk.core.payment.cp.trade.base.BaseCpManager;
import com.dalvonor.smartpos.sdk.core.payment.cp.trade.base.CpManagerCallback;
import com.dalvonor.smartpos.sdk.core.payment.cp.trade.base.CpUiListener;

import org.json.JSONObject;

/**
 * The card-trade driver as the payment flows name it: BaseCpManager (send, sign, query, script)
 * reporting through TradeCallback and TradeListener.
 */
public class CpTradeManager extends BaseCpManager {

    /**
     * Neither argument is checked here; a null callback or listener fails only when the base class
     * first forwards an event to it.
     */
    public CpTradeManager(Activity activity, final TradeCallback callback, final TradeListener listener) {
        super(activity, new CpManagerCallback() {
            @Override
            public void onResponse(BLResponse response) {
                callback.onTradeResponse(response);
            }

            @Override
            public void onComplete() {
                // The end of a step reaches the flow as onTradeNext.
                callback.onTradeNext();
            }

            @Override
            public void respondFail(String msg) {
                callback.respondFail(msg);
            }

            @Override
            public void respondFailCode(String code, String msg) {
                callback.respondFailCode(code, msg);
            }

            @Override
            public void respondFailData(String code, String msg, JSONObject data) {
                callback.respondFailData(code, msg, data);
            }

            @Override
            public String formatResponse(BLResponse response) {
                // Whatever string the flow builds goes back to the base class unchanged.
                return callback.formatResponse(response);
            }

            @Override
            public void onTransactionResult(ResultCode response) {
                callback.onTransactionResult(response);
            }
        }, new CpUiListener() {
            @Override
            public void onStart() {
                listener.startCountdown();
            }

            @Override
            public void setLoading(boolean loading) {
                // Only true restarts the countdown; setLoading(false) is ignored, so hiding is
                // left to onResponseReceived.
                if (loading) {
                    listener.resumeCountdown();
                }
            }

            @Override
            public void onResponseReceived() {
                listener.pauseCountdown();
            }

            @Override
            public void onRetry() {
                listener.resumeCountdown();
            }
        });
    }

    public void startTrade(CpTxnRequest request) {
        // The request goes to the base class as given; this wrapper adds no checks.
        start(request);
    }

    /** Asks the server again for the trade's outcome (the screen's query countdown ran out). */
    public void queryTrade() {
        onQueryTimerFinish();
    }
}
