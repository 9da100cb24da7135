/*
 * Adapts the abstract system-service API to remote device services obtained as Binder interfaces
 * from an AidlDeviceManager. getInstance must run first: it creates the single instance and looks
 * up the settings, version and cash-box services, which nearly every other method then calls
 * through. Most methods wrap one remote call and turn a RemoteException into a printed stack trace
 * and a null, false or empty result. Install, uninstall and touch handling report back through
 * listener callbacks. Touch registration keeps the shared innerTouchListener and the inherited
 * touchListener in step under a lock on the instance.
 */
package com.dralero.cpay.midsdk.dev.adapter.cpay;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.RemoteException;

import com.dralero.cpay.midsdk.dev.DeviceFactory;
import com.dralero.cpay.midsdk.dev.common.utils.MessageSender;
import com.dralero.cpay.midsdk.dev.common.utils.Utils;
import com.dralero.cpay.midsdk.dev.define.AbsSystemService;
import com.dralero.cpay.midsdk.dev.define.system.EnumHardDriverType;
import com.dralero.cpay.midsdk.dev.define.system.GlobalTouchListener;
import com.dralero.cpay.midsdk.dev.define.system.InstallStatusListener;
import com.dralero.smartpos.aidl.cashbox.AidlCashBox;
import com.dralero.smartpos.aidl.pinpad.AidlPinPad;
import com.dralero.smartpos.aidl.sys.AidlDeviceManager;
import com.dralero.smartpos.aidl.sys.AidlSystemSettingService;
import com.dralero.smartpos.aidl.sys.IPackageInstallListener;
import com.dralero.smartpos.aidl.sys.IPackageUnInstallListener;
import com.dralero.smartpos.aidl.sys.TouchListener;
import com.dralero.smartpos.aidl.version.AidlVersionHelper;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class SystemServiceImpl extends AbsSystemService {

    /**
     * Binder-side touch callback currently registered with the settings service;
     * removeGlobalTouchListener unregisters this object, not the listener it is handed.
     */
    private TouchListener innerTouchListener;
    private AidlDeviceManager deviceManager;

    /**
     * Created once under the class lock in getInstance and shared by every caller afterwards.
     */
    private static SystemServiceImpl instance;
    private AidlSystemSettingService systemService;
    private AidlVersionHelper versionService;
    private AidlCashBox cashBoxDev;

    /**
     * Every call, not only the first, replaces deviceManager and looks up all three services
     * again, so the manager passed most recently wins. The lookups run in order: if the second one
     * throws, systemService already holds the new value while versionService and cashBoxDev keep
     * their previous ones, which on a first call are null.
     */
    public static SystemServiceImpl getInstance(AidlDeviceManager deviceManager) {
        if (instance == null) {
            synchronized (SystemServiceImpl.class) {
                if (instance == null) {
                    instance = new SystemServiceImpl();
                }
            }
        }
        instance.deviceManager = deviceManager;

        try {
            instance.systemService = AidlSystemSettingService.Stub.asInterface(deviceManager.getDevice(
                   8203));
            instance.versionService = AidlVersionHelper.Stub.asInterface(deviceManager.getDevice(
                    8222));
            instance.cashBoxDev = AidlCashBox.Stub.asInterface(deviceManager.getDevice(8204));

        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return instance;
    }

    private SystemServiceImpl() {
    }

    @Override
    public boolean executeCmd(String cmd) {
        logUnsupportInfo("executeCmd");
        return false;
    }

    @Override
    public void silentInstall(String destFile, final InstallStatusListener listener) {

        // Without a listener there is nowhere to report the outcome, so the request is only logged
        // and dropped.
        if (listener == null) {
            logger.warn(TAG, "静默安装监听器不能为空");
            return;
        }

        // A null systemService is reported with code 256, the same code used below when the remote
        // call itself throws.
        if (systemService == null) {
            listener.onError(256, "远程服务异常");
            return;
        }

        // The existence check runs locally before any remote call, so a missing path is reported
        // with code 258 and the installer is never contacted.
        File file = new File(destFile);
        if (!file.exists()) {
            listener.onError(258, "文件不存在");
            return;
        }

        // The package name is read from the APK before installing so both callbacks can report it;
        // it is final so the anonymous stub can capture it.
        final String pkgName = Utils.getPackageName(DeviceFactory.getContext(), destFile);

        try {
            systemService.installApkBack(destFile, new IPackageInstallListener.Stub() {
                @Override
                public void onInstallFinished() throws RemoteException {
                    logger.info(TAG, "静默安装成功，" + pkgName);
                    if (listener != null) {
                        listener.onFinished(pkgName);
                    }
                }

                // The installer's errCode only reaches the log; the caller's listener always
                // receives -1.
                @Override
                public void onInstallError(int errCode) throws RemoteException {
                    logger.warn(TAG, "静默安装失败，" + pkgName + "，错误码：" + errCode);
                    if (listener != null) {
                        listener.onError(-1, "未知错误");
                    }
                }
            });
        } catch (RemoteException e) {
            listener.onError(256, "远程服务异常");
        }
    }

    @Override
    public void silentUninstall(final String pkgName, final InstallStatusListener listener) {

        if (listener == null) {
            logger.warn(TAG, "静默卸载监听器不能为空");
            return;
        }

        // A null version name counts as not installed, so the request is rejected with code 259
        // before the remote service is contacted.
        String installedVer = Utils.getInstalledVersionName(DeviceFactory.getContext(), pkgName);
        boolean isInstalled = installedVer != null;
        if(!isInstalled){
            listener.onError(259, "应用未安装");
            return;
        }

        try {
            systemService.uninstallApkBack(pkgName, new IPackageUnInstallListener.Stub() {
                @Override
                public void onRemoveFinished() throws RemoteException {
                    listener.onFinished(pkgName);
                }

                // As with install, the remote errCode is only logged and the listener always sees
                // -1.
                @Override
                public void onRemoveError(int errCode) throws RemoteException {
                    logger.warn(TAG, "静默卸载失败，" + pkgName + "，错误码：" + errCode);
                    listener.onError(-1, "未知错误");
                }
            });
        } catch (RemoteException e) {
            listener.onError(256, "远程服务异常");
        }

    }

    /**
     * Unlike most methods here, a failure is logged through logger with the exception text instead
     * of only printing a stack trace.
     */
    @Override
    public void reboot() {

        try {
            systemService.powerReboot();
        } catch (RemoteException e) {
            logger.warn(TAG, "重启失败，" + e.toString());
        }

    }

    /**
     * Returns true only when the string parses and the remote setSystemTime reports success; parse
     * failures and remote failures both yield false.
     */
    @Override
    public boolean updateSysTime(String date) {

        boolean flag = false;

        // Anything shorter than 14 characters, the length of the yyyyMMddHHmmss pattern, is
        // rejected before parsing.
        if (date == null || date.length() < 14) {
            logger.warn(TAG, "日期格式不合法");
            return false;
        }

        DateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        Date d;
        Calendar calendarInstace;
        try {
            // Calendar splits the parsed instant into fields, which are then passed to
            // setSystemTime in order from second up to year, using Calendar's own field values.
            d = format.parse(date);
            calendarInstace = Calendar.getInstance();
            calendarInstace.setTime(d);
        } catch (ParseException e) {
            e.printStackTrace();
            logger.warn(TAG, "日期格式不合法，" + e.toString());
            return false;
        }

        try {
            flag = systemService.setSystemTime(
                    calendarInstace.get(Calendar.SECOND),
                    calendarInstace.get(Calendar.MINUTE),
                    calendarInstace.get(Calendar.HOUR_OF_DAY),
                    calendarInstace.get(Calendar.DAY_OF_MONTH),
                    calendarInstace.get(Calendar.MONTH),
                    calendarInstace.get(Calendar.YEAR));
        } catch (RemoteException e) {
            e.printStackTrace();
            logger.warn(TAG, "日期更新失败，" + e.toString());
        }

        return flag;
    }

    @Override
    public void openHID() {

        try {
            systemService.openHID();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void closeHID() {

        try {
            systemService.closeHID();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void updateHardDriver(EnumHardDriverType driverType) {
        logUnsupportInfo("updateHardDriver");
    }

    /**
     * Success is assumed as soon as the remote call returns without a RemoteException; no status
     * from the service is checked.
     */
    @Override
    public boolean openWifi() {
        boolean open = false;

        try {
            systemService.openWifi();
            open = true;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return open;
    }

    @Override
    public boolean closeWifi() {


        try {
            systemService.closeWifi();
            return true;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Unlike the Wi-Fi methods, this returns the service's own boolean, and false also covers a
     * RemoteException.
     */
    @Override
    public boolean mountUSB() {

        boolean flag = false;

        try {
            flag = systemService.mount();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return flag;
    }

    @Override
    public boolean unmountUSB() {

        boolean flag = false;

        try {
            flag = systemService.umount();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return flag;
    }

    /**
     * A null result means either that the service returned none or that the remote call threw.
     */
    @Override
    public String getTerminalSn() {

        String sn = null;

        try {
            sn = systemService.readSerialNum();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return sn;
    }

    @Override
    public String getPinPadSN() {

        String sn = null;

        try {

            // The pin pad is looked up from deviceManager on every call instead of being cached in
            // getInstance.
            AidlPinPad pinPad = AidlPinPad.Stub.asInterface(deviceManager.getDevice(8197));
            sn = pinPad.getPinPadSn(40);

        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return sn;
    }

    /**
     * 读取指定位置保存的密码键盘SN
     *
     * @return 密码键盘SN，失败时为null
     */
    @Override
    public String getSpecialPinPadSn(int index, int subIndex){
        String sn = null;

        try {
            // Same per-call lookup as getPinPadSN; index and subIndex are passed through
            // unchanged.
            AidlPinPad pinPad = AidlPinPad.Stub.asInterface(deviceManager.getDevice(8197));
            sn = pinPad.getPinPadSnFromProject(index, subIndex);

        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return sn;
    }

    @Override
    public String getPsamCardNo() {

        String psamCardNo = null;

        try {
            psamCardNo = systemService.getPsamNo();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return psamCardNo;
    }

    @Override
    public String getIpAddr() {
        String ipAddr = null;

        try {
            ipAddr = systemService.getLocalIpAddress();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return ipAddr;
    }

    /**
     * Reads the Wi-Fi MAC from the local Android WifiManager rather than the remote settings
     * service, upper-casing it when present.
     */
    @Override
    public String getMacAddr() {

        WifiManager wifi = (WifiManager) DeviceFactory.getContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifi.getConnectionInfo();
        String macAddr = wifiInfo.getMacAddress();
        if (macAddr != null) {
            macAddr = macAddr.toUpperCase();
        }

        return macAddr;
    }

    /**
     * Registration runs on a new thread, so this method returns before the remote registration has
     * happened, and a RemoteException there is only printed.
     */
    @Override
    public void addGlobalTouchListener(final GlobalTouchListener listener) {

        if (listener == null) {
            logger.warn(TAG, "注册屏幕监听失败，监听器为空");
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Locking the instance keeps the remove-then-register steps of concurrent calls
                // from interleaving, so innerTouchListener and touchListener change together.
                synchronized (SystemServiceImpl.this) {

                // 先移除原有的监听
                removeGlobalTouchListener(touchListener);

                // 重新注册新的监听
                touchListener = listener;
                innerTouchListener = new TouchListener.Stub() {

                    @Override
                    public void onTouch(int event) throws RemoteException {
                        // Each touch event is forwarded as a message to the inherited touchHandler
                        // instead of being handled inside this Binder callback.
                        MessageSender.sendMessage(touchHandler, event);
                    }

                    @Override
                    public void onError() throws RemoteException {

                        logger.warn(TAG, "屏幕触摸监听发生错误");

                    }
                };

                try {
                    systemService.registerTouchListener(innerTouchListener);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                }

            }
        }).start();

    }

    /**
     * The argument is ignored: whichever innerTouchListener is current gets unregistered, and
     * touchListener is cleared only when that remote call succeeds.
     */
    @Override
    public void removeGlobalTouchListener(GlobalTouchListener listener) {

        try {
            systemService.unregisterTouchListener(innerTouchListener);
            touchListener = null;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    /**
     * 读取存储日志
     *
     * @param maxLen 日志最大长度，超出部分截断
     * @return 日志内容
     */
    @Override
    public String readStorageLog(int fileId, String path, int maxLen) {

        String content = null;

        try {

            content = systemService.readStorageLog(fileId, path);
            // Truncation keeps the first maxLen characters: with maxLen 100, a 250-character log
            // comes back as characters 0 to 99, while a null result or a log of 100 characters or
            // fewer is returned unchanged.
            if (content != null) {
                if (content.length() > maxLen) {
                    content = content.substring(0, maxLen);
                }
            }

        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return content;
    }

    @Override
    public String readSysVer() {
        String ver = null;

        try {

            // This value also drives the model detection in getModel.
            ver = versionService.readSysVer();

        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return ver;
    }

    @Override
    public String readMidVer() {
        String ver = null;

        try {

            ver = versionService.readMidVer();

        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return ver;
    }

    @Override
    public String readM3Ver() {

        String ver = null;

        try {

            ver = versionService.readM3Ver();

        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return ver;
    }

    @Override
    public String readK21Ver() {

        String ver = null;

        try {

            ver = versionService.readK21Ver();

        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return ver;
    }

    @Override
    public String readEmvVer() {

        String ver = null;

        try {

            ver = versionService.readEmvVer();

        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return ver;
    }

    @Override
    public String readBaseSdkVer() {

        String ver = null;

        try {

            ver = versionService.readBasePlatformVer();

        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return ver;
    }

    /**
     * The model is picked from substrings of the system version and the first match wins, which is
     * why "V8_V4" is tested before "V8": a version containing "V8_V4" would otherwise be reported
     * as plain V8. The tests are case-sensitive, so a version containing "960e7" yields "960F",
     * and a null or unmatched version yields "unKnown".
     */
    @Override
    public String getModel() {

        String sysVer = readSysVer();
        String model;

        if (sysVer == null) {

            model = "unKnown";

        } else if (sysVer.contains("V8_V4")) {

            model = "V8_V4";

        } else if (sysVer.contains("V8")) {

            model = "V8";

        } else if (sysVer.contains("K9")) {

            model = "K9";

        } else if (sysVer.contains("960e5")) {

            model = "960E5.X";

        } else if (sysVer.contains("960e6")) {

            model = "960E6.X";

        } else if (sysVer.contains("960e7")) {

            model = "960F";

        } else {

            model = "unKnown";

        }

        return model;
    }

    /**
     * Returns the cash box's own result, and false when the remote call throws.
     */
    @Override
    public boolean popCashBox() {

        boolean flag = false;

        try {
            flag = cashBoxDev.popCashBox();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return flag;
    }

}
