/*
 * Base for system services. The device-identity getters read android.os.Build or TelephonyManager
 * directly, and the SDK version is the installed versionName of the package named by the current
 * SDK type. Two main-looper handlers forward events. installStatusHandler reports install
 * completion or failure to a one-shot InstallStatusListener, and touchHandler passes each message
 * code to GlobalTouchListener. Both handlers are created in field initializers, so DeviceFactory
 * must have a context before construction. popCashBox returns false unless a subclass overrides
 * it.
 */
package com.dralero.cpay.midsdk.dev.define;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.dralero.cpay.midsdk.MidLayerVersion;
import com.dralero.cpay.midsdk.dev.DeviceFactory;
import com.dralero.cpay.midsdk.dev.EnumSDKType;
import com.dralero.cpay.midsdk.dev.common.utils.MessageSender;
import com.dralero.cpay.midsdk.dev.common.utils.Utils;
import com.dralero.cpay.midsdk.dev.define.system.GlobalTouchListener;
import com.dralero.cpay.midsdk.dev.define.system.InstallStatusListener;

public abstract class AbsSystemService implements ISystemService {

    private static final Uri APN_URI = Uri.parse("content://telephony/carriers");
    protected InstallStatusListener installListener;
    protected GlobalTouchListener touchListener;

    protected Handler installStatusHandler = new Handler(
            DeviceFactory.getContext().getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            int path = msg.what;
            switch (path) {
                // 257 carries the installed package name; the listener is cleared afterwards, so
                // each install reports once.
                case 257:
                    if (installListener != null) {
                        String pkgName = msg.getData().getString(MessageSender.KEY_PACKAGE_NAME);
                        installListener.onFinished(pkgName);
                        installListener = null;
                    }
                    break;
                // 258 carries error code and text, and also clears the listener, so success and
                // failure are mutually exclusive per listener.
                case 258:
                    if (installListener != null) {
                        int errCode = msg.getData().getInt(MessageSender.KEY_ERROR_CODE);
                        String errInfo = msg.getData().getString(MessageSender.KEY_ERROR_INFO);
                        installListener.onError(errCode, errInfo);
                        installListener = null;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The touch code is the message's `what` itself; there is no bundle, and the listener is kept
     * for later touches.
     */
    protected Handler touchHandler = new Handler(
            DeviceFactory.getContext().getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (touchListener != null) {
                touchListener.onTouch(msg.what);
            }
        }
    };

    /**
     * 获取硬件厂商名称
     *
     * @return
     */
    @Override
    public String getManufactureName() {
        return "Dralero";
    }

    /**
     * 获取操作系统版本
     *
     * @return
     */
    @Override
    public String getAndroidOSVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取Android ROM版本
     *
     * @return
     */
    @Override
    public String getAndroidRomVersion() {
        // Reports the Build.BRAND value as the ROM version.
        return Build.BRAND;
    }

    /**
     * 获取设备型号
     *
     * @return
     */
    @Override
    public String getModel() {
        return Build.MODEL;
    }

    /**
     * 获取当前SDK版本号
     *
     * @return
     */
    @Override
    public String getSDKVersion() {
        // Returns null when the SDK type's package is not installed or its name is null; a null
        // SDK type throws here.
        EnumSDKType sdkType = DeviceFactory.getSdkType();
        String packageName = sdkType.getPackageName();
        return Utils.getInstalledVersionName(DeviceFactory.getContext(), packageName);
    }

    @Override
    public String getCpayMidLayerVersion() {
        return MidLayerVersion.getVersionName();
    }

    /**
     * 获取IMSI
     *
     * @return
     */
    @Override
    public String getIMSI() {
        // Needs the phone-state permission, or the platform throws SecurityException; the result
        // can be null when no SIM is present.
        TelephonyManager tm = (TelephonyManager) DeviceFactory.getContext().getSystemService(
                Context.TELEPHONY_SERVICE);
        String imsi = tm.getSubscriberId();
        return imsi;
    }


    /**
     * 获取IMEI
     *
     * @return
     */
    @Override
    public String getIMEI() {
        TelephonyManager tm = (TelephonyManager) DeviceFactory.getContext().getSystemService(
                Context.TELEPHONY_SERVICE);
        ;
        // Subject to the same permission rule as getIMSI; the value comes straight from
        // TelephonyManager.
        String imei = tm.getDeviceId();
        return imei;
    }

    protected void logUnsupportInfo(String format) {
        EnumSDKType sdkType = DeviceFactory.getSdkType();
        // Prefixes the warning with the current SDK type, so logs show which SDK lacks the call.
        logger.warn(TAG, sdkType + "不支持该接口，" + format);
    }

    /**
     * 弹出钱箱
     * * @return
     */
    @Override
    public boolean popCashBox(){
        // false means no cash box was opened; subclasses that drive one override this.
        return false;
    }
}
