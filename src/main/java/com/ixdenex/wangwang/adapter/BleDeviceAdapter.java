/*
 * Binds Bluetooth devices to list rows, showing each device's name with a bracketed bond status
 * and the start of its address.
 */
package com.ixdenex.wangwang.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.calrovel.superAdapter.list.BaseViewHolder;
import com.calrovel.superAdapter.list.SuperAdapter;
import com.calrovel.util.App;
import com.ixdenex.wangwang.R;

import java.util.List;

public class BleDeviceAdapter extends SuperAdapter<BluetoothDevice> {


    public BleDeviceAdapter(Context context, List<BluetoothDevice> list, int laybid) {
        super(context, list, laybid);
    }
    @Override
    protected void onBind(int viewType, BaseViewHolder holder, int position, BluetoothDevice item) {
        // Falls back to the unknown string when the device reports no name.
        String name=item.getName()==null? App.getStr(R.string.unknown):item.getName();
        // 12 == BluetoothDevice.BOND_BONDED
        String statue="["+(item.getBondState()==12?App.getStr(R.string.bind)+"|":App.getStr(R.string.ble_disconnect)+"|")+item.getAddress().substring(0,5)+"]";
        // The address is cut to its first five characters. A row reads like the name, then "["
        // bind text "|" prefix "]"; for a bonded device with address AA:BB:CC the prefix is
        // "AA:BB".
        holder.setText(R.id.tv_device,name+statue);
    }
}
