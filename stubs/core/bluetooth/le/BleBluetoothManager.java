// Stand-in for the Bluetooth link library's BLE manager (core.bluetooth.le): there is no radio
// here, so a scan finds no reader, and a connection attempt fails (onConnected(null)).
package core.bluetooth.le;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.util.ArrayList;

public class BleBluetoothManager {
    private static BleBluetoothManager instance;
    public boolean lost = false;
    private BleBluetoothListener listener;

    public static synchronized BleBluetoothManager getInstance() {
        if (instance == null) {
            instance = new BleBluetoothManager();
        }
        return instance;
    }

    public void init(Context context, BleBluetoothListener l) {
        listener = l;
    }

    public boolean isEnabled() {
        BluetoothAdapter a = BluetoothAdapter.getDefaultAdapter();
        return a != null && a.isEnabled();
    }

    public void startScan() {
        startScan(0);
    }

    public void startScan(long timeMs) {
        if (listener != null) {
            listener.onScanFinished(new ArrayList<BluetoothDevice>());
        }
    }

    public void cancelScan() {
    }

    public void connect(BluetoothDevice device, boolean autoConnect) {
        if (listener != null) {
            listener.onConnected(null);
        }
    }

    public void disconnect() {
    }

    public void write(byte[] data) {
        if (listener != null) {
            listener.onWriteRespond("");
        }
    }

    public void stop() {
    }
}
