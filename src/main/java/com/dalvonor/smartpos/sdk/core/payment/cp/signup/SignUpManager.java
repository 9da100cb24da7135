/*
 * Performs the terminal's daily sign-up: it loads the PIN, MAC and track keys returned by the
 * server into the device and records the server's timestamp. startSignUp first compares the
 * timestamp stored under device parameter 0xFF9F01 with today; if they match, onSignUpComplete
 * fires without any request. Otherwise a CP_SIGN_UP request carrying the merchant id and device
 * serial is sent through RequestHandler, and its result comes back through handleSignUpResponse or
 * handleSignUpError. The timestamp is written only after all three keys load, so any failure makes
 * the next call sign up again.
 */
package com.dalvonor.smartpos.sdk.core.payment.cp.signup;

import android.app.Activity;
import android.text.TextUtils;

import com.dalvonor.smartpos.porting.KeyType;
import com.dalvonor.smartpos.porting.SPOSException;
import com.dalvonor.smartpos.sdk.basic.log.AppLogger;
import com.dalvonor.smartpos.sdk.basic.log.SdkLogger;
import com.dalvonor.smartpos.sdk.basic.a.http.BaseHttpRequest;
import com.dalvonor.smartpos.sdk.basic.a.http.RequestHandler;
import com.dalvonor.smartpos.sdk.basic.util.DateFormatUtils;
import com.dalvonor.smartpos.sdk.basic.util.HexUtils2;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResponseBuilder;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResultCode;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLRequest;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLResponse;
import com.dalvonor.smartpos.sdk.core.base.model.http.BizType;
import com.dalvonor.smartpos.sdk.core.device.DeviceInfoHelper;
import com.dalvonor.smartpos.sdk.core.device.DeviceManager2;
import com.dalvonor.smartpos.sdk.core.payment.PaymentConfig;
import com.dalvonor.smartpos.sdk.core.payment.cp.helper.PaymentUtils;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.request.ReqSignMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResSignMsg;

import java.util.Date;

public class SignUpManager {

    private static final String TAG = "SignUpManager--------%s";

    private Activity activity;
    private SignUpListener listener;
    private SignUpCallback callback;


    public SignUpManager(Activity activity, SignUpCallback callback, SignUpListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.callback = callback;
    }


    /**
     * Ends through the callback: immediately with onSignUpComplete when no sign-up is due,
     * otherwise later from one of the two network callbacks below.
     */
    public void startSignUp() {
        // if doesn't need sign, return success
        if (!isSignNeeded()) {
            callback.onSignUpComplete();
            return;
        }
        BLRequest<ReqSignMsg> req = buildSignUpRequest();
        // Response data is parsed as ResSignMsg, which handleSignUpResponse relies on when it
        // casts response.data.
        RequestHandler<ReqSignMsg, ResSignMsg> requestHandler = new RequestHandler<>(activity, req, ResSignMsg.class, new BaseHttpRequest.Callback2() {
            @Override
            public void onResponse(BLResponse response) {
                handleSignUpResponse(response);
            }


            @Override
            public void onError2(String message, BLResponse response) {
                handleSignUpError(response);
            }
        });
        requestHandler.execute();


    }

    private BLRequest<ReqSignMsg> buildSignUpRequest() {
        BLRequest<ReqSignMsg> req = new BLRequest<>();
        req.version = BizType.CP_SIGN_UP.getTypeVersion();
        req.bizType = BizType.CP_SIGN_UP.getValue();
        // The merchant id is sent as the request token.
        req.token = PaymentConfig.merchantId;

        ReqSignMsg data = new ReqSignMsg();
        // card reader serial
        data.deviceSn = DeviceInfoHelper.deviceInfo.sn;
        req.data = data;
        return req;
    }


    private void handleSignUpError(BLResponse response) {
        SdkLogger.getLogger("CLIENT_BIZ").info(TAG, "signUp onTaskError");
        AppLogger.getLogger("CLIENT_BIZ").info(TAG, "signUp onTaskError");
        if (listener != null) {
            listener.hideSignProgress();
        }
        // A transport or server error is passed on as the raw server response formatted by
        // ResponseBuilder; the listener only has its progress hidden and is shown no error code
        // here.
        callback.respondFail(ResponseBuilder.formatRawServerResponse(response));
    }

    private void handleSignUpResponse(BLResponse response) {
        SdkLogger.getLogger("CLIENT_BIZ").info(TAG, "SignUpManager--------%s", "signUp onSignUpSuccess");
        AppLogger.getLogger("CLIENT_BIZ").info(TAG, "signUp onSignUpSuccess");

        // This cast matches the ResSignMsg.class given to RequestHandler in startSignUp.
        ResSignMsg result = (ResSignMsg) response.data;
        // 1.卡组建中密钥管理， PIK\MAK\TRACK KEY
        String[] pinKey = PaymentUtils.splitCardData(result.pik);
        // Each key field is split by PaymentUtils.splitCardData into two parts, logged as data and
        // check; the load methods below need exactly two.
        String[] trackKey = PaymentUtils.splitCardData(result.trk);
        String[] macKey = PaymentUtils.splitCardData(result.mak);
        // Key data reaches the log only through maskKey, which shows nothing but its length.
        SdkLogger.getLogger("CLIENT_BIZ").info(TAG, "pin data : " + maskKey(pinKey[0]));
        SdkLogger.getLogger("CLIENT_BIZ").info(TAG, "pin check : " + pinKey[1]);
        SdkLogger.getLogger("CLIENT_BIZ").info(TAG, "track data : " + maskKey(trackKey[0]));
        SdkLogger.getLogger("CLIENT_BIZ").info(TAG, "track check : " + trackKey[1]);
        SdkLogger.getLogger("CLIENT_BIZ").info(TAG, "mak data : " + maskKey(macKey[0]));
        SdkLogger.getLogger("CLIENT_BIZ").info(TAG, "mak check : " + macKey[1]);
        // Keys load in the order PIN, MAC, track; the first failure shows and returns its own code
        // (1017, 1018, 1019), skips the rest and leaves the stored timestamp unchanged.
        if (!loadPinKey(pinKey)) {
            SdkLogger.getLogger("CLIENT_BIZ").info(TAG, "update Pin key fail");
            AppLogger.getLogger("CLIENT_BIZ").info(TAG, "update Pin key fail");
            if (listener != null) {
                listener.showError(ResultCode.SDK_CLIENT_1017.getCode(), ResultCode.SDK_CLIENT_1017.getMessage());
            }
            callback.respondFailCode(ResultCode.SDK_CLIENT_1017.getCode(), ResultCode.SDK_CLIENT_1017.getMessage());
            return;
        }

        if (!loadMacKey(macKey)) {
            SdkLogger.getLogger("CLIENT_BIZ").info(TAG, "update Mac key fail");
            AppLogger.getLogger("CLIENT_BIZ").info(TAG, "update Mac key fail");
            if (listener != null) {
                listener.showError(ResultCode.SDK_CLIENT_1018.getCode(), ResultCode.SDK_CLIENT_1018.getMessage());
            }
            callback.respondFailCode(ResultCode.SDK_CLIENT_1018.getCode(), ResultCode.SDK_CLIENT_1018.getMessage());
            return;
        }

        if (!loadTrackKey(trackKey)) {
            SdkLogger.getLogger("CLIENT_BIZ").info(TAG, "update Track key fail");
            AppLogger.getLogger("CLIENT_BIZ").info(TAG, "updateTrack key fail");
            if (listener != null) {
                listener.showError(ResultCode.SDK_CLIENT_1019.getCode(), ResultCode.SDK_CLIENT_1019.getMessage());
            }
            callback.respondFailCode(ResultCode.SDK_CLIENT_1019.getCode(), ResultCode.SDK_CLIENT_1019.getMessage());
            return;
        }
        SdkLogger.getLogger("CLIENT_BIZ").info(TAG, "update key success");
        AppLogger.getLogger("CLIENT_BIZ").info(TAG, "update key success");
        // 2. 签到成功，记录签到时间
        updateTimestamp(result.timestamp);
        callback.onSignUpComplete();
    }

    // key material is not written to the log
    private static String maskKey(String key) {
        // A 32-character key logs as "****(32)"; a null key logs as "null".
        return key == null ? "null" : "****(" + key.length() + ")";
    }


    private boolean loadPinKey(String[] pinKey) {
        // Returns false without touching the device unless the split gave exactly two parts; both
        // parts are hex-decoded and passed to loadKey with KeyType.PIN_KEY, whose boolean is the
        // result.
        if (pinKey != null && pinKey.length == 2) {
            return DeviceManager2.getInstance().loadKey(KeyType.PIN_KEY, HexUtils2.hexToBytes(pinKey[0]), HexUtils2.hexToBytes(pinKey[1]));
        } else {
            return false;
        }
    }

    private boolean loadTrackKey(String[] trackKey) {
        // Same rule as loadPinKey, loading under KeyType.TDK_KEY.
        if (trackKey != null && trackKey.length == 2) {
            return DeviceManager2.getInstance().loadKey(KeyType.TDK_KEY, HexUtils2.hexToBytes(trackKey[0]), HexUtils2.hexToBytes(trackKey[1]));
        } else {
            return false;
        }
    }

    private boolean loadMacKey(String[] macKey) {
        // Same rule as loadPinKey, loading under KeyType.MAC_KEY.
        if (macKey != null && macKey.length == 2) {
            return DeviceManager2.getInstance().loadKey(KeyType.MAC_KEY, HexUtils2.hexToBytes(macKey[0]), HexUtils2.hexToBytes(macKey[1]));
        } else {
            return false;
        }
    }

    /**
     * check if need sign, depend on if done one time one day requirement
     */
    private static boolean isSignNeeded() {
        // first sign
        String loadTimestamp = loadTimestamp();
        boolean signNeeded;
        // No stored timestamp, including when reading it failed, means a first sign-up is needed.
        if (TextUtils.isEmpty(loadTimestamp)) {
            signNeeded = true;
        } else {
            // check if already done today
            long lastSignTime = DateFormatUtils.parseDateTime(loadTimestamp);
            long currentTime = new Date().getTime();
            // A parse result of -1 also forces sign-up; otherwise only a different calendar day
            // does, e.g. signed yesterday gives true and signed earlier today gives false.
            if (lastSignTime == -1 || (!DateFormatUtils.isSameDay(lastSignTime, currentTime))) {
                // if date is not today, sign today
                signNeeded = true;
            } else {
                signNeeded = false;
            }
        }
        SdkLogger.getLogger("CLIENT_BIZ").info(TAG, "isNeedSign result: " + signNeeded);
        AppLogger.getLogger("CLIENT_BIZ").info(TAG, "isNeedSign result: " + signNeeded);
        return signNeeded;
    }

    private static void saveTimestamp(String time) {
        DeviceManager2 manager = DeviceManager2.getInstance();
        try {
            if (TextUtils.isEmpty(time)) {
                // An empty time clears the parameter by writing null; setParam failures are logged
                // and swallowed, so the caller is not told.
                manager.setParam(0xFF9F01, null);
            } else {
                // The timestamp is stored as bytes in the platform default charset, the same
                // charset loadTimestamp uses to turn them back into a String.
                manager.setParam(0xFF9F01, time.getBytes());
            }
        } catch (SPOSException e) {
            SdkLogger.getLogger("CLIENT_BIZ").logWithFormat("SetSignTimestamp Error !");
            e.printStackTrace();
        }
    }


    private static String loadTimestamp() {
        DeviceManager2 manager = DeviceManager2.getInstance();
        try {
            // Returns "" when getParam gives null or throws, which isSignNeeded treats as never
            // signed.
            if (manager.getParam(0xFF9F01) != null) {
                return new String(manager.getParam(0xFF9F01));
            }
        } catch (SPOSException e) {
            SdkLogger.getLogger("CLIENT_BIZ").logWithFormat("GetSignTimestamp Error !");
            e.printStackTrace();
        }

        return "";
    }

    private void updateTimestamp(String time) {
        SdkLogger.getLogger("CLIENT_BIZ").info(TAG, "updateTimestamp");
        AppLogger.getLogger("CLIENT_BIZ").info(TAG, "updateTimestamp");
        // An empty server timestamp stores nothing, so the stored value stays not-today and the
        // next startSignUp signs up again.
        if (!TextUtils.isEmpty(time)) {
            saveTimestamp(time);
        }
    }

}
