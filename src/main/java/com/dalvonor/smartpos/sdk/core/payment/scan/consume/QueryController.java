/*
 * Polls the server with SCAN_QUERY until an answer arrives, an error ends the polling, or a
 * countdown runs out. startCountDown should run before startQuery, since a retryable error with
 * remainingSeconds still at 0 ends at once in onQueryTimeout. Client and server timeouts re-issue
 * the query at once. Other retryable codes wait PaymentConfig.scanPollingInterval through
 * QueryHandler. Every ending path calls stopQuery before the matching hook.
 */
package com.dalvonor.smartpos.sdk.core.payment.scan.consume;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;

import com.dalvonor.smartpos.sdk.basic.log.AppLogger;
import com.dalvonor.smartpos.sdk.basic.log.SdkLogger;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLRequest;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLResponse;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLResponseCode;
import com.dalvonor.smartpos.sdk.core.base.model.http.BizType;
import com.dalvonor.smartpos.sdk.core.payment.PaymentConfig;
import com.dalvonor.smartpos.sdk.core.payment.PaymentController;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.http.request.ReqScanQueryMsg;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.http.response.ResScanQueryMsg;

import java.lang.ref.WeakReference;

abstract class QueryController extends PaymentController {
    /**
     * Message code for a delayed query retry, also the code stopQuery removes.
     */
    private static final int QUERY_RETRY_WHAT = 100;//查询处理
    private static final String QUERY_TAG = "req_query";
    /**
     * The Handler is made when the controller is built, so it runs retries on that thread's
     * Looper.
     */
    private QueryHandler handler = new QueryHandler(this);
    String termInvoiceNo;
    protected Activity activity;
    /**
     * Whole seconds left on the countdown, truncated on each tick. For example, 59987 ms gives 59.
     * It stays 0 before the countdown starts.
     */
    private long remainingSeconds;
    private CountDownTimer countDownTimer;
    private com.dalvonor.smartpos.sdk.basic.a.http.BaseHttpRequest queryRequestTask;

    protected abstract void onQueryTimeout();

    protected abstract void onQuerySuccess(BLResponse response);

    protected abstract void onQueryError(BLResponse response);

    protected abstract ReqScanQueryMsg buildQueryMsg();

    /**
     * Ticks every 1000 ms. When it ends, it zeroes the remaining time, stops all polling and
     * reports onQueryTimeout.
     */
    void startCountDown(int milliseconds) {
        countDownTimer = new CountDownTimer(milliseconds, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                remainingSeconds = millisUntilFinished / 1000;
                SdkLogger.getLogger("CLIENT_BIZ").info("Query count down: %s ", remainingSeconds);
            }

            @Override
            public void onFinish() {
                remainingSeconds = 0L;
                stopQuery();
                onQueryTimeout();
            }
        };

        countDownTimer.start();
    }

    /**
     * Envelope for SCAN_QUERY whose body comes from the subclass buildQueryMsg.
     */
    private BLRequest<ReqScanQueryMsg> onPrintStart() {
        BLRequest<ReqScanQueryMsg> blRequest = new BLRequest<>();
        blRequest.version = BizType.SCAN_QUERY.getTypeVersion();
        blRequest.bizType = BizType.SCAN_QUERY.getValue();
        blRequest.token = PaymentConfig.merchantId;
        blRequest.data = buildQueryMsg();
        return blRequest;
    }

    void startQuery() {
        BLRequest<ReqScanQueryMsg> request = onPrintStart();
        queryRequestTask = new com.dalvonor.smartpos.sdk.basic.a.http.RequestHandler<>(this.activity, request, ResScanQueryMsg.class, new com.dalvonor.smartpos.sdk.basic.a.http.BaseHttpRequest.Callback2() {

            @Override
            public void onResponse(BLResponse response) {
                // Any response stops the countdown, the running query and pending retries before
                // onQuerySuccess runs.
                stopQuery();
                onQuerySuccess(response);
            }

            // Timeout, need-query and unknown-network codes are retried while time remains, and
            // any other code ends polling with onQueryError.
            @Override
            public void onError2(String msg, BLResponse blResponse) {
                SdkLogger.getLogger("CLIENT_BIZ").logObject("CsbConsumeController queryTrans onTaskError");
                AppLogger.getLogger("CLIENT_BIZ").logObject("CsbConsumeController queryTrans onTaskError");

                //if low network,recall the query
                if (BLResponseCode.isClientTimeout(blResponse.responseCode)
                        || BLResponseCode.isServerTimeout(blResponse.responseCode)
                        || BLResponseCode.isNeedQuery(blResponse.responseCode)
                        || BLResponseCode.isNetworkUnkonwnError(blResponse.responseCode)) {

                    // Retries end with onQueryTimeout once remainingSeconds reaches 0, even if the
                    // countdown has not fired onFinish yet.
                    if (remainingSeconds <= 0) {
                        stopQuery();
                        onQueryTimeout();
                    } else {
                        // Timeouts are retried at once with no extra delay, while need-query and
                        // unknown-network codes are retried after the polling interval.
                        if (BLResponseCode.isClientTimeout(blResponse.responseCode)
                                || BLResponseCode.isServerTimeout(blResponse.responseCode)) {
                            startQuery();
                        } else {
                            handler.sendEmptyMessageDelayed(QUERY_RETRY_WHAT, PaymentConfig.scanPollingInterval);
                        }
                    }
                }else{
                    stopQuery();
                    onQueryError(blResponse);
                }
            }
        });
        queryRequestTask.setRequestTag(QUERY_TAG);
        // Each query attempt is bounded by PaymentConfig.pollingTimeout, separate from the overall
        // countdown.
        queryRequestTask.setTimeout(PaymentConfig.pollingTimeout);
        queryRequestTask.execute();
    }

    /**
     * Cancels the countdown, the in-flight query by its tag, and any queued retry. Each step
     * checks for null first, so it can run more than once.
     */
    void stopQuery() {
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        if (queryRequestTask != null) {
            queryRequestTask.cancelByTag(QUERY_TAG);
        }
        if (handler != null) {
            handler.removeMessages(QUERY_RETRY_WHAT);
        }
    }

    /**
     * Holds the controller only weakly, so a queued retry does not keep it in memory.
     */
    private static class QueryHandler extends Handler {
        WeakReference<QueryController> owner;

        QueryHandler(QueryController owner) {
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            QueryController controller = owner.get();
            switch (msg.what) {
                case QUERY_RETRY_WHAT:
                    // A delayed retry simply runs the next query attempt.
                    controller.startQuery();
                    break;
            }
        }
    }

}
