/*
 * Process-wide front for Bluetooth that chooses between a classic (SSP) transport and a BLE
 * transport, then funnels the events of both into one BluetoothCallback. init must run first to
 * store the context and create both transports. scan and connect pick a transport from
 * useBlueToothType, connect records its choice in connectType, and write, disconnect and the
 * listeners follow connectType. In AUTO mode a BLE scan is followed by a classic scan posted on a
 * Handler.
 */
package core.bluetooth.le;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import smit.bluetooth.classic.ClassicBluetooth;
import smit.bluetooth.classic.ClassicBluetoothManager;
import smit.sdk.util.HexUtil;

public class SmitBlueToothManager {
    private final String tag = SmitBlueToothManager.class.getSimpleName();
    /**
     * Copy of the active transport's lost flag, taken at the last disconnect and cleared by
     * connect.
     */
    public boolean isLost = false;
    private BleBluetoothManager bleManager;
    private ClassicBluetooth classicBluetooth;
    private BluetoothCallback callback;
    private Context context;
    /**
     * Mode set by the caller (AUTO, SSP or BLE); it steers scan and connect only.
     */
    private int useBlueToothType = AUTO;
    public static final int AUTO = 0;
    public static final int SSP = 1;
    public static final int BLE = 2;
    /**
     * Transport used by the last connect. It starts as SSP, so before any connect, disconnect,
     * isEnable and getFlag act on the classic side.
     */
    private int connectType = SSP;
    private static SmitBlueToothManager instance = null;

    /**
     * Lazy singleton: the first caller creates the instance and with it the Handler field, so that
     * Handler binds to the caller thread's Looper, which must exist.
     */
    public static SmitBlueToothManager getInstance(){
        if (instance == null) {
            instance = new SmitBlueToothManager();
        }
        return instance;
    }

    private SmitBlueToothManager() {
    }

    private List<BluetoothDevice> scannedDevices = new ArrayList<BluetoothDevice>();

    /**
     * A null callback keeps the one already set. A null context skips transport setup and leaves
     * both transports as they were, null before the first init with a context. Each call with a
     * context builds a new classic manager and re-inits the BLE manager obtained from getInstance.
     */
    public void init(Context context, BluetoothCallback bluetoothCallback) {
        if (bluetoothCallback != null) {
            this.callback = bluetoothCallback;
        }
        if (context != null) {
            this.context = context;
            classicBluetooth = new ClassicBluetoothManager(context);
            classicBluetooth.setListener(classicListener);
            classicBluetooth.configure(null, null, null, null);
            //初始化ble
            bleManager = BleBluetoothManager.getInstance();
            bleManager.init(context, bleListener);
        }

    }

    private Handler handler = new Handler();
    /**
     * Length in ms passed to the delayed classic scan in scanTask; it is 10000 until scan(long)
     * overwrites it.
     */
    private long scanDuration = 10000;

    /**
     * Clears the result list, then starts scans according to the mode. A transport that is null or
     * disabled is skipped without any error or callback, so nothing is reported for it.
     */
    public void scan() {
        this.scannedDevices.clear();
        switch (useBlueToothType) {
            case AUTO:
                if (isBleSupported() && Build.VERSION.SDK_INT > 18) {
                    if (bleManager != null) {
                        if (bleManager.isEnabled()) {
                            bleManager.startScan();
                        }
                    }
                    // Posted even when the BLE scan was skipped, so AUTO mode still gets a classic
                    // scan 2000 ms later unless cancelScan removes it first.
                    handler.postDelayed(stopScanTask, 2000);
                } else {
                    if (classicBluetooth != null) {
                        if (classicBluetooth.isEnabled()) {
                            classicBluetooth.startScan();
                        }
                    }
                }
                break;
            case SSP:
                if (classicBluetooth != null) {
                    if (classicBluetooth.isEnabled()) {
                        classicBluetooth.startScan();
                    }
                }
                break;
            case BLE:
                if (isBleSupported() && Build.VERSION.SDK_INT > 18) {
                    if (bleManager != null) {
                        if (bleManager.isEnabled()) {
                            bleManager.startScan();
                        }
                    }
                }
                break;
        }

    }

    /**
     * Same routing as scan(), but each transport gets scanTime, and it is stored so the delayed
     * classic scan uses the same length. Example: scan(5000) in AUTO mode starts a BLE scan given
     * 5000, and 2000 ms later scanTask starts a classic scan given 5000.
     */
    public void scan(long scanTime) {
        this.scannedDevices.clear();
        this.scanDuration = scanTime;
        switch (useBlueToothType) {
            case AUTO:
                if (isBleSupported() && Build.VERSION.SDK_INT > 18) {
                    if (bleManager != null) {
                        if (bleManager.isEnabled()) {
                            bleManager.startScan(scanTime);
                        }
                    }
                    handler.postDelayed(scanTask, 2000);
                } else {
                    if (classicBluetooth != null) {
                        if (classicBluetooth.isEnabled()) {
                            classicBluetooth.startScan(scanTime);
                        }
                    }
                }
                break;
            case SSP:
                if (classicBluetooth != null) {
                    if (classicBluetooth.isEnabled()) {
                        classicBluetooth.startScan(scanTime);
                    }
                }
                break;
            case BLE:
                if (isBleSupported() && Build.VERSION.SDK_INT > 18) {
                    if (bleManager != null) {
                        if (bleManager.isEnabled()) {
                            bleManager.startScan(scanTime);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Cancels both transports whatever the mode, and removes any delayed classic scan task still
     * pending.
     */
    public void cancelScan() {
        handler.removeCallbacks(stopScanTask);
        handler.removeCallbacks(scanTask);
        if (classicBluetooth != null) {
            classicBluetooth.cancelScan();
        }
        if (bleManager != null) {
            bleManager.cancelScan();
        }
    }

    /**
     * Turns the adapter on if it is off, without waiting for that to finish, and does nothing more
     * while already connected. Otherwise it stops scanning, clears the three loss flags and picks
     * a transport. connectType changes only when a connect call is actually made.
     */
    public void connect(BluetoothDevice device, boolean isAutoConnect) {
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            BluetoothAdapter.getDefaultAdapter().enable();
        }
        if (!connected) {
            cancelScan();
            ClassicBluetoothManager.lost = false;
            bleManager.lost = false;
            isLost = false;
            switch (useBlueToothType) {
                case AUTO:
                    // In AUTO mode unknown, classic and dual-mode devices all go over classic.
                    // Only LE-only devices use BLE, and only on hardware with BLE; otherwise the
                    // device is left unconnected and no callback follows.
                    switch (device.getType()) {
                        case BluetoothDevice.DEVICE_TYPE_UNKNOWN:
                            classicBluetooth.connect(device);
                            connectType = SSP;
                            break;

                        case BluetoothDevice.DEVICE_TYPE_CLASSIC:
                            classicBluetooth.connect(device);
                            connectType = SSP;
                            break;

                        case BluetoothDevice.DEVICE_TYPE_DUAL:
                            classicBluetooth.connect(device);
                            connectType = SSP;
                            break;

                        case BluetoothDevice.DEVICE_TYPE_LE:
                            if (isBleSupported()) {
                                bleManager.connect(device, isAutoConnect);
                                connectType = BLE;
                            }
                            break;
                    }
                    break;
                case SSP:
                    // SSP mode accepts any device type except LE-only, and BLE mode below accepts
                    // only LE-only devices; a rejected device gets no callback.
                    if (device.getType() != BluetoothDevice.DEVICE_TYPE_LE) {
                        classicBluetooth.connect(device);
                        connectType = SSP;
                    }
                    break;
                case BLE:
                    if (device.getType() == BluetoothDevice.DEVICE_TYPE_LE && isBleSupported()) {
                        bleManager.connect(device, isAutoConnect);
                        connectType = BLE;
                    }
                    break;
            }
        }
    }

    /**
     * Follows the transport of the last connect, not the mode; the BLE path ignores mac.
     */
    public void disconnect(String mac) {
        switch (connectType) {
            case SSP:
                classicBluetooth.disconnect(mac);
                break;
            case BLE:
                bleManager.disconnect();
                break;
        }
    }

    public void write(byte[] data, String mac) {
        // Data is dropped silently unless a listener has reported a connection; as with
        // disconnect, only the classic transport uses mac.
        if (connected) {
            switch (connectType) {
                case SSP:
                    classicBluetooth.write(data, mac);
                    break;
                case BLE:
                    bleManager.write(data);
                    break;
            }
        }
    }

    public boolean isEnable() {
        return connectType == SSP ? classicBluetooth.isEnabled() : bleManager.isEnabled();
    }

    /**
     * Reads the context stored by init, so init with a non-null context must come first.
     */
    private boolean isBleSupported() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }


    public int getConnectType() {
        return connectType;
    }


    /**
     * Takes effect on the next scan or connect; an existing link keeps its connectType.
     */
    public void setUseBlueToothType(int useBlueToothType) {
        this.useBlueToothType = useBlueToothType;
    }

    public void stop() {
        classicBluetooth.stop();
        bleManager.stop();
    }

    public int getFlag() {
        // Returns the classic manager's static flag only when the last connect used classic; BLE
        // gives 0.
        return (connectType == SSP ? ClassicBluetoothManager.flag : 0);
    }

    /**
     * Set only by the listeners. Both classic and BLE mark it true on onConnected only with a
     * non-null device.
     */
    private boolean connected = false;
    /**
     * Classic events. Device discovery, state and RSSI changes pass straight to the callback,
     * while data, connect and disconnect are forwarded only when connectType is SSP, so these
     * events from a transport not in use are dropped.
     */
    private ClassicBluetooth.ClassicBluetoothListener classicListener = new ClassicBluetooth.ClassicBluetoothListener() {
        @Override
        public void onDeviceFound(List<android.bluetooth.BluetoothDevice> scannedDevices, final android.bluetooth.BluetoothDevice device, final int state, byte[] rssi) {
            callback.onDeviceFound(scannedDevices, device, state, rssi);
        }

        @Override
        public void onScanFinished(List<BluetoothDevice> scannedDevices) {
            if (callback != null) {
                callback.onScanFinished(scannedDevices);
            }
        }

        @Override
        public void onDataReceived(byte[] buffer, android.bluetooth.BluetoothDevice device) {
            if (connectType == SSP) {
                callback.onDataReceived(buffer, device);
            }
        }

        @Override
        public void onConnected(android.bluetooth.BluetoothDevice device) {
            if (connectType == SSP) {
                connected = device != null;
                // A null device marks the link down and is reported as error -1.
                if (device != null) {
                    if (callback != null) {
                        callback.onConnected(device);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(-1, "socket exception");
                    }
                }
            }
        }

        @Override
        public void onDisconnected(android.bluetooth.BluetoothDevice device) {
            if (connectType == SSP) {
                connected = false;
                // Copies the transport's static loss flag into isLost and clears it, so one loss
                // is reported by one disconnect only.
                isLost = ClassicBluetoothManager.lost;
                ClassicBluetoothManager.lost = false;
                if (callback != null) {
                    callback.onDisconnected(device);
                }
            }
        }

        @Override
        public void onStateChanged(int what, boolean lost, boolean enable, List<android.bluetooth.BluetoothDevice> devices) {
            if (callback != null) {
                callback.onStateChanged(what, lost, enable, devices);
            }

        }

        @Override
        public void onRssiChanged(BluetoothDevice device, short strength) {
            if (callback != null) {
                callback.onRssiChanged(device, strength);
            }
        }

        // Reported with the same code -1 and text as a connect that yields a null device.
        @Override
        public void onSocketError() {
            if (callback != null) {
                callback.onError(-1, "socket exception");
            }
        }
    };

    /**
     * BLE events mirror the classic ones, with connectType BLE as the filter. Incoming data
     * arrives as a hex string and HexUtil turns it into bytes before it reaches the callback.
     */
    private BleBluetoothListener bleListener = new BleBluetoothListener() {
        @Override
        public void onDeviceFound(List<android.bluetooth.BluetoothDevice> scannedDevices, android.bluetooth.BluetoothDevice device, int rssi) {
            // The BLE RSSI is passed in the state slot with a null byte rssi, then sent again as a
            // short through onRssiChanged.
            if (callback != null) {
                //刷新蓝牙列表
                callback.onDeviceFound(scannedDevices, device, rssi, null);
                //更新蓝牙信号强度
                callback.onRssiChanged(device, (short) rssi);
            }
        }

        @Override
        public void onScanFinished(List<android.bluetooth.BluetoothDevice> scannedDevices) {
            if (callback != null) {
                callback.onScanFinished(scannedDevices);
            }
        }

        @Override
        public void onDataReceived(String read, android.bluetooth.BluetoothDevice device) {
            if (connectType == BLE) {
                if (callback != null) {
                    callback.onDataReceived(HexUtil.hexToBytes(read), device);
                }
            }
        }

        @Override
        public void onDisconnected(android.bluetooth.BluetoothDevice device) {
            if (connectType == BLE) {
                connected = false;
                // Same loss handling as the classic path, but using the BLE manager's instance
                // flag.
                isLost = bleManager.lost;
                bleManager.lost = false;
                if (callback != null) {
                    callback.onDisconnected(device);
                }
            }
        }

        @Override
        public void onWriteRespond(String msg) {
            LogUtils.debug(tag, "onWriteRespond: " + msg);
            // Only an empty response counts as a failed write and is reported as error -2; any
            // other text is just logged.
            if (msg.equals("")) {
                if (callback != null) {
                    callback.onError(-2, "写入失败");
                }
            }
        }

        // Support is checked when needed through isBleSupported, so this report is ignored.
        @Override
        public void onBleSupported(boolean isSupport) {

        }

        @Override
        public void onConnected(BluetoothDevice device) {
            // As on the classic path, a null device sets connected to false and reports error -1,
            // here with a different message.
            if (connectType == BLE) {
                if (device != null) {
                    connected = true;
                    if (callback != null) {
                        callback.onConnected(device);
                    }
                } else {
                    connected = false;
                    if (callback != null) {
                        callback.onError(-1, "连接失败");
                    }
                }
            }
        }

        @Override
        public void onRssiChanged(BluetoothDevice device, int rssi) {
            if (callback != null) {
                callback.onRssiChanged(device, (short) rssi);
            }
        }
    };

    /**
     * Runs 2000 ms after an AUTO-mode scan() and starts a classic scan with the transport's
     * default length, provided the classic transport exists and is on.
     */
    private Runnable stopScanTask = new Runnable() {
        @Override
        public void run() {
            if (classicBluetooth != null) {
                if (classicBluetooth.isEnabled()) {
                    classicBluetooth.startScan();
                }
            }
        }
    };
    /**
     * Same as stopScanTask, but it reads scanDuration when it runs, so a later scan(long) before
     * it fires changes the length it uses.
     */
    private Runnable scanTask = new Runnable() {
        @Override
        public void run() {
            if (classicBluetooth != null) {
                if (classicBluetooth.isEnabled()) {
                    classicBluetooth.startScan(scanDuration);
                }
            }
        }
    };
}
