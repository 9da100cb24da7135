// Stand-in for the Bluetooth link library's classic (SPP) interface (smit.bluetooth.classic).
package smit.bluetooth.classic;

import android.bluetooth.BluetoothDevice;

import java.util.List;

public interface ClassicBluetooth {

    interface ClassicBluetoothListener {
        void onDeviceFound(List<BluetoothDevice> devices, BluetoothDevice device, int state, byte[] rssi);

        void onScanFinished(List<BluetoothDevice> devices);

        void onDataReceived(byte[] data, BluetoothDevice device);

        void onConnected(BluetoothDevice device);

        void onDisconnected(BluetoothDevice device);

        void onStateChanged(int what, boolean lost, boolean enabled, List<BluetoothDevice> devices);

        void onRssiChanged(BluetoothDevice device, short rssi);

        void onSocketError();
    }

    void setListener(ClassicBluetoothListener listener);

    void configure(String uuid, String name, String pin, String reserved);

    boolean isEnabled();

    void startScan();

    void startScan(long timeMs);

    void cancelScan();

    void connect(BluetoothDevice device);

    void disconnect(String mac);

    void write(byte[] data, String mac);

    void stop();
}
