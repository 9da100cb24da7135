/*
 * Shows one row per network printer record with its name, IP and food type names, and turns taps
 * on the test and connect buttons into EventBus posts. The connection state decides which button
 * is enabled: only test for a connected printer, only connect otherwise. Each post carries the
 * record and its position, so the subscriber knows which row was tapped.
 */
package com.ixdenex.wangwang.adapter;

import android.content.Context;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.calrovel.superAdapter.list.BaseViewHolder;
import com.calrovel.superAdapter.list.SuperAdapter;
import com.calrovel.util.App;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.response.data.PrinterInfosData;
import com.ixdenex.wangwang.share.Event;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

public class EquipmentInfoAdapter extends SuperAdapter<PrinterInfosData> {


    public EquipmentInfoAdapter(Context context, List<PrinterInfosData> data, int layoutResId) {
        super(context, data, layoutResId);
    }

    @Override
    public void onBind(int viewType, BaseViewHolder holder, int position, PrinterInfosData item) {
        holder.setText(R.id.tv_print_name, App.getStr(R.string.name) + item.getDeviceName());
        holder.setText(R.id.tv_print_ip, "IP：" + item.getDeviceEn());
        holder.setText(R.id.tv_print_content, App.getStr(R.string.content) + item.getFoodTypeNames());
        // The icon and both buttons are first set to the not-connected state, so a recycled row
        // from a connected printer does not keep its old state.
        holder.setImageResource(R.id.iv_printer, R.mipmap.printer_normol_icon);
        holder.setEnable(R.id.tv_print_test, false);
        holder.setEnable(R.id.tv_print_connect, true);
        if (item.isConnect()) {
            holder.setImageResource(R.id.iv_printer, R.mipmap.printer_select_icon);
            holder.setEnable(R.id.tv_print_test, true);
            holder.setEnable(R.id.tv_print_connect, false);
        }
        TextView test = (TextView) holder.getView(R.id.tv_print_test);
        TextView connect = (TextView) holder.getView(R.id.tv_print_connect);
        // Only the first tap in each 100 ms window posts an event.
        RxView.clicks(test).throttleFirst(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(v -> {
            EventBus.getDefault().post(new Event.printTestCallBack(item, position));
        });
        RxView.clicks(connect).throttleFirst(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(v -> {
            EventBus.getDefault().post(new Event.printConnectCallBack(item, position));
        });
    }
}
