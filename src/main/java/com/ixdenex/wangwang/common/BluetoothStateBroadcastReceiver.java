/*
 * Reacts to Bluetooth broadcasts by releasing the printer sockets kept on the shared BLE object,
 * clearing the stored connect flag through BleInfoDao and posting an EventBus event that carries
 * the dropped address. BLE keeps two sockets, btBtSocket and mtBtSocket; each one handled is
 * closed and then set to null. Adapter-off handles both sockets at once, while an ACL disconnect
 * handles only the socket its address maps to. ACL connect broadcasts and adapter states other
 * than off are ignored.
 */
package com.ixdenex.wangwang.common;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calrovel.ble.BLE;
import com.calrovel.ble.BleInfo;
import com.calrovel.util.App;
import com.calrovel.util.ToastSimple;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.db.BleInfoDao;
import com.ixdenex.wangwang.manage.DBManager;
import com.ixdenex.wangwang.share.Event;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * On adapter-off or ACL disconnect, closes the matching socket held by BLE, marks stored records
 * for that address (on adapter-off, which carries no device: all of them) as disconnected, and
 * posts bleDisconnect.
 */
public class BluetoothStateBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Android sets EXTRA_DEVICE on ACL broadcasts but not on ACTION_STATE_CHANGED, so
        // bluetoothDevice is null on the adapter-off path.
        BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        switch (action) {
            case BluetoothAdapter.ACTION_STATE_CHANGED:
                // Defaults to 0 when the extra is missing, which matches no handled state.
                int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                switch (blueState) {
                    case BluetoothAdapter.STATE_OFF://关闭蓝牙

                        ToastSimple.show(App.getStr(R.string.ble_close), 3.0);

                        // Each socket is closed on its own. Any exception in the steps after that
                        // skips every remaining step including the event post.
                        try {
                            if (BLE.get().btBtSocket != null) BLE.get().btBtSocket.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (BLE.get().mtBtSocket != null) BLE.get().mtBtSocket.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // Both fields are nulled even when a close above failed, so BLE no
                            // longer points at either socket.
                            BLE.get().btBtSocket = null;
                            BLE.get().mtBtSocket = null;
                            changeBleConnectStatus(bluetoothDevice);
                            // The posted address is null when the broadcast carried no device.
                            EventBus.getDefault().post(new Event.bleDisconnect(bluetoothDevice == null ? null : bluetoothDevice.getAddress()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
                break;
            case BluetoothDevice.ACTION_ACL_CONNECTED:  // 已连接
                break;
            case BluetoothDevice.ACTION_ACL_DISCONNECTED:  //已断开
                //通知更新蓝牙连接状态
                try {
                    // One fixed address is routed to mtBtSocket and every other address to
                    // btBtSocket; only the btBtSocket branch updates the stored connect flag. A
                    // missing device extra makes getAddress throw here, and the outer catch
                    // absorbs it, so nothing is closed or posted.
                    if (!bluetoothDevice.getAddress().equals("00:01:02:03:0A:0B")) {
                        try {
                            if (BLE.get().btBtSocket != null) BLE.get().btBtSocket.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        BLE.get().btBtSocket = null;
                        changeBleConnectStatus(bluetoothDevice);
                    } else {
                        try {
                            if (BLE.get().mtBtSocket != null) BLE.get().mtBtSocket.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        BLE.get().mtBtSocket = null;
                    }
                    // Posted after either branch, carrying the disconnected address.
                    EventBus.getDefault().post(new Event.bleDisconnect(bluetoothDevice.getAddress()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Marks every stored BleInfo with this address as disconnected, or every stored BleInfo for a
     * null device. No matching rows means nothing is written.
     */
    private void changeBleConnectStatus(BluetoothDevice bluetoothDevice) {
        BleInfoDao bleInfoDao = DBManager.get().getDaoSession().getBleInfoDao();
        List<BleInfo> infos = bluetoothDevice == null ? bleInfoDao.loadAll() : bleInfoDao.queryBuilder().where(BleInfoDao.Properties.Address.eq(bluetoothDevice.getAddress())).list();
        if (infos != null && infos.size() > 0) {
            for (BleInfo bleInfo : infos) {
                bleInfo.setIsConnect(false);
                // Each record is written back one at a time; insertOrReplace overwrites the row
                // with the same key.
                DBManager.get().getDaoSession().getBleInfoDao().insertOrReplace(bleInfo);
            }
        }
    }
}
