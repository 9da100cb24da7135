// Stand-in for the Bluetooth link library's callback (core.bluetooth.le.BluetoothCallback): what
// SmitBlueToothManager reports to the SDK.
package core.bluetooth.le;

import android.bluetooth.BluetoothDevice;

import java.util.List;

public interface BluetoothCallback {
    void onScanFinished(List<BluetoothDevice> devices);

    void onDeviceFound(List<BluetoothDevice> devices, BluetoothDevice device, int state, byte[] rssi);

    void onDataReceived(byte[] data, BluetoothDevice device);

    void onDisconnected(BluetoothDevice device);

    void onConnected(BluetoothDevice device);

    void onError(int errorCode, String message);

    void onRssiChanged(BluetoothDevice device, short rssi);

    void onStateChanged(int what, boolean lost, boolean enabled, List<BluetoothDevice> devices);
}
