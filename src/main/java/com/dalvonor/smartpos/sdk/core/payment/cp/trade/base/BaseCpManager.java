/*
 * Runs one card-payment transaction against the server: it compresses the captured signature,
 * sends the typed request with it, and settles the outcome through CpManagerCallback while it
 * drives the UI through CpUiListener. start stores the request in shared state that every later
 * step reads. An AsyncTask then hex-encodes the signature off the main thread and hands it to
 * sendWithElecSign. A successful send may end the card kernel with the issuer script before
 * onComplete. A retryable send error instead starts a tagged status-query loop capped at three
 * queries per round. Each request subclass maps to its own ResultCode values for definite and
 * unknown failures.
 */
package com.dalvonor.smartpos.sdk.core.payment.cp.trade.base;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.dalvonor.smartpos.porting.EndKernelListener;
import com.dalvonor.smartpos.porting.SPOSException;
import com.dalvonor.smartpos.sdk.basic.log.AppLogger;
import com.dalvonor.smartpos.sdk.basic.log.SdkLogger;
import com.dalvonor.smartpos.sdk.basic.a.http.RequestHandler;
import com.dalvonor.smartpos.sdk.basic.a.http.BaseHttpRequest;
import com.dalvonor.smartpos.sdk.basic.util.HexUtils2;
import com.dalvonor.smartpos.sdk.core.base.model.BaseModel;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResponseFormatter;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResultCode;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLRequest;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLResponse;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLResponseCode;
import com.dalvonor.smartpos.sdk.core.device.DeviceManager2;
import com.dalvonor.smartpos.sdk.core.payment.PaymentUtils;
import com.dalvonor.smartpos.sdk.core.payment.cp.preauth.ConsumeTxnRequest;
import com.dalvonor.smartpos.sdk.core.payment.cp.preauth.CpTxnRequest;
import com.dalvonor.smartpos.sdk.core.payment.cp.preauth.PreAuth;
import com.dalvonor.smartpos.sdk.core.payment.cp.preauth.PreAuthCompleteTxnRequest;
import com.dalvonor.smartpos.sdk.core.payment.cp.preauth.PreAuthCompleteVoid;
import com.dalvonor.smartpos.sdk.core.payment.cp.preauth.PreAuthVoid;
import com.dalvonor.smartpos.sdk.core.payment.cp.preauth.RefundCancelRequest;
import com.dalvonor.smartpos.sdk.core.payment.cp.preauth.VoidRequest;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.request.ReqCPConsumeMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.request.ReqCPPreAuthCompleteMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.request.ReqCPPreAuthCompleteVoidMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.request.ReqCPPreAuthMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.request.ReqCPPreAuthVoidMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.request.ReqCPRefundMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.request.ReqCPVoidMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResCPBasicMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResCPConsumeMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResCPPreAuthCompleteMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResCPPreAuthCompleteVoidMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResCPPreAuthMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResCPPreAuthVoidMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResCPQueryMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResCPRefundMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResCPVoidMsg;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.json.JSONObject;

public class BaseCpManager {
    private static final String LOG_FORMAT = "BaseCpManager--------%s";
    /**
     * Cap on queries per round. queryTrans increments queryCount before sending, and canRetry
     * requires queryCount to stay below this value, so a round sends at most three queries (counts
     * 1, 2 and 3).
     */
    private static final int MAX_QUERY_COUNT = 3;

    /**
     * Tag set on every query request so that onQueryTimerFinish can cancel the in-flight query by
     * tag.
     */
    private static final String QUERY_TAG = "TAG_CP_REQ_QUERY";

    private CpManagerCallback callback;
    private Activity activity;
    private CpUiListener listener;
    /**
     * Set by start and read by every later step to pick the request builder, the response class
     * and the result codes. It is null until start passes the network check.
     */
    private CpTxnRequest txnRequest;

    /**
     * Queries sent since the last restartQuery. It is reset only there.
     */
    private int queryCount = 0;
    /**
     * Handle of the most recent query. It stays null until queryTrans first runs.
     */
    private RequestHandler queryRequest = null;

    public BaseCpManager(@NonNull Activity activity,
                         @NonNull CpManagerCallback callback,
                         @NonNull CpUiListener listener) {
        this.activity = activity;
        this.callback = callback;
        this.listener = listener;
    }

    /**
     * Entry point. Without a network connection it only sets the loading state and returns,
     * leaving txnRequest unchanged and sending nothing.
     */
    public void start(@NonNull CpTxnRequest request) {
        if (!PaymentUtils.isNetworkAvailable(activity)) {
            listener.setLoading(true);
            return;
        }

        // Stored before fetchElecSign because the signature task and both callbacks read it later.
        this.txnRequest = request;
        if (listener != null) {
            listener.onStart();
        }

        // Signature work comes first because the elecSign string has to be on the request before
        // it is sent.
        fetchElecSign();
    }

    /**
     * Public entry for when a query timer runs out. It cancels the pending query by its tag and
     * reports the result as unknown for the current request type.
     */
    public void onQueryTimerFinish() {
        SdkLogger.getLogger("CLIENT_BIZ").info(LOG_FORMAT, "onQueryTimerFinish");
        AppLogger.getLogger("CLIENT_BIZ").info(LOG_FORMAT, "onQueryTimerFinish");
        if (listener != null) {
            listener.setLoading(true);
        }
        queryRequest.cancelByTag(QUERY_TAG);
        notifyUnknownFailure();
    }

    // 获取签名字符串
    private void fetchElecSign() {
        SdkLogger.getLogger("CLIENT_BIZ").info(LOG_FORMAT, "getElecSignAsync");
        AppLogger.getLogger("CLIENT_BIZ").info(LOG_FORMAT, "getElecSignAsync");
        // Only element 0 is used: SignImageTask compresses params[0], the request's signature
        // bitmap. A null signature yields an empty string.
        final Bitmap[] params = {
                txnRequest.signature,
                null,
                null
        };
        // Compression runs on a background thread, and sending resumes in onPostExecute on the
        // main thread.
        new SignImageTask().execute(params);
    }

    /**
     * Each branch builds the type-specific request, casts its payload to the matching request
     * message to attach the hex signature, and executes it with the response class of the same
     * type. A request of none of these types is not sent. One SignCallback serves every branch. It
     * receives pinFlag and the IC tag-55 data, which decide whether the card kernel is ended with
     * a script.
     */
    private void sendWithElecSign(String elecSign) {
        SignCallback signCallback = new SignCallback(txnRequest.pinFlag, txnRequest.cardInfo.icTag55Data);

        if (txnRequest instanceof ConsumeTxnRequest) {
            BLRequest request = txnRequest.buildTxnRequest();
            ReqCPConsumeMsg cpReq = (ReqCPConsumeMsg) request.data;
            cpReq.elecSign = elecSign;
            new RequestHandler<>(activity, request, ResCPConsumeMsg.class, signCallback).execute();
        } else if (txnRequest instanceof VoidRequest) {
            BLRequest request = txnRequest.buildTxnRequest();
            ReqCPVoidMsg cpReq = (ReqCPVoidMsg) request.data;
            cpReq.elecSign = elecSign;
            new RequestHandler<>(activity, request, ResCPVoidMsg.class, signCallback).execute();
        } else if (txnRequest instanceof RefundCancelRequest) {
            BLRequest request = txnRequest.buildTxnRequest();
            ReqCPRefundMsg cpReq = (ReqCPRefundMsg) request.data;
            cpReq.elecSign = elecSign;
            new RequestHandler<>(activity, request, ResCPRefundMsg.class, signCallback).execute();
        } else if (txnRequest instanceof PreAuth) {
            BLRequest request = txnRequest.buildTxnRequest();
            ReqCPPreAuthMsg cpReq = (ReqCPPreAuthMsg) request.data;
            cpReq.elecSign = elecSign;
            new RequestHandler<>(activity, request, ResCPPreAuthMsg.class, signCallback).execute();
        } else if (txnRequest instanceof PreAuthCompleteTxnRequest) {
            BLRequest request = txnRequest.buildTxnRequest();
            ReqCPPreAuthCompleteMsg cpReq = (ReqCPPreAuthCompleteMsg) request.data;
            cpReq.elecSign = elecSign;
            new RequestHandler<>(activity, request, ResCPPreAuthCompleteMsg.class, signCallback).execute();
        } else if (txnRequest instanceof PreAuthVoid) {
            BLRequest request = txnRequest.buildTxnRequest();
            ReqCPPreAuthVoidMsg cpReq = (ReqCPPreAuthVoidMsg) request.data;
            cpReq.elecSign = elecSign;
            new RequestHandler<>(activity, request, ResCPPreAuthVoidMsg.class, signCallback).execute();
        } else if (txnRequest instanceof PreAuthCompleteVoid) {
            BLRequest request = txnRequest.buildTxnRequest();
            ReqCPPreAuthCompleteVoidMsg cpReq = (ReqCPPreAuthCompleteVoidMsg) request.data;
            cpReq.elecSign = elecSign;
            new RequestHandler<>(activity, request, ResCPPreAuthCompleteVoidMsg.class, signCallback).execute();
        }
    }

    /**
     * The count is incremented before sending, so the first query of a round makes queryCount 1.
     * The handler is kept in queryRequest and tagged so that a timer expiry can cancel it.
     */
    private void queryTrans() {
        queryCount++;
        BLRequest request = txnRequest.buildQueryRequest();
        queryRequest = new RequestHandler<>(activity, request, ResCPQueryMsg.class, new QueryCallback());
        queryRequest.setRequestTag(QUERY_TAG);
        queryRequest.execute();
    }

    /**
     * Passes the server response code and the card's tag-55 data to endKernelTrade. Both listener
     * outcomes end in onComplete, so the transaction completes whether or not the kernel step
     * succeeds; only the log line differs.
     */
    private void verifyScript(String respCode, byte[] script) {
        SdkLogger.getLogger("CLIENT_BIZ").info(LOG_FORMAT, "verifyScript");
        AppLogger.getLogger("CLIENT_BIZ").info(LOG_FORMAT, "verifyScript");
        DeviceManager2.getInstance().endKernelTrade(script, respCode, new EndKernelListener() {
            @Override
            public void onError(SPOSException e) {
                SdkLogger.getLogger("CLIENT_BIZ").info(LOG_FORMAT, "verifyScript onError");
                AppLogger.getLogger("CLIENT_BIZ").info(LOG_FORMAT, "verifyScript onError");
                callback.onComplete();
            }

            @Override
            public void onSuccess() {
                SdkLogger.getLogger("CLIENT_BIZ").info(LOG_FORMAT, "verifyScript onSuccess");
                AppLogger.getLogger("CLIENT_BIZ").info(LOG_FORMAT, "verifyScript onSuccess");
                callback.onComplete();
            }
        });
    }

    /**
     * Every query response is forwarded first, and then txnFlg decides the outcome. S or D
     * completes, F reports a typed failure with the server JSON, and P queries again while
     * canRetry allows. Example: after restartQuery, P at count 1 and at count 2 triggers queries 2
     * and 3, and P at count 3 gives an unknown-result failure.
     */
    private void handleQueryResponse(BLResponse response) {
        callback.onResponse(response);
        ResCPQueryMsg queryMsg = (ResCPQueryMsg) response.data;
        if ("S".equals(queryMsg.txnFlg)
                || "D".equals(queryMsg.txnFlg)) {
            SdkLogger.getLogger("CLIENT_BIZ").info(LOG_FORMAT, "TXN_FLG_VALUE_SUCCESS");
            AppLogger.getLogger("CLIENT_BIZ").info(LOG_FORMAT, "TXN_FLG_VALUE_SUCCESS");
            if (listener != null) {
                listener.onResponseReceived();
            }
            callback.onComplete();
        } else if ("F".equals(queryMsg.txnFlg)) {
            SdkLogger.getLogger("CLIENT_BIZ").info(LOG_FORMAT, "TXN_FLG_VALUE_FAIL");
            AppLogger.getLogger("CLIENT_BIZ").info(LOG_FORMAT, "TXN_FLG_VALUE_FAIL");
            if (listener != null) {
                listener.setLoading(true);
            }
            // The failure JSON combines the response with the request's order id.
            notifyFailure(ResponseFormatter.toTransactionJson(response, txnRequest.getOrderId()));
        } else if ("P".equals(queryMsg.txnFlg)) {
            SdkLogger.getLogger("CLIENT_BIZ").info(LOG_FORMAT, "TXN_FLG_VALUE_PROCESSING");
            AppLogger.getLogger("CLIENT_BIZ").info(LOG_FORMAT, "TXN_FLG_VALUE_PROCESSING");
            if (canRetry()) {
                queryTrans();
            } else {
                notifyUnknownFailure();
                if (listener != null) {
                    listener.setLoading(true);
                }
            }
        }
    }

    /**
     * A query error is retried only when the per-round cap allows it and shouldRetry accepts the
     * response as a timeout, a needs-query code, a processing flag or a network error. Otherwise
     * the result is reported as unknown.
     */
    private void onQueryError(BLResponse response) {
        SdkLogger.getLogger("CLIENT_BIZ").info(LOG_FORMAT, "onQueryError");
        AppLogger.getLogger("CLIENT_BIZ").info(LOG_FORMAT, "onQueryError");
        callback.onResponse(response);
        if (canRetry() && shouldRetry(response)) {
            queryTrans();
        } else {
            if (listener != null) {
                listener.setLoading(true);
            }
            notifyUnknownFailure();
        }
    }

    /**
     * 按交易类型返回失败结果
     *
     * @param ret result from server
     */
    private void notifyFailure(JSONObject ret) {
        // Chooses the definite-failure code by request subclass, checked in this order. A type not
        // listed is only logged, and the callback is not called.
        if (txnRequest instanceof ConsumeTxnRequest) {
            callback.respondFailData(ResultCode.SDK_CLIENT_1037.getCode(),
                    ResultCode.SDK_CLIENT_1037.getMessage(), ret);
        } else if (txnRequest instanceof VoidRequest) {
            callback.respondFailData(ResultCode.SDK_CLIENT_1039.getCode(),
                    ResultCode.SDK_CLIENT_1039.getMessage(), ret);
        } else if (txnRequest instanceof RefundCancelRequest) {
            callback.respondFailData(ResultCode.SDK_CLIENT_1038.getCode(),
                    ResultCode.SDK_CLIENT_1038.getMessage(), ret);
        } else if (txnRequest instanceof PreAuth) {
            callback.respondFailData(ResultCode.SDK_CLIENT_1048.getCode(),
                    ResultCode.SDK_CLIENT_1048.getMessage(), ret);
        } else if (txnRequest instanceof PreAuthCompleteTxnRequest) {
            callback.respondFailData(ResultCode.SDK_CLIENT_1049.getCode(),
                    ResultCode.SDK_CLIENT_1049.getMessage(), ret);
        } else if (txnRequest instanceof PreAuthVoid) {
            callback.respondFailData(ResultCode.SDK_CLIENT_1050.getCode(),
                    ResultCode.SDK_CLIENT_1050.getMessage(), ret);
        } else if (txnRequest instanceof PreAuthCompleteVoid) {
            callback.respondFailData(ResultCode.SDK_CLIENT_1051.getCode(),
                    ResultCode.SDK_CLIENT_1051.getMessage(), ret);
        } else {
            SdkLogger.getLogger("CLIENT_BIZ").info(LOG_FORMAT, "callFailBack not exist");
            AppLogger.getLogger("CLIENT_BIZ").info(LOG_FORMAT, "callFailBack not exist");
        }
    }

    /**
     * 压缩签名图片
     */
    private static String compressSignImage(Bitmap mBitmapTarget) {
        // Returns an empty string for a null bitmap, so the request then carries an empty
        // signature.
        String compressStr = "";
        if (mBitmapTarget == null) {
            return compressStr;
        }

        // Scales through the helper with 800 by 400 as the target size, encodes at JPEG quality
        // 100 and hex-encodes the bytes. The resulting string is therefore twice the JPEG byte
        // length.
        Bitmap bitmap = com.dalvonor.smartpos.sdk.core.payment.cp.helper.PaymentUtils.decodeScaledBitmap(mBitmapTarget, 800.0F, 400.0F);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        compressStr = HexUtils2.encode(out.toByteArray());
        try {
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        // Recycling comes after encoding because compress still needs the pixel data.
        bitmap.recycle();
        return compressStr;
    }

    /**
     * True only when the payload is a ResCPBasicMsg whose txnFlg is P. Any other payload type
     * counts as not processing.
     */
    private boolean isProcessing(BLResponse response) {
        if (response.data instanceof ResCPBasicMsg) {
            ResCPBasicMsg cpBasicMsg = (ResCPBasicMsg) response.data;
            if ("P".equals(cpBasicMsg.txnFlg)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Starts a fresh query round. Resetting the count allows the full three queries again, and the
     * UI is told about the retry before the first query is sent.
     */
    private void restartQuery() {
        queryCount = 0;
        if (listener != null) {
            listener.onRetry();
        }
        queryTrans();
    }

    /**
     * A null response never retries. Otherwise a client timeout, a server timeout, a needs-query
     * code, a P processing flag or an unknown network error each count as worth querying.
     */
    private boolean shouldRetry(BLResponse response) {
        return response != null && (BLResponseCode.isClientTimeout(response.responseCode) /*客户端超时*/
                || BLResponseCode.isServerTimeout(response.responseCode)/*平台应答超时*/
                || BLResponseCode.isNeedQuery(response.responseCode)/*需查询*/
                || isProcessing(response)
                || BLResponseCode.isNetworkUnkonwnError(response.responseCode));/*网络异常*/
    }

    // 交易结果未知时按交易类型返回
    private void notifyUnknownFailure() {
        // Maps the request subclass to its unknown-result code. The checks run in this order, so
        // the first matching type wins.
        if (txnRequest instanceof ConsumeTxnRequest) {
            callback.onTransactionResult(ResultCode.SDK_CLIENT_1033);
        } else if (txnRequest instanceof RefundCancelRequest) {
            callback.onTransactionResult(ResultCode.SDK_CLIENT_1034);
        } else if (txnRequest instanceof VoidRequest) {
            callback.onTransactionResult(ResultCode.SDK_CLIENT_1035);
        } else if (txnRequest instanceof PreAuth) {
            callback.onTransactionResult(ResultCode.SDK_CLIENT_1044);
        } else if (txnRequest instanceof PreAuthCompleteTxnRequest) {
            callback.onTransactionResult(ResultCode.SDK_CLIENT_1045);
        } else if (txnRequest instanceof PreAuthVoid) {
            callback.onTransactionResult(ResultCode.SDK_CLIENT_1046);
        } else if (txnRequest instanceof PreAuthCompleteVoid) {
            callback.onTransactionResult(ResultCode.SDK_CLIENT_1047);
        } else {
            SdkLogger.getLogger("CLIENT_BIZ").info(LOG_FORMAT, "callUnknownFailBack not exist");
            AppLogger.getLogger("CLIENT_BIZ").info(LOG_FORMAT, "callUnknownFailBack not exist");
        }
    }

    /**
     * Example: with MAX_QUERY_COUNT at 3, counts 0, 1 and 2 allow another query, and count 3
     * stops.
     */
    private boolean canRetry() {
        return queryCount < MAX_QUERY_COUNT;
    }

    /**
     * 后台压缩签名图片，完成后上送交易
     */
    private class SignImageTask extends AsyncTask<Bitmap, Void, String> {

        @Override
        protected String doInBackground(Bitmap... params) {
            return compress(params);
        }

        protected String compress(Bitmap... params) {
            return compressSignImage(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            postResult(result);
        }

        protected void postResult(String result) {
            super.onPostExecute(result);

            sendWithElecSign(result);
        }
    }

    /**
     * 查询交易结果的回调
     */
    private class QueryCallback implements BaseHttpRequest.Callback2 {
        @Override
        public void onResponse(BLResponse response) {
            SdkLogger.getLogger("CLIENT_BIZ").info(LOG_FORMAT, "queryTrans onTaskSuccess");
            AppLogger.getLogger("CLIENT_BIZ").info(LOG_FORMAT, "queryTrans onTaskSuccess");
            handleQueryResponse(response);
        }

        @Override
        public void onError2(String code, BLResponse response) {
            SdkLogger.getLogger("CLIENT_BIZ").info(LOG_FORMAT + "--------%s--------%s", "queryTrans onTaskError ", response.responseCode, response.responseMsg);
            AppLogger.getLogger("CLIENT_BIZ").info(LOG_FORMAT + "--------%s--------%s", "queryTrans onTaskError ", response.responseCode, response.responseMsg);
            onQueryError(response);
        }
    }

    /**
     * 带签名的交易请求回调，成功后按需执行脚本处理
     */
    private class SignCallback implements BaseHttpRequest.Callback2 {
        /**
         * Set from the request's pinFlag. Together with non-null scriptData, it sends a successful
         * response through verifyScript.
         */
        boolean verifyScript = false;
        byte[] scriptData;

        SignCallback(boolean verifyScript, byte[] scriptData) {
            this.verifyScript = verifyScript;
            this.scriptData = scriptData;
        }

        @Override
        public void onResponse(BLResponse response) {
            callback.onResponse(response);
            if (listener != null) {
                listener.onResponseReceived();
            }
            if (verifyScript && scriptData != null) {
                BaseModel respModel = response.data;
                if (null != respModel) {
                    if (respModel instanceof ResCPConsumeMsg) {
                        verifyScript(((ResCPConsumeMsg) response.data).cpResponseCode, scriptData);
                    } else if (respModel instanceof ResCPPreAuthMsg) {
                        verifyScript(((ResCPPreAuthMsg) response.data).cpResponseCode, scriptData);
                    } else if (respModel instanceof ResCPPreAuthCompleteMsg) {
                        verifyScript(((ResCPPreAuthCompleteMsg) response.data).cpResponseCode, scriptData);
                    } else if (respModel instanceof ResCPPreAuthVoidMsg) {
                        verifyScript(((ResCPPreAuthVoidMsg) response.data).cpResponseCode, scriptData);
                    } else if (respModel instanceof ResCPPreAuthCompleteVoidMsg) {
                        verifyScript(((ResCPPreAuthCompleteVoidMsg) response.data).cpResponseCode, scriptData);
                    }
                } else {
                    verifyScript(null, scriptData);
                }
            } else {
                callback.onComplete();
            }
        }

        @Override
        public void onError2(String errorMsg, BLResponse response) {
            callback.onResponse(response);

            if (shouldRetry(response)) {
                restartQuery();
            } else {
                callback.respondFail(callback.formatResponse(response));
                if (listener != null) {
                    listener.setLoading(true);
                }
            }
        }
    }
}
