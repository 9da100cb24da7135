package com.calrovel.ble;

import android.bluetooth.BluetoothDevice;

import java.util.List;

/**
 * Search device for bluetooth listener.
 */
public interface OnSearchDeviceListener extends IErrorListener {
    /**
     * Called when discovery has been started.
     */
    void onStartDiscovery();
    /**
     * Called while new device found,
     * the device may be bonded or not, please refer
     * device.getBondState()
     * @param device  device found.
     */
    void onNewDeviceFound(BluetoothDevice device);
    /**
     * Called while discovery was finished.
     * @param devices1 . already paired devices.
     * @param devices2 . not paired device.
     */
    void onSearchCompleted(List<BluetoothDevice> devices1,
                           List<BluetoothDevice> devices2);


}
