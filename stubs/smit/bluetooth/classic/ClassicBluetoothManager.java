// Stand-in for the Bluetooth link library's classic (SPP) manager: there is no radio here, so a
// scan finds no reader and a connection attempt fails (onConnected(null)).
package smit.bluetooth.classic;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.util.ArrayList;

public class ClassicBluetoothManager implements ClassicBluetooth {
    public static boolean lost = false;
    /** -1: the reader needs no authentication after connecting. */
    public static int flag = 0;
    private ClassicBluetoothListener listener;

    public ClassicBluetoothManager(Context context) {
    }

    @Override
    public void setListener(ClassicBluetoothListener l) {
        listener = l;
    }

    @Override
    public void configure(String uuid, String name, String pin, String reserved) {
    }

    @Override
    public boolean isEnabled() {
        BluetoothAdapter a = BluetoothAdapter.getDefaultAdapter();
        return a != null && a.isEnabled();
    }

    @Override
    public void startScan() {
        startScan(0);
    }

    @Override
    public void startScan(long timeMs) {
        if (listener != null) {
            listener.onScanFinished(new ArrayList<BluetoothDevice>());
        }
    }

    @Override
    public void cancelScan() {
    }

    @Override
    public void connect(BluetoothDevice device) {
        if (listener != null) {
            listener.onConnected(null);
        }
    }

    @Override
    public void disconnect(String mac) {
    }

    @Override
    public void write(byte[] data, String mac) {
    }

    @Override
    public void stop() {
    }
}
