/*
 * Screen that scans for Bluetooth devices, lists them and connects to the one the user taps.
 * searchDevice fills bluetoothDevices and the adapter together from scan callbacks, and the ll_ble
 * row toggles between stopping and restarting the scan. searchStatus and cancelHandle track which
 * state the row and status text show. Connecting runs on a new thread: on success the chosen
 * device replaces any stored BleInfo record and BLEStatusActivity opens, and on failure a dialog
 * is shown. onDestroy closes the shared BLE instance.
 */
package com.ixdenex.wangwang.ui.activity.setting.ble;

import android.bluetooth.BluetoothDevice;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.calrovel.ble.BLE;
import com.calrovel.ble.BleInfo;
import com.calrovel.ble.OnSearchDeviceListener;
import com.calrovel.util.App;
import com.calrovel.util.L;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.adapter.BleDeviceAdapter;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.dialog.ProgressDialog;
import com.ixdenex.wangwang.dialog.TipDialog;
import com.ixdenex.wangwang.manage.DBManager;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class BLEFindActivity extends BaseActivity {

    @BindView(R.id.left_IV)
    ImageView iv_back;

    @BindView(R.id.center_TV)
    TextView tv_title;

    @BindView(R.id.ll_ble)
    LinearLayout ll_ble;

    @BindView(R.id.tv_find_status)
    TextView tv_find_status;

    @BindView(R.id.tv_find_show)
    TextView tv_find_show;

    @BindView(R.id.lv_ble_device)
    ListView lv_ble_device;

    private int searchStatus = 0;  //搜索状态：0==搜索中，1==已停止，2==完成
    private boolean cancelHandle = false;//是否取消操作
    private BleDeviceAdapter deviceAdapter;
    /**
     * Mirrors the adapter's data; its size is the count shown in tv_find_show.
     */
    private List<BluetoothDevice> bluetoothDevices;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_ble_find;
    }

    @Override
    protected void injectDagger() {
    }

    @Override
    protected void initViewsAndEvents() {

        tv_title.setText(App.getStr(R.string.find) + App.getStr(R.string.ble_printer));
        eventClick(iv_back).subscribe(o -> close());

        bluetoothDevices = new ArrayList<>();
        deviceAdapter = new BleDeviceAdapter(this, bluetoothDevices, R.layout.item_ble_find);
        lv_ble_device.setAdapter(deviceAdapter);
        lv_ble_device.setOnItemClickListener((adapterView, view, i, l) -> {
            ProgressDialog progressDialog = new ProgressDialog(this, null);
            progressDialog.show();

            // Tapping a device stops the scan first and sets cancelHandle, so a late
            // onSearchCompleted cannot switch the status to complete while the connect runs.
            searchStatus = 1;
            tv_find_status.setText(App.getStr(R.string.stop_find));
            cancelHandle = true;
            BLE.get().init().cancelDiscovery();

            BluetoothDevice device = deviceAdapter.getAllData().get(i);
            // The blocking connect runs on a new thread, and the result is handled on the main
            // thread, where the views and dialogs are touched.
            Observable.just(device.getAddress()).subscribeOn(Schedulers.newThread())
                    .flatMap(new Func1<String, Observable<Boolean>>() {
                        @Override
                        public Observable<Boolean> call(String s) {
                            return Observable.just(BLE.get().init().connectDeviceByAddr(s, BLE.MY_UUID));
                        }
                    })
                    .unsubscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> {
                        if (s){
                            // Only one printer is kept: all stored records are deleted before the
                            // new one is inserted. A null device name is stored as the unknown
                            // string, and printContent is set to 123, which BLEStatusActivity
                            // reads as both checkboxes ticked.
                            DBManager.get().getDaoSession().getBleInfoDao().deleteAll();
                            DBManager.get().getDaoSession().getBleInfoDao().insertOrReplace(new BleInfo(null,
                                    device.getName() == null ? App.getStr(R.string.unknown):device.getName(),
                                    device.getAddress(),true,"123"));
                            startActivity(BLEStatusActivity.class);
                            close();
                        }else {
                            TipDialog tipDialog = new TipDialog(this, App.getStr(R.string.sorry), App.getStr(R.string.connect_fail), false,null, App.getStr(R.string.i_known));
                            tipDialog.show();
                        }
                        // Dismissed in both branches, after the result has been handled.
                        progressDialog.dismiss();
                    });
        });
        // Scanning starts as soon as the screen is set up, with searchStatus at its initial value
        // of 0.
        searchDevice();

        /**
         * 停止或重新开始搜索
         */
        eventClick(ll_ble).subscribe(aVoid -> {
            // Toggle: while searching (0), a click stops discovery; when stopped (1) or complete
            // (2), it clears the list and searches again.
            if (searchStatus == 0) {
                searchStatus = 1;
                tv_find_status.setText(App.getStr(R.string.stop_find));
                cancelHandle = true;
                BLE.get().init().cancelDiscovery();
            } else if (searchStatus == 1 || searchStatus == 2) {
                searchStatus = 0;
                tv_find_status.setText(App.getStr(R.string.finding));
                cancelHandle = false;
                searchDevice();
            }
        });
    }

    private void searchDevice() {
        // Both lists are cleared so a restarted scan does not show devices from the previous run.
        bluetoothDevices.clear();
        deviceAdapter.clear();
        BLE.get().init().searchDevices(new OnSearchDeviceListener() {
            @Override
            public void onStartDiscovery() {
            }

            @Override
            public void onNewDeviceFound(BluetoothDevice device) {
                if (device != null) {
                    L.d(device.getName() + "");
                    bluetoothDevices.add(device);
                    // The count comes from bluetoothDevices; for example, after three devices are
                    // found, find_all is formatted with 3.
                    tv_find_show.setText(String.format(App.getStr(R.string.find_all), bluetoothDevices.size()));
                    deviceAdapter.add(device);
                }
            }

            @Override
            public void onSearchCompleted(List<BluetoothDevice> bondedList, List<BluetoothDevice> newList) {
                // Skipped after a user stop, so the status keeps the stop text and searchStatus
                // stays at 1.
                if (!cancelHandle) {
                    searchStatus = 2;
                    tv_find_status.setText(App.getStr(R.string.find_complete));
                    tv_find_show.setText(App.getStr(R.string.find_again));
                    BLE.get().init().cancelDiscovery();
                }
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the shared BLE instance when this screen is destroyed.
        BLE.get().init().close();
    }
}
