/*
 * Runs the SDK init flow for a payment terminal: it prepares the device, sends the INIT request
 * and, when the terminal identity has changed, fetches and loads a new master key before
 * reporting. startPayment initializes the device and reads its info, which buildInitMsg then needs
 * for the serial. On the INIT reply, saveInitParams fills PaymentConfig. isKeyUpdateNeeded then
 * compares the reply's merchant and terminal ids with those saved in preferences. The sanitized
 * reply is either reported at once or kept in pendingResponse while updateMainKey runs. The
 * respond override releases the device first whenever initSdk has run.
 */
package com.dalvonor.smartpos.sdk.core.payment.init.flow;

import android.content.Context;
import android.text.TextUtils;

import com.dalvonor.smartpos.porting.DeviceInfo;
import com.dalvonor.smartpos.porting.KeyType;
import com.dalvonor.smartpos.sdk.api.BillPaymentCallback;
import com.dalvonor.smartpos.sdk.basic.a.http.BaseHttpRequest;
import com.dalvonor.smartpos.sdk.basic.a.http.RequestHandler;
import com.dalvonor.smartpos.sdk.basic.log.AppLogger;
import com.dalvonor.smartpos.sdk.basic.log.SdkLogger;
import com.dalvonor.smartpos.sdk.basic.util.HexUtils2;
import com.dalvonor.smartpos.sdk.basic.util.PrefsUtils;
import com.dalvonor.smartpos.sdk.basic.util.RsaUtils;
import com.dalvonor.smartpos.sdk.core.base.DeviceInfoHolder;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResponseBuilder;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResultCode;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLRequest;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLResponse;
import com.dalvonor.smartpos.sdk.core.base.model.http.BizType;
import com.dalvonor.smartpos.sdk.core.device.DeviceInfoHelper;
import com.dalvonor.smartpos.sdk.core.device.DeviceManager2;
import com.dalvonor.smartpos.sdk.core.payment.PaymentConfig;
import com.dalvonor.smartpos.sdk.core.payment.cp.helper.PaymentUtils;
import com.dalvonor.smartpos.sdk.core.payment.init.model.http.request.ReqInitMsg;
import com.dalvonor.smartpos.sdk.core.payment.init.model.http.request.ReqUpdateMainKeyMsg;
import com.dalvonor.smartpos.sdk.core.payment.init.model.http.response.ResInitMsg;
import com.dalvonor.smartpos.sdk.core.payment.init.model.http.response.ResUpdateMainKeyMsg;

public class InitPaymentTask extends AbstractInitTask {

    /**
     * Holds the INIT reply between processInitResponse and processUpdateMainKeyResponse, which
     * reports it once the master key loads.
     */
    private BLResponse pendingResponse;

    /**
     * Set by initSdk; tells respond whether to finish the device.
     */
    private boolean needsCleanup;

    public InitPaymentTask(Context context, BillPaymentCallback callback) {
        super(context, null, callback);
    }

    /**
     * Start init.
     */
    @Override
    public void startPayment() {
        AppLogger.getLogger("CLIENT_BIZ").info("initPayment");
        SdkLogger.getLogger("CLIENT_BIZ").info("initPayment");

        // Order matters: the device is initialized before its info is read, and loadDeviceInfo
        // must succeed before requestInit because buildInitMsg reads
        // DeviceInfoHelper.deviceInfo.sn.
        initSdk(context);
        boolean isDeviceInfoPresent = loadDeviceInfo();
        if (isDeviceInfoPresent) {
            requestInit();
        } else {
            // Without device info the flow fails with SDK_CLIENT_1020 and never contacts the
            // server.
            respondFailCode(ResultCode.SDK_CLIENT_1020.getCode(), ResultCode.SDK_CLIENT_1020.getMessage());
        }
    }

    /**
     * Build the init msg from the device serial number and the client public key.
     *
     * @return reqInitMsg
     */
    @Override
    ReqInitMsg buildInitMsg() {
        final ReqInitMsg reqInitMsg = new ReqInitMsg();
        reqInitMsg.devSn = DeviceInfoHelper.deviceInfo.sn;
        reqInitMsg.publicKey = RsaUtils.chunkPublicKey();
        return reqInitMsg;
    }

    @Override
    void processInitResponse(final BLResponse response) {
        ResInitMsg resInitMsg = (ResInitMsg) response.data;
        // Params are stored before the key check so the key update request can send
        // PaymentConfig.merchantId as its token and the ids can be persisted once the key loads.
        saveInitParams(resInitMsg);
        final boolean isNeedUpdate = isKeyUpdateNeeded(resInitMsg);

        AppLogger.getLogger("CLIENT_BIZ").info("processInitResponse isNeedUpdate:" + isNeedUpdate);
        SdkLogger.getLogger("CLIENT_BIZ").info("processInitResponse isNeedUpdate:" + isNeedUpdate);

        if (isNeedUpdate) {

            // Kept so the success path of the key update can report this INIT reply.
            pendingResponse = response;

            updateMainKey();
        } else {
            BLResponse<ResInitMsg> result = sanitizeInitResponse(response);
            respondSuccess(ResponseBuilder.formatServerResponse(result));
        }
    }

    @Override
    void processInitError(final String taskId, final BLResponse response) {
        // An INIT error is reported to the caller with the server's own code and message.
        respondFail(ResponseBuilder.formatRawServerResponse(response));
    }

    /**
     * save to PaymentConfig all fileds of response include sPosParams,for the next request
     */
    private void saveInitParams(ResInitMsg resInitMsg) {

        // A null reply leaves PaymentConfig untouched; isKeyUpdateNeeded then still returns true.
        if (resInitMsg == null) {
            return;
        }

        PaymentConfig.initialized = true;

        // Mapping to keep in mind: operatorId takes the reply's merchantId and sessionKey its
        // terminalId. These two are saved under the merchantId and terminalId preference keys that
        // isKeyUpdateNeeded compares against.
        PaymentConfig.terminalId = resInitMsg.memberCode;
        PaymentConfig.batchNo = resInitMsg.merchantName;
        PaymentConfig.operatorId = resInitMsg.merchantId;
        PaymentConfig.sessionKey = resInitMsg.terminalId;
        // Holds the decrypted token, which buildUpdateMainKeyRequest sends as the request token.
        PaymentConfig.merchantId = RsaUtils.decryptByPrivateKey(resInitMsg.token);
        PaymentConfig.applyInitParams(resInitMsg.sPosParams);

    }

    /**
     * Load the received master key and report the init result.
     */
    private void processUpdateMainKeyResponse(final BLResponse response) {
        // response.data is read as ResUpdateMainKeyMsg because that class is passed to the
        // RequestHandler in updateMainKey.
        ResUpdateMainKeyMsg
                resUpdateMainKeyMsg = (ResUpdateMainKeyMsg) response.data;

        String tmk = resUpdateMainKeyMsg.tmk;
        String kcv = resUpdateMainKeyMsg.kcv;
        // A non-empty tmk is loaded. An empty tmk is reported as a failure.
        if (!TextUtils.isEmpty(tmk)) {
            AppLogger.getLogger("CLIENT_BIZ").info("Load main key, tmk: <hidden>");
            AppLogger.getLogger("CLIENT_BIZ").info("Load main key, kcv:" + kcv);
            // tmk and kcv arrive as hex strings and are converted to bytes before being loaded as
            // the master key.
            boolean isSuccess =
                    DeviceManager2.getInstance().loadKey(KeyType.MASTER_KEY,
                            HexUtils2.hexToBytes(tmk),
                            HexUtils2.hexToBytes(kcv));

            AppLogger.getLogger("CLIENT_BIZ").info("processUpdateMainKeyResponse isSuccess:" + isSuccess);
            SdkLogger.getLogger("CLIENT_BIZ").info("processUpdateMainKeyResponse isSuccess:" + isSuccess);

            if(isSuccess) {
                // Ids are persisted only after a successful load. After a failed load the old
                // values stay, so the next init with the same new ids finds a mismatch and
                // requests the key again.
                PrefsUtils.putString(context, "merchantId", PaymentConfig.operatorId);
                PrefsUtils.putString(context, "terminalId", PaymentConfig.sessionKey);

                PaymentUtils.setSignTimestamp("");

                // pendingResponse is the INIT reply stored by processInitResponse before the key
                // update started.
                BLResponse<ResInitMsg> result = sanitizeInitResponse(pendingResponse);
                respondSuccess(ResponseBuilder.formatServerResponse(result));
            }
            else {
                // Resets PaymentConfig to its defaults before reporting SDK_CLIENT_1026, the same
                // outcome as an empty tmk below.
                PaymentConfig.resetDefaults();
                respondFailCode(ResultCode.SDK_CLIENT_1026.getCode(),ResultCode.SDK_CLIENT_1026.getMessage());
            }
        } else {
            PaymentConfig.resetDefaults();
            respondFailCode(ResultCode.SDK_CLIENT_1026.getCode(), ResultCode.SDK_CLIENT_1026.getMessage());
        }

    }

    /**
     * A key update is needed unless the stored merchant and terminal ids match the response.
     */
    private boolean isKeyUpdateNeeded(ResInitMsg resInitMsg) {
        // Examples: saved M1/T1 with reply M1/T1 gives false; reply M1/T2, empty saved ids or a
        // null reply give true.
        if (resInitMsg == null) {
            return true;
        }

        String newMerchantId = resInitMsg.merchantId;
        String newTerminalId = resInitMsg.terminalId;
        if (TextUtils.isEmpty(newMerchantId) || TextUtils.isEmpty(newTerminalId)) {
            // An empty merchant or terminal id in the reply also loads the master key with null
            // key and check bytes before asking for an update.
            DeviceManager2.getInstance().loadKey(KeyType.MASTER_KEY, null, null);
            return true;
        }
        // These preferences are written only by processUpdateMainKeyResponse after a successful
        // key load; the empty default on a first run forces an update.
        String savedMerchantId = PrefsUtils.getString2(context, "merchantId", "");
        String savedTerminalId = PrefsUtils.getString2(context, "terminalId", "");

        if (TextUtils.isEmpty(savedMerchantId) || TextUtils.isEmpty(savedTerminalId)) {
            return true;
        }

        if (savedMerchantId.equals(newMerchantId) && savedTerminalId.equals(newTerminalId)) {
            return false;
        }

        return true;

    }

    /**
     * Builds a copy of the init response with the pos params packed and the sensitive fields cleared.
     */
    private BLResponse<ResInitMsg> sanitizeInitResponse(BLResponse response) {
        if (null == response) {
            return null;
        }

        // initMsg is the same object as response.data, so the changes below also alter the
        // original reply; log C reads through response.data and shows the packed params.
        ResInitMsg initMsg = (ResInitMsg) response.data;
        AppLogger.getLogger("CLIENT_BIZ").info("A posParam: %s", initMsg.sPosParams.toString());

        // Packs the pos params in place; logs A and B show them before and after.
        initMsg.sPosParams.packerResponseParams();
        AppLogger.getLogger("CLIENT_BIZ").info("B posParam: %s", initMsg.sPosParams.toString());
        // Token, function switch and the sign-free and password-free fields are cleared so they do
        // not appear in the reported result.
        initMsg.token = null;
        initMsg.funcSwitch = null;

        //clear
        initMsg.signFreeAmt = null;
        initMsg.pwFreeStage = null;
        initMsg.pwFreeAmt = null;

        // Only responseCode, responseMsg and data are carried into the new BLResponse.
        BLResponse<ResInitMsg> result = new BLResponse<ResInitMsg>();
        result.responseCode = response.responseCode;
        result.responseMsg = response.responseMsg;
        result.data = initMsg;
        AppLogger.getLogger("CLIENT_BIZ").info("C posParam: %s", ((ResInitMsg) response.data).sPosParams.toString());

        return result;
    }

    /**
     * Release the device if it was initialized by this task.
     */
    private void finishDeviceIfNeeded() {

        // Stays false if startPayment never reached initSdk.
        if (needsCleanup) {
            DeviceInfoHelper.finishDevice();
        }

    }

    /**
     * Initialize the device for this transaction.
     */
    protected void initSdk(Context context) {
        DeviceInfoHelper.initDevice(context);
        // Marks the device for release in respond.
        needsCleanup = true;
    }

    /**
     * Load the device info.
     *
     * @return Whether the load is successful.
     */
    private boolean loadDeviceInfo() {
        boolean isSuccess = true;
        // A null device info makes startPayment fail with SDK_CLIENT_1020.
        DeviceInfo deviceInfo = DeviceManager2.getInstance().getDeviceInfo();
        if (null != deviceInfo) {
            DeviceInfoHelper.deviceInfo = deviceInfo;

            DeviceInfoHolder.posType = DeviceInfoHelper.deviceInfo.productModel;
            DeviceInfoHolder.posOs = DeviceInfoHelper.deviceInfo.firmwareVer;
            DeviceInfoHolder.posSn = DeviceInfoHelper.deviceInfo.sn;
        } else {
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * Update main key
     */
    private void updateMainKey() {
        AppLogger.getLogger("CLIENT_BIZ").info("updateMainKey");
        SdkLogger.getLogger("CLIENT_BIZ").info("updateMainKey");
        final BLRequest<ReqUpdateMainKeyMsg> httpRequest = buildUpdateMainKeyRequest();

        // Result handling mirrors requestInit; success goes to processUpdateMainKeyResponse, which
        // loads the key and reports.
        final RequestHandler<ReqUpdateMainKeyMsg, ResUpdateMainKeyMsg> requestHttpHandler =
                new RequestHandler<ReqUpdateMainKeyMsg, ResUpdateMainKeyMsg>(context,
                        true, httpRequest, ResUpdateMainKeyMsg.class, new BaseHttpRequest.Callback2() {

                    @Override
                    public void onResponse(BLResponse response) {
                        AppLogger.getLogger("CLIENT_BIZ").info("updateMainKey onTaskSuccess");
                        SdkLogger.getLogger("CLIENT_BIZ").info("updateMainKey onTaskSuccess");
                        processUpdateMainKeyResponse(response);
                    }

                    @Override
                    public void onError2(String taskId, BLResponse response) {
                        AppLogger.getLogger("CLIENT_BIZ").info("updateMainKey onTaskError");
                        SdkLogger.getLogger("CLIENT_BIZ").info("updateMainKey onTaskError");

                        //error
                        PaymentConfig.resetDefaults();
                        // On error the PaymentConfig values set by saveInitParams are reset, then
                        // the server's own code and message are reported.
                        respondFail(ResponseBuilder.formatRawServerResponse(response));
                    }

                });
        requestHttpHandler.execute();
    }

    /**
     * Build http request
     */
    private BLRequest<ReqUpdateMainKeyMsg> buildUpdateMainKeyRequest() {
        final BLRequest<ReqUpdateMainKeyMsg> request =
                new BLRequest<ReqUpdateMainKeyMsg>();
        request.version = BizType.CP_UPDATE_MAIN_KEY.getTypeVersion();
        request.bizType = BizType.CP_UPDATE_MAIN_KEY.getValue();
        // The token is the one saveInitParams decrypted from the INIT reply; with a null reply it
        // keeps whatever PaymentConfig already held.
        request.token = PaymentConfig.merchantId;
        request.data = buildUpdateMainKeyMsg();
        return request;
    }

    /**
     * Build the update main key msg.
     */
    private ReqUpdateMainKeyMsg buildUpdateMainKeyMsg() {
        // The request body has no fields set.
        ReqUpdateMainKeyMsg data = new ReqUpdateMainKeyMsg();
        return data;
    }

    /**
     * Releases the device, if it was initialized, before responding.
     *
     * @param callbackId The callback id.
     * @param resultType The result type as defined.
     */
    @Override
    protected void respond(String callbackId, ResultType resultType) {
        // The device is finished before super.respond, so it is released before PaymentBase hands
        // on the result, on success and failure alike.
        finishDeviceIfNeeded();
        super.respond(callbackId, resultType);
    }
}
