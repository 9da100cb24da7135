/*
 * Public entry point of the SDK. The constructor reads an optional JSON properties string, settles
 * on a communication mode and builds one Pos backend into impl. Nearly every Pos method then
 * forwards to that backend unchanged. impl is set only in the constructor, so the transport chosen
 * there holds for the object's whole lifetime. A few helpers act on the host Activity directly
 * (runtime permission requests) or on process-wide state (LogUtils.logEnabled). Because Smit
 * extends SmitConstant, every status, message-type and mode constant can also be reached through
 * Smit.
 */
package smit.app.lib;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

import core.bluetooth.le.LogUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import smit.sdk.util.DeviceUtils;

public class Smit extends SmitConstant implements Pos {

    /**
     * Callbacks for scan results, connection changes, errors and asynchronous replies. The
     * listener is handed straight to impl, and the backend decides when each method fires.
     */
    public interface OnSmitListener {
        /**
         * [蓝牙低功耗(BLE)]当你调用 Smit.scan() 方法开始扫描设备,工具每当发现一个新设备，会返回[全部设备，最新发现设备].
         * <br/>例如：在扫描过程中，已发现设备B,D,A,C,我们将返回devices[B,D,A,C]和最新发现的设备C
         */
        void onFoundDevice(List<BluetoothDevice> devices, BluetoothDevice latestDevice);

        /**
         * [蓝牙低功耗(BLE)]扫描结束时会调用此方法
         */
        void onScanFinished(List<BluetoothDevice> devices);

        /**
         * 蓝牙连接成功
         */
        void onDeviceConnected(BluetoothDevice device);

        /**
         * 蓝牙断开连接
         */
        void onDeviceDisconnect(BluetoothDevice device);

        /**
         * 错误信息
         */
        void onError(int errorCode, String message);

        /**
         * 响应
         */
        void onResponse(int purpose, Object object);
    }

    /**
     * Optional second listener for RSSI updates after a connection, registered on its own through
     * setOnSmitExListener.
     */
    public interface OnSmitExListener {
        /**
         * [蓝牙低功耗(BLE)]连接设备后更新的信号强度值
         */
        void onUpdateDeviceRssi(BluetoothDevice device, short rssi);
    }

    /**
     * Backend chosen once in the constructor and never reassigned; all forwarding methods below go
     * through it.
     */
    private Pos impl;
    /**
     * Application context taken from whatever context was passed in. The backend and the
     * coarse-location check in requestBtPermission use this context, not the caller's.
     */
    private Context appContext;
    /**
     * Appears in the constructor's log line and in both sections of getVersion().
     */
    private final String sdkVersion = "2.1.2";
    /**
     * Requested together by verifyStoragePermissions, which checks only the write permission
     * before asking.
     */
    private static String[] storagePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * @param context    the current context
     * @param properties json string
     */
    public Smit(Context context, String properties) {
        Log.i("Smit", "SDK VERSION: " + sdkVersion + ", Model: " + DeviceUtils.getModel());
        appContext = context.getApplicationContext();
        int communicationMode = COMMUNICATION_MODE_AUTO;
        int customerId = 3;
        int authType = SMIT_AUTH_TYPE_AUTO;
        // Each key is optional, and a missing key keeps its default: mode AUTO, customer id 3,
        // auth type AUTO. If anything throws, the trace is printed and fields not yet read keep
        // their defaults. Example: {"communication_mode":0,"customer_id":"x"} keeps mode 0, then
        // fails on customer_id, so both customer id and auth type stay at their defaults.
        try {
            JSONObject jsonObject = new JSONObject(properties);
            communicationMode = jsonObject.has("communication_mode") ? jsonObject.getInt("communication_mode") : COMMUNICATION_MODE_AUTO;
            customerId = jsonObject.has("customer_id") ? jsonObject.getInt("customer_id") : 3;
            authType = jsonObject.has("authType") ? jsonObject.getInt("authType") : SMIT_AUTH_TYPE_AUTO;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Auto mode uses the serial port on known serial devices, Bluetooth otherwise
        int finalCommunicationMode = COMMUNICATION_MODE_BLUETOOTH;
        // Example: with {} the mode stays 3 (AUTO). It becomes 2 (serial port) when any of the
        // three DeviceUtils checks is true, and 0 (Bluetooth) otherwise. An explicit value such as
        // 1 (audio) skips the checks and passes through unchanged.
        if (communicationMode == COMMUNICATION_MODE_AUTO) {
            if (DeviceUtils.isSm40() || DeviceUtils.isSerialPortDevice() || DeviceUtils.isSerialPortTerminal()) {
                finalCommunicationMode = COMMUNICATION_MODE_SERIAL_PORT;
            }
        } else {
            finalCommunicationMode = communicationMode;
        }
        // The backend loaded by name is used only when both conditions hold. On a device where
        // DeviceUtils.isSm40() is true but the properties force mode 0, SmitPosImpl is built with
        // Bluetooth instead. The loaded class gets only the context, while customerId and authType
        // go only to SmitPosImpl.
        if (DeviceUtils.isSm40() && finalCommunicationMode == COMMUNICATION_MODE_SERIAL_PORT) { // For SM40
            try {
                impl = (Pos) Class.forName("smit.app.lib.Sm40Pos").getDeclaredConstructor(Context.class).newInstance(appContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            impl = new SmitPosImpl(appContext, finalCommunicationMode, customerId, authType);
        }
    }

    @Override
    public void setOnSmitExListener(OnSmitExListener listener) {
        impl.setOnSmitExListener(listener);
    }

    @Override
    public void setOnSmitListener(OnSmitListener listener) {
        impl.setOnSmitListener(listener);
    }

    /**
     * Takes the Application from getGlobalApplication() and passes null as properties, so the
     * constructor's parsing step falls back to its defaults through the catch branch.
     */
    public Smit() {
        this(getGlobalApplication(), null);
    }

    /**
     * Reads the current Application by reflection through
     * android.app.AppGlobals.getInitialApplication(), so the caller needs no Context. On any
     * reflective failure the trace is printed and null is returned.
     */
    private static Application getGlobalApplication() {
        Application application = null;
        try {
            application = (Application) Class.forName("android.app.AppGlobals")
                    .getMethod("getInitialApplication").invoke(null, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return application;
    }

    /**
     * 初始化SMIT SDK
     */
    @Override
    public void start() {
        impl.start();
    }

    /**
     * 停止SMIT
     */
    @Override
    public void stop() {
        impl.stop();
    }

    /**
     * 异步执行一个交易,异步结果返回onResponse(int,Object)
     */
    @Override
    public void exec(int type, String sendData) {
        impl.exec(type, sendData);
    }

    /**
     * 同步执行交易
     */
    @Override
    public String execSync(int type, String sendData) {
        return impl.execSync(type, sendData);
    }


    /**
     * 获取版本信息,app_lib是sdk版本信息
     */
    public String getVersion() {
        // Builds {"app_lib":{version,type,build_time},"bussiness_lib":{version}}, with the keys
        // spelled exactly as shown. Both version fields carry sdkVersion. If a JSONException
        // occurs, it is printed and whatever was already added is still returned.
        JSONObject mainObject = new JSONObject();
        JSONObject appJsonObject = new JSONObject();
        JSONObject businessJsonObject = new JSONObject();
        try {
            appJsonObject.put("version", sdkVersion);
            appJsonObject.put("type", "android");
            appJsonObject.put("build_time", "2018-02-09 12:20:13");
            businessJsonObject.put("version", sdkVersion);
            mainObject.put("app_lib", appJsonObject);
            mainObject.put("bussiness_lib", businessJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mainObject.toString();
    }

    /**
     * 开始扫描设备
     */
    @Override
    public boolean scan(long timeoutMills) {
        return impl.scan(timeoutMills);
    }

    @Override
    public boolean scan() {
        return impl.scan();
    }

    /**
     * 取消扫描
     */
    @Override
    public void cancelScan() {
        impl.cancelScan();
    }

    @Override
    public void connect(BluetoothDevice device) {
        impl.connect(device);
    }

    @Override
    public void connect(String address) {
        impl.connect(address);
    }

    @Override
    public void disconnect(String address) {
        impl.disconnect(address);
    }

    /**
     * 断开连接
     */
    @Override
    public void disconnect() {
        // Forwards a null address and leaves impl to decide what a null address means.
        disconnect(null);
    }

    /**
     * Asks for coarse location only when it is not yet granted; Android requires this permission
     * for BLE scanning. The rationale check runs right after the request, so the prompt toast
     * shows only when the system says the user has denied it before. The outcome arrives in the
     * Activity's onRequestPermissionsResult under requestId.
     */
    public void requestBtPermission(Activity activity, int requestId, String prompt) {
        if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, requestId);
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                Toast.makeText(activity, prompt, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 验证文件存储权限
     */
    public void verifyStoragePermissions(Activity activity) {

        // Check if we have write permission
        int writePermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // When write access is missing, both storage permissions are requested under the fixed
        // request code 1, which the Activity's result callback then receives.
        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, storagePermissions, 1);
        }
    }

    /**
     * 判断是否与pos建立连接
     */
    public boolean getConnect() {
        return isConnected();
    }

    /**
     * 判断是否与pos建立连接
     */
    @Override
    public boolean isConnected() {
        return impl.isConnected();
    }

    /**
     * 下载工作密钥(三个密钥)
     *
     * @param macKey   MAC 工作密钥
     * @param pinKey   PIN 工作密钥
     * @param trackKey 其他 工作密钥
     */
    @Override
    public void updateWorkingKey(String macKey, String pinKey, String trackKey) {
        impl.updateWorkingKey(macKey, pinKey, trackKey);
    }

    /**
     * 发送指令
     *
     * @param commandType 指令
     * @param param       参数
     */
    @Override
    public void sendMsgTest(int commandType, String param) {
        impl.sendMsgTest(commandType, param);
    }

    /**
     * 判断数据发送链路是否发生丢包
     *
     * @return the lost status
     */
    @Override
    public boolean isLost() {
        return impl.isLost();
    }

    /**
     * You can select different Bluetooth types.
     */
    @Override
    public void setUseBlueToothType(int type) {
        impl.setUseBlueToothType(type);
    }

    /**
     * Acts only when impl is a SmitPosImpl. With the backend loaded by name, this method and
     * zhGetTsk do nothing and give no sign of it.
     */
    public void zhSetTsk(int keyID, String tsk) {
        if (impl instanceof SmitPosImpl) {
            ((SmitPosImpl) impl).setTsk(keyID, tsk);
        }
    }

    public void zhGetTsk(int keyID) {
        if (impl instanceof SmitPosImpl) {
            ((SmitPosImpl) impl).getTsk(keyID);
        }
    }

    @Override
    public String xlcardExternalAuth(String deviceId, String deviceRandom1, String deviceRandom2) {
        return impl.xlcardExternalAuth(deviceId, deviceRandom1, deviceRandom2);
    }

    @Override
    public int xlbDeviceAuth(String front_sith, String byte8_randomA, String byte8_randomB, String key1) {
        return impl.xlbDeviceAuth(front_sith, byte8_randomA, byte8_randomB, key1);
    }

    @Override
    public String xlbSyncAuthKey(String front_sith, String byte8_randomA, String xorCapk, String sith, String byte8_randomB) {
        return impl.xlbSyncAuthKey(front_sith, byte8_randomA, xorCapk, sith, byte8_randomB);
    }

    @Override
    public String xlbGetTsk(String tskHex, String n, String e) {
        return impl.xlbGetTsk(tskHex, n, e);
    }

    /**
     * Sets a static flag, so logging turns on for every user of LogUtils in the process, not just
     * this instance. Nothing here turns it off again.
     */
    public void openLog() {
        LogUtils.logEnabled = true;
    }
}
