/*
 * Keeps one shared Bluetooth helper that opens RFCOMM sockets to printers, lists paired devices by
 * name and runs device discovery. get() returns the single instance, and init() must run first so
 * that the static adapter is set, though searchDevices() calls it when the adapter is missing.
 * connectDeviceByAddr() keeps two sockets, one for the MT_MAC address and one for every other
 * address, and reuses whichever is still connected. searchDevices() registers the inner Receiver,
 * which fills the bonded and new-device lists until discovery finishes and then hands both to the
 * listener. close() unregisters the receiver and drops the lists, which searchDevices() creates
 * again.
 */
package com.calrovel.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.calrovel.base.AppProvider;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class BLE {

    /**
     * Created lazily by get(); every caller shares this instance and its sockets.
     */
    private static BLE INSTANCE;
    /**
     * Holds the paired devices seen during the current discovery; close() sets it to null and
     * searchDevices() creates it again.
     */
    private List<BluetoothDevice> mBondedList = new ArrayList<BluetoothDevice>();

    /**
     * Static, so it is shared by every instance; it stays null until init() runs, and the connect
     * and bonded-list methods use it without a null check.
     */
    private static BluetoothAdapter bluetoothAdapter;
    private static final UUID uuid = UUID.fromString("00000000-0000-0000-8000-00805F9B0000");
    public static final UUID MY_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"); //Serial Port Service ID
    public static final String MT_MAC = "00:01:02:03:0A:0B";
    /**
     * Records which of the two sockets the latest connectDeviceByAddr() call used; it is set
     * before the connection is tried, so it keeps that value even when the connect fails.
     */
    public volatile Printer mPrinter;
    /**
     * One socket per printer kind. A failed connect closes the socket but keeps it in the field,
     * so the next call finds it unconnected and opens a new one.
     */
    public BluetoothSocket btBtSocket, mtBtSocket;

    /**
     * Synchronized so that two threads calling at once cannot each create an instance.
     */
    public static synchronized BLE get() {
        return INSTANCE == null ? INSTANCE = new BLE() : INSTANCE;
    }
    @SuppressLint("NewApi")
    public BLE init() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // BluetoothAdapter.enable() only starts switching the adapter on, so init() can return
        // before Bluetooth is actually enabled.
        enableBluetoothIfDisabled();
        return this;
    }


    /**
     * Connects to the fixed MT_MAC address with the class UUID, so the mtBtSocket path is used.
     */
    public boolean connectDeviceByAddr() {
        return connectDeviceByAddr(MT_MAC, uuid);
    }

    /**
     * Connects to the device at the given address, bonding first if needed.
     *
     * @return true if the socket is connected
     */
    public boolean connectDeviceByAddr(String bleAddr, UUID uuid) {
        // The address picks the socket: MT_MAC gives MT_PRINTER and mtBtSocket, and any other
        // address gives BT_PRINTER and btBtSocket. A socket that is already connected is reused
        // and nothing new is opened. A null address throws NullPointerException here.
        if (bleAddr.equals(MT_MAC)) {
            mPrinter = Printer.MT_PRINTER;
            if (mtBtSocket != null && mtBtSocket.isConnected()) {
                return true;
            }
        } else {
            mPrinter = Printer.BT_PRINTER;
            if (btBtSocket != null && btBtSocket.isConnected()) {
                return true;
            }
        }
        BluetoothDevice bluetoothDevice = BLE.bluetoothAdapter.getRemoteDevice(bleAddr);
        // An unpaired device gets a pairing request through the createBond method, which is looked
        // up by reflection. A failure there is only printed, and the connect below is still tried.
        if (bluetoothDevice.getBondState() == BluetoothDevice.BOND_NONE) {

            try {
                Method creMethod = BluetoothDevice.class.getMethod("createBond");
                creMethod.invoke(bluetoothDevice);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mPrinter == Printer.MT_PRINTER) {
            try {
                if (mtBtSocket == null || !mtBtSocket.isConnected()) {
                    // connect() blocks until the link is made or fails; on IOException the socket
                    // is closed and false is returned.
                    mtBtSocket = bluetoothDevice.createRfcommSocketToServiceRecord(uuid);
                    mtBtSocket.connect();
                } else {
                    return true;
                }

            } catch (IOException e) {
                e.printStackTrace();
                closeQuietly(mtBtSocket);
                return false;
            }
        } else {
            try {
                if (btBtSocket == null || !btBtSocket.isConnected()) {
                    btBtSocket = bluetoothDevice.createRfcommSocketToServiceRecord(uuid);
                    btBtSocket.connect();
                }  else {
                    return true;
                }

            } catch (IOException e) {
                e.printStackTrace();
                closeQuietly(btBtSocket);
                return false;
            }
        }
        return true;
    }

    /**
     * 获取名称包含 deviceName 的已配对设备，没有则返回 null
     */
    public List<BleInfo> getBondedDevicesForName(String deviceName) {
        // Stays null when no devices are paired or deviceName is empty, so callers must handle
        // null as well as a list.
        List<BleInfo> bleInfoList = null;
        Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();
        if (bondedDevices.size() > 0) {
            if (!TextUtils.isEmpty(deviceName)) {
                bleInfoList = new ArrayList<BleInfo>();
                for (BluetoothDevice bd : bondedDevices) {
                    String current_bleName = bd.getName();
                    // Matching is a case-sensitive substring test, so "PT" matches "MPT-II" but
                    // not "pt-01"; devices without a name are skipped.
                    if (current_bleName != null && current_bleName.contains(deviceName)) {
                        // Each entry's connected flag reports whether btBtSocket is connected at
                        // call time, whichever device the entry is for, and every entry gets the
                        // fixed print content "123".
                        if (btBtSocket != null && btBtSocket.isConnected()) {
                            bleInfoList.add(new BleInfo(current_bleName, bd.getAddress(), true ,"123"));
                        } else {
                            bleInfoList.add(new BleInfo(current_bleName, bd.getAddress(), false ,"123"));
                        }

                    }
                }
                // An empty match list is turned into null, so a non-null result always has at
                // least one entry.
                if (bleInfoList.size() == 0) bleInfoList = null;
                return bleInfoList;
            }

        } else {
            System.out.println("还没有已配对的远程蓝牙设备！");
        }
        return bleInfoList;
    }

    public void searchDevices(OnSearchDeviceListener listener) {
        // step1. assert
        checkNotNull(listener);
        // close() sets both lists to null, so they are created again here before use.
        if (mBondedList == null) {
            mBondedList = new ArrayList<BluetoothDevice>();
        }
        if (mNewList == null) {
            mNewList = new ArrayList<BluetoothDevice>();
        }
        // step2. assign
        mOnSearchDeviceListener = listener;
        if (bluetoothAdapter == null) {
            init();

        }
        if (mReceiver == null) {
            mReceiver = new Receiver();
        }
        // step3. register receiver for action.
        IntentFilter filter = new IntentFilter();
        // discovery device
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        // discovery finished
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        // Registered against the application context on every call; mNeed2unRegister tells close()
        // that it has to be unregistered.
        AppProvider.app().registerReceiver(mReceiver, filter);
        // step4. indicate that need 2 unregister receiver.
        mNeed2unRegister = true;
        // step5. clear.
        mBondedList.clear();
        mNewList.clear();
        // step6. start discovery.
        if (bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }
        bluetoothAdapter.startDiscovery();
        // step7. notify user that discovery started.
        if (mOnSearchDeviceListener != null) mOnSearchDeviceListener.onStartDiscovery();
    }

    // ------------------------------------------------------------------------------
    // > helper

    /**
     * assertion. if null then throw NPE.
     */
    private void checkNotNull(Object o) {
        if (o == null) {
            throw new NullPointerException();
        }
    }

    /**
     * Closes the socket, ignoring errors.
     */
    private static void closeQuietly(BluetoothSocket socket) {
        // Null-safe; errors from close are ignored because the caller is already handling a failed
        // connect.
        if (socket == null) return;
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Enable bluetooth
     */
    private static void enableBluetooth() {
        bluetoothAdapter.enable();
    }

    /**
     * Enable bluetooth if disabled.
     */
    private static void enableBluetoothIfDisabled() {
        if (!isBlueEnable()) enableBluetooth();
    }

    /**
     * Check bluetooth enable
     *
     * @return true mean enabled and false disabled
     */
    private static boolean isBlueEnable() {
        return bluetoothAdapter.isEnabled();
    }
    /**
     * Disable bluetooth
     */
    private void disableBluetooth() {
        bluetoothAdapter.disable();
    }
    // ---

    /**
     * To close BLE some resources.
     */
    public void close() {
        if (bluetoothAdapter != null) bluetoothAdapter.cancelDiscovery();
        // Unregisters only if searchDevices() registered the receiver, then drops the listener,
        // lists and receiver; a later searchDevices() rebuilds all of them.
        if (mNeed2unRegister) {
            AppProvider.app().unregisterReceiver(mReceiver);
            // Set back to false, so a second close() does not try to unregister again.
            mNeed2unRegister = !mNeed2unRegister;
        }
        if (mOnSearchDeviceListener != null) mOnSearchDeviceListener = null;
        mNewList = null;
        mBondedList = null;
        if (mReceiver != null) mReceiver = null;
    }

    /**
     * Cancel device discovery.
     */
    public void cancelDiscovery() {
        if (bluetoothAdapter != null) bluetoothAdapter.cancelDiscovery();
    }

    // ------------------------------------------------------------------------------
    // > Receiver.

    private boolean mNeed2unRegister;
    private OnSearchDeviceListener mOnSearchDeviceListener;
    private List<BluetoothDevice> mNewList = new ArrayList<BluetoothDevice>();
    /**
     * Created eagerly, and also created again by searchDevices() after close() has set it to null.
     */
    private volatile Receiver mReceiver = new Receiver();


    /**
     * Sorts each found device by bond state: BOND_NONE goes to mNewList and BOND_BONDED to
     * mBondedList. A device that is still bonding reaches only the listener's onNewDeviceFound and
     * goes into neither list.
     */
    private class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            // found device.
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (mOnSearchDeviceListener != null) {
                    mOnSearchDeviceListener.onNewDeviceFound(device);
                }
                if (device.getBondState() == BluetoothDevice.BOND_NONE) {
                    mNewList.add(device);
                } else if(device.getBondState() == BluetoothDevice.BOND_BONDED){
                    mBondedList.add(device);
                }
            }
            // finished
            else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                if (mOnSearchDeviceListener != null) {
                    // The live lists are passed, not copies, so the next searchDevices() clears
                    // the lists the listener holds.
                    mOnSearchDeviceListener.onSearchCompleted(mBondedList, mNewList);
                }
            }
        }
    }

    /**
     * MT_PRINTER is chosen only for the MT_MAC address; every other address maps to BT_PRINTER.
     */
    public enum Printer {
        MT_PRINTER,
        BT_PRINTER;
    }

}
