package com.dralero.cpay.midsdk.dev.define;

import com.dralero.cpay.midsdk.dev.define.system.EnumHardDriverType;
import com.dralero.cpay.midsdk.dev.define.system.GlobalTouchListener;
import com.dralero.cpay.midsdk.dev.define.system.InstallStatusListener;

/**
 * The terminal itself: identity, versions, installs and system switches.
 */
public interface ISystemService extends BaseInterface {

    String getManufactureName();

    String getAndroidOSVersion();

    String getAndroidRomVersion();

    String getModel();

    String getSDKVersion();

    String getCpayMidLayerVersion();

    String getIMSI();

    String getIMEI();

    boolean popCashBox();

    boolean executeCmd(String cmd);

    void silentInstall(String destFile, InstallStatusListener listener);

    void silentUninstall(String pkgName, InstallStatusListener listener);

    void reboot();

    boolean updateSysTime(String date);

    void openHID();

    void closeHID();

    void updateHardDriver(EnumHardDriverType driverType);

    boolean openWifi();

    boolean closeWifi();

    boolean mountUSB();

    boolean unmountUSB();

    String getTerminalSn();

    String getPinPadSN();

    String getSpecialPinPadSn(int index, int subIndex);

    String getPsamCardNo();

    String getIpAddr();

    String getMacAddr();

    void addGlobalTouchListener(GlobalTouchListener listener);

    void removeGlobalTouchListener(GlobalTouchListener listener);

    String readStorageLog(int fileId, String path, int maxLen);

    String readSysVer();

    String readMidVer();

    String readM3Ver();

    String readK21Ver();

    String readEmvVer();

    String readBaseSdkVer();
}
