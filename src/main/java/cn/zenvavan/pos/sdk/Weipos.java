package cn.zenvavan.pos.sdk;

import android.content.Context;

/**
 * Entry point of the Weipos SDK: connects to the Weipos system service and opens its devices.
 */
public interface Weipos {

    interface OnInitListener {
        void onInitOk();

        void onError(String msg);

        void onDestroy();
    }

    void init(Context context, OnInitListener listener);

    void destroy();

    /** Device information as JSON ("en": serial number, "deviceType"...), or null. */
    String getDeviceInfo();

    <T> T getService(Class<T> clz);

    Printer openPrinter();

    LatticePrinter openLatticePrinter();

    Scanner openScanner();

    Sonar openSonar();

    ServiceManager openServiceManager();

    MagneticReader openMagneticReader();

    Photograph openPhotograph();

    AuthorizationManager openAuthorizationManager();

    BizServiceInvoker openBizServiceInvoker();
}
