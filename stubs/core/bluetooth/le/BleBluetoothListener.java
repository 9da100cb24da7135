// Stand-in for the Bluetooth link library's BLE listener (core.bluetooth.le).
package core.bluetooth.le;

import android.bluetooth.BluetoothDevice;

import java.util.List;

public interface BleBluetoothListener {
    void onDeviceFound(List<BluetoothDevice> devices, BluetoothDevice device, int rssi);

    void onScanFinished(List<BluetoothDevice> devices);

    void onDataReceived(String hex, BluetoothDevice device);

    void onDisconnected(BluetoothDevice device);

    void onWriteRespond(String msg);

    void onBleSupported(boolean supported);

    void onConnected(BluetoothDevice device);

    void onRssiChanged(BluetoothDevice device, int rssi);
}
