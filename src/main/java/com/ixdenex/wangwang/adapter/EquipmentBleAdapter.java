/*
 * Shows one row per Bluetooth printer entry with its address, its connection state and a fixed
 * content label. The test and connect buttons are handed to a listener that the host sets. For a
 * connected entry, the connect button only shows a toast; for one that is not connected, it calls
 * bleConnect. The test button calls bleTest in both states. While no listener is set, those calls
 * are skipped.
 */
package com.ixdenex.wangwang.adapter;

import android.content.Context;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.calrovel.ble.BleInfo;
import com.calrovel.superAdapter.list.BaseViewHolder;
import com.calrovel.superAdapter.list.SuperAdapter;
import com.calrovel.util.App;
import com.calrovel.util.ToastSimple;
import com.ixdenex.wangwang.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

public class EquipmentBleAdapter extends SuperAdapter<BleInfo> {


    public EquipmentBleAdapter(Context context, List<BleInfo> data, int layoutResId) {
        super(context, data, layoutResId);
    }

    @Override
    public void onBind(int viewType, BaseViewHolder holder, int position, BleInfo item) {
        holder.setText(R.id.tv_print_name, App.getStr(R.string.ble_mac) + item.getAddress());
        holder.setText(R.id.tv_print_ip, App.getStr(R.string.ble_status) + (item.getIsConnect() ? App.getStr(R.string.ble_connected) : App.getStr(R.string.ble_disconnect)));
        holder.setText(R.id.tv_print_content, App.getStr(R.string.content) + (App.getStr(R.string.all2)));
        TextView test = holder.getView(R.id.tv_print_test);
        TextView connect = holder.getView(R.id.tv_print_connect);
        // The icon is reset to the normal image first, so a recycled row from a connected entry
        // does not keep the selected icon. Connected entries then switch it.
        holder.setImageResource(R.id.iv_printer, R.mipmap.printer_normol_icon);
        if (item.getIsConnect()) {
            holder.setImageResource(R.id.iv_printer, R.mipmap.printer_select_icon);
            // Each button keeps only the first tap in any 100 ms window.
            RxView.clicks(connect).throttleFirst(100, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(v -> {
                ToastSimple.show(App.getStr(R.string.ble_printer) + " " + App.getStr(R.string.ble_disconnect), 3.0);
            });
        } else {
            RxView.clicks(connect).throttleFirst(100, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(v -> {
                // The listener is read when the tap happens, so a listener set after binding still
                // receives taps.
                if (connectBleListener != null) {
                    connectBleListener.bleConnect(item);
                }
            });
        }

        RxView.clicks(test).throttleFirst(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(v -> {
            if (connectBleListener != null) {
                connectBleListener.bleTest(item);
            }

        });

    }

    /**
     * Receives button taps; it stays null until setConnectBleListener is called.
     */
    private ConnectBleListener connectBleListener;

    public void setConnectBleListener(ConnectBleListener connectBleListener) {
        this.connectBleListener = connectBleListener;
    }

    //接口回传数据
    public interface ConnectBleListener {

        /**
         * Called with the row's entry when its test button is tapped, whether or not the entry is
         * connected.
         */
        void bleTest(BleInfo pos);

        /**
         * Called only for entries that were not connected when the row was bound.
         */
        void bleConnect(BleInfo item);
    }
}
