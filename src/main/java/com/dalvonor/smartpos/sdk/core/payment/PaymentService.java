/*
 * Entry point for the SDK's payment setup and back-office operations. Initialization selects an
 * SdkConfig environment and applies log filters. It then requires the hooks getChannelType and
 * getVersionName to return non-empty values, stores them in Credentials and starts the library.
 * The protected operations check their input and PaymentConfig.initialized, answering the callback
 * at once with a client error code when a check fails. Otherwise they hand the work to an action
 * object constructed with the same callback.
 */
package com.dalvonor.smartpos.sdk.core.payment;

import android.content.Context;
import android.text.TextUtils;

import com.dalvonor.smartpos.sdk.api.BillPaymentCallback;
import com.dalvonor.smartpos.sdk.basic.util.RsaUtils;
import com.dalvonor.smartpos.sdk.basic.log.AppLogger;
import com.dalvonor.smartpos.sdk.basic.log.LogTags;
import com.dalvonor.smartpos.sdk.basic.log.SdkLogger;
import com.dalvonor.smartpos.sdk.config.Credentials;
import com.dalvonor.smartpos.sdk.config.SdkConfig;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLRequestHeader;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResponseBuilder;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResultCode;
import com.dalvonor.smartpos.sdk.core.payment.other.device.QueryTransDetails;
import com.dalvonor.smartpos.sdk.core.payment.other.device.QueryTransRecord;
import com.dalvonor.smartpos.sdk.core.payment.other.device.SettlementAction;
import com.dalvonor.smartpos.sdk.core.payment.other.device.UpdateParamsAction;
import com.dalvonor.smartpos.sdk.core.payment.other.model.operation.QueryDetailsParams;
import com.dalvonor.smartpos.sdk.core.payment.other.model.operation.TransDetail;
import com.dalvonor.smartpos.sdk.library.log.LibraryLog;
import com.dalvonor.smartpos.sdk.library.startup.LibraryInitializer;

public class PaymentService {

    /**
     * Sets library debug logging and the outgoing log filter together; a later initEnvironment
     * call resets both from SdkConfig.
     */
    public static void setDebugMode(boolean debugMode) {
        LibraryLog.debug = debugMode;
        LogTags.applyLogOutFilter(debugMode);
    }

    /**
     * Returns the batch number PaymentUtils holds for this context.
     */
    public static String readLocation(Context context) {
        return PaymentUtils.getBatchNo(context);
    }

    public static void clearLocation(Context context) {
        // Advances the batch number through PaymentUtils.
        PaymentUtils.increaseBatchNo(context);
    }

    /**
     * Hook to be overridden: the empty default makes initEnvironment throw "Please Input
     * channelType".
     */
    protected String getChannelType() {
        return "";
    }

    public void init(Context context) {
        initEnvironment(context, SdkConfig.Environment2.ENV_TYPE_PRODUCTION);
    }

    public void initWithEnvironment(Context context, String envCode) {
        // An unrecognised code makes fromCode return null, which becomes a RuntimeException rather
        // than a fallback to production.
        SdkConfig.Environment2 env = SdkConfig.Environment2.fromCode(envCode);
        if (env != null) {
            initEnvironment(context, env);
        } else {
            throw new RuntimeException("初始化参数异常:environment设置错误");
        }
    }

    protected void initEnvironment(Context context, SdkConfig.Environment2 environment) {
        SdkConfig.setEnvironment(environment);
        LibraryLog.debug = SdkConfig.testMode;
        LogTags.applyLogInFilter(SdkConfig.testMode);
        LogTags.applyLogOutFilter(SdkConfig.sandboxMode);

        String channelType = getChannelType();
        String versionName = getVersionName();

        // Both hooks are checked before anything is stored, so a failed check leaves Credentials
        // and the library untouched by this call.
        if (TextUtils.isEmpty(channelType)) {
            throw new RuntimeException("Please Input channelType");
        }
        if (TextUtils.isEmpty(versionName)) {
            throw new RuntimeException("Please Input versionName");
        }

        // Credentials receive the version name as appSecret and the channel type as appId.
        Credentials.appSecret = versionName;
        Credentials.appId = channelType;
        LibraryInitializer.init(context);
        // A key pair is generated on each call, after the library has been initialised with the
        // context.
        RsaUtils.generateKeyPair();

        BLRequestHeader.getLocationService(context);
    }

    /**
     * Second hook to be overridden; an empty value makes initEnvironment throw "Please Input
     * versionName".
     */
    protected String getVersionName() {
        return "";
    }

    protected void updatePaymentParams(Context context, BillPaymentCallback callback) {
        SdkLogger.getLogger("SDK_REQUEST").logObject("Update payment params");
        AppLogger.getLogger("SDK_REQUEST").logObject("Update payment params");
        // While PaymentConfig.initialized is false, the callback gets SDK_CLIENT_1002 at once and
        // no action is created.
        if (!PaymentConfig.initialized) {
            callback.onFailed(ResponseBuilder.formatClientResponse(ResultCode.SDK_CLIENT_1002.getCode(),
                    ResultCode.SDK_CLIENT_1002.getMessage()));
        } else {
            new UpdateParamsAction(context, callback).execute();
        }
    }

    protected void queryTransactionDetails(Context context, QueryDetailsParams params, BillPaymentCallback callback) {
        SdkLogger.getLogger("SDK_REQUEST").logObject("Query transaction details");
        AppLogger.getLogger("SDK_REQUEST").logObject("Query transaction details");
        // The null check comes first, so missing params report SDK_CLIENT_1003 even when
        // PaymentConfig.initialized is false.
        if (params == null) {
            callback.onFailed(ResponseBuilder.formatClientResponse(ResultCode.SDK_CLIENT_1003.getCode(),
                    ResultCode.SDK_CLIENT_1003.getMessage()));
        } else if (!PaymentConfig.initialized) {
            callback.onFailed(ResponseBuilder.formatClientResponse(ResultCode.SDK_CLIENT_1002.getCode(), ResultCode
                    .SDK_CLIENT_1002.getMessage()));
        } else {
            new QueryTransDetails(context, params, callback).start();
        }
    }

    protected void queryTransactionRecord(Context context, TransDetail transDetail, BillPaymentCallback callback) {
        SdkLogger.getLogger("SDK_REQUEST").logObject("Query transaction record");
        AppLogger.getLogger("SDK_REQUEST").logObject("Query transaction record");
        // Same order as queryTransactionDetails: a null transDetail yields SDK_CLIENT_1003 before
        // the initialisation check.
        if (transDetail == null) {
            callback.onFailed(ResponseBuilder.formatClientResponse(ResultCode.SDK_CLIENT_1003.getCode(),
                    ResultCode.SDK_CLIENT_1003.getMessage()));
        } else if (!PaymentConfig.initialized) {
            callback.onFailed(ResponseBuilder.formatClientResponse(ResultCode.SDK_CLIENT_1002.getCode(), ResultCode
                    .SDK_CLIENT_1002.getMessage()));
        } else {
            new QueryTransRecord(context, transDetail, callback).start();
        }
    }

    protected void settle(Context context, BillPaymentCallback callback) {
        SdkLogger.getLogger("SDK_REQUEST").logObject("Settlement transaction");
        AppLogger.getLogger("SDK_REQUEST").logObject("Settlement transaction");
        if (!PaymentConfig.initialized) {
            callback.onFailed(ResponseBuilder.formatClientResponse(ResultCode.SDK_CLIENT_1002.getCode(),
                    ResultCode.SDK_CLIENT_1002.getMessage()));
        } else {
            new SettlementAction(context, callback).execute();
        }
    }
}
