/*
 * Wraps one Smit object. Commands that change the device link (start, stop, connect, disconnect,
 * exec) are posted as messages to a Handler on the main looper, so the Smit calls run on the main
 * thread in the order they were requested. Queries such as scan, isConnected, getVersion and
 * calcMacSync call Smit directly on the caller's thread. Smit callbacks come back through an
 * internal listener that forwards each event to the OnSmitSDJListener set by the caller. The
 * constructor must run first because it creates the Smit, and setOnSmitSDJListener must follow it,
 * since the internal listener is attached only when a Smit exists.
 */
package smit.oem;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.List;

import smit.app.lib.Smit;

@SuppressWarnings("unused")
public class SmitSDJ {
    @SuppressWarnings("FieldCanBeLocal")
    private final String logTag = "SmitSDJ";
    /**
     * Static, so every SmitSDJ shares one Smit. Each constructor call replaces it, and earlier
     * instances then talk to the new one.
     */
    private static Smit smit;
    /**
     * Null until setOnSmitSDJListener is called; while it is null the forwarding callbacks drop
     * events.
     */
    private OnSmitSDJListener listener;
    private boolean busy = false;
    /**
     * These are the what codes that mHandler dispatches on, and they must stay distinct. The two
     * connect codes are separate so the handler knows whether msg.obj is a BluetoothDevice or an
     * address String.
     */
    private final int MSG_START = 0;
    private final int MSG_STOP = 1;
    private final int MSG_CONNECT_DEVICE = 2;
    private final int MSG_CONNECT_ADDRESS = 3;
    private final int MSG_DISCONNECT = 4;
    private final int MSG_EXEC = 5;

    private Runnable resetBusyTask = new Runnable() {
        @Override
        public void run() {
            busy = false;
        }
    };

    @SuppressWarnings("unused")
    public Smit getSmit() {
        if (smit != null) {
            return smit;
        } else {
            Log.w(logTag, "smit is null");
            return null;
        }
    }

    /**
     * Registered with Smit in setOnSmitSDJListener. Each callback passes its arguments unchanged
     * to the listener field as it is at call time, so replacing the listener takes effect from the
     * next event.
     */
    private Smit.OnSmitListener smitListener = new Smit.OnSmitListener() {
        @Override
        public void onResponse(int cmd, Object obj) {
            if (listener != null) {
                listener.onResponse(cmd, obj);
            }
        }

        @Override
        public void onScanFinished(List<BluetoothDevice> devices) {
            if (listener != null) {
                listener.onScanFinished(devices);
            }
        }

        @Override
        public void onFoundDevice(List<BluetoothDevice> devices, BluetoothDevice devFound) {
            if (listener != null) {
                listener.onFoundDevice(devices, devFound);
            }
        }

        @Override
        public void onDeviceConnected(BluetoothDevice device) {
            if (listener != null) {
                listener.onDeviceConnected(device);
            }
        }

        @Override
        public void onDeviceDisconnect(BluetoothDevice device) {
            if (listener != null) {
                listener.onDeviceDisconnect(device);
            }
        }


        @Override
        public void onError(int errCode, String errMsg) {
            if (listener != null) {
                listener.onError(errCode, errMsg);
            }
        }
    };

    /**
     * Bound to the main looper, so these Smit calls run on the main thread whichever thread called
     * start, connect and so on. When smit is null the message only logs a warning and is otherwise
     * dropped.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START: {
                    if (smit != null) {
                        smit.start();
                    } else {
                        Log.w(logTag, "smit is null");
                    }
                }
                break;
                case MSG_STOP: {
                    if (smit != null) {
                        smit.stop();
                    } else {
                        Log.w(logTag, "smit is null");
                    }
                }
                break;
                case MSG_CONNECT_ADDRESS: {
                    if (smit != null) {
                        smit.connect((String) msg.obj);
                    } else {
                        Log.w(logTag, "smit is null");
                    }
                }
                break;
                case MSG_CONNECT_DEVICE: {
                    if (smit != null) {
                        smit.connect((BluetoothDevice) msg.obj);
                    } else {
                        Log.w(logTag, "smit is null");
                    }
                }
                break;
                case MSG_DISCONNECT: {
                    if (smit != null) {
                        smit.disconnect((String) msg.obj);
                    } else {
                        Log.w(logTag, "smit is null");
                    }
                }

                break;
                case MSG_EXEC: {
                    if (smit != null) {
                        Log.w(logTag, "exec: " + msg.obj);
                        // arg1 carries the command number and obj the String parameter, as exec
                        // fills them in.
                        smit.exec(msg.arg1, (String) msg.obj);
                    } else {
                        Log.w(logTag, "smit is null");
                    }
                }

                break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public interface OnSmitSDJListener {

        void onResponse(int cmd, Object obj);

        void onScanFinished(List<BluetoothDevice> devices);
        void onFoundDevice(List<BluetoothDevice> mArrayList, BluetoothDevice device);
        void onDeviceConnected(BluetoothDevice device);
        void onDeviceDisconnect(BluetoothDevice device);
        void onError(int errCode, final String errMsg);
    }

    /**
     * Creating the Smit here overwrites the shared static field for all instances.
     */
    public SmitSDJ(Context context, final String appId) {
        smit = new Smit(context, appId);
    }

    public void start() {
        // Returns at once; smit.start runs later, on the main thread.
        mHandler.sendEmptyMessage(MSG_START);
    }

    @SuppressWarnings("unused")
    public String getVersion() {
        // Returns an empty string rather than null when smit is missing.
        String sdkVersion;
        if (smit != null) {
            sdkVersion = smit.getVersion();
        } else {
            sdkVersion = "";
            Log.w(logTag, "smit is null");
        }
        return sdkVersion;
    }

    @SuppressWarnings("unused")
    public void stop() {
        mHandler.sendEmptyMessage(MSG_STOP);
    }

    @SuppressWarnings("unused")
    public boolean scan() {
        boolean scan;
        if (smit != null) {
            scan = smit.scan();
        } else {
            scan = false;
            Log.w(logTag, "smit is null");
        }
        return scan;
    }

    @SuppressWarnings("unused")
    public boolean isConnected() {
        boolean isConnect;
        if (smit != null) {
            isConnect = smit.isConnected();
        } else {
            isConnect = false;
            Log.w(logTag, "smit is null");
        }
        return isConnect;
    }

    @SuppressWarnings("unused")
    public void connect(BluetoothDevice device) {
        // obtainMessage takes a pooled Message that is already targeted at mHandler.
        Message msg = mHandler.obtainMessage();
        msg.obj = device;
        msg.what = MSG_CONNECT_DEVICE;
        mHandler.sendMessage(msg);
    }

    @SuppressWarnings("unused")
    public void connect(String address) {
        Message msg = mHandler.obtainMessage();
        msg.obj = address;
        msg.what = MSG_CONNECT_ADDRESS;
        mHandler.sendMessage(msg);
    }

    @SuppressWarnings("unused")
    public void disconnect(String address) {
        Message msg = mHandler.obtainMessage();
        msg.obj = address;
        msg.what = MSG_DISCONNECT;
        mHandler.sendMessage(msg);
    }

    @SuppressWarnings("unused")
    public void exec(int cmd, String param) {
        Message msg = mHandler.obtainMessage();
        msg.arg1 = cmd;
        msg.obj = param;
        msg.what = MSG_EXEC;
        mHandler.sendMessage(msg);
    }

    @SuppressWarnings("unused")
    public boolean getConnect() {
        boolean isConnect;
        if (smit != null) {
            isConnect = smit.getConnect();
        } else {
            isConnect = false;
            Log.w(logTag, "smit is null");
        }
        return isConnect;
    }

    @SuppressWarnings("unused")
    public String calcMacSync(String bio){
        return smit.execSync(Smit.MSG_TYPE_EX_PW_CALCULATE_MAC, bio);
    }

    /**
     * The Bluetooth request and the storage permission check are both made on the given activity.
     * REQUEST_ENABLE_BT is the request code passed through to Smit.
     */
    public void requestBtPermission(final Activity activity, final int REQUEST_ENABLE_BT, final String appId) {
        if (smit != null) {
            smit.requestBtPermission(activity, REQUEST_ENABLE_BT, appId);
            smit.verifyStoragePermissions(activity);
        }
        else {
            Log.w(logTag, "smit is null");
        }
    }

    @SuppressWarnings("unused")
    public void setOnSmitSDJListener(OnSmitSDJListener listener) {
        // Smit receives the internal forwarding listener, not the caller's, so events reach the
        // caller through smitListener. If smit is null, nothing is attached and the stored
        // listener gets no events from this call.
        if (smit != null) {
            smit.setOnSmitListener(smitListener);
        }
        this.listener = listener;
    }


}
