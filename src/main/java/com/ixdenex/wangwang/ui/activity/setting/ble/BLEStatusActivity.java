/*
 * Shows and manages the stored Bluetooth printer. It reads the first BleInfo record, shows its
 * name, ticks the two print checkboxes from its printContent and connects to its address.
 * isConnect holds the connection state that the retry row and the test-print button consult:
 * bleConnect sets it to 1 or 2, and a failed test write or a bleDisconnect event from EventBus
 * sets it to 2. Checkbox clicks rewrite printContent and save the record. Disconnect closes the
 * shared socket, deletes all records and leaves the screen together with BLEFindActivity.
 */
package com.ixdenex.wangwang.ui.activity.setting.ble;

import android.bluetooth.BluetoothSocket;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.calrovel.ble.BLE;
import com.calrovel.ble.BleInfo;
import com.calrovel.manager.AppManager;
import com.calrovel.util.App;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.dialog.ProgressDialog;
import com.ixdenex.wangwang.dialog.TipDialog;
import com.ixdenex.wangwang.manage.DBManager;
import com.ixdenex.wangwang.share.Event;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.OutputStream;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class BLEStatusActivity extends BaseActivity {

    @BindView(R.id.left_IV)
    ImageView iv_back;

    @BindView(R.id.center_TV)
    TextView tv_title;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_connect)
    TextView tv_connect;

    @BindView(R.id.ll_ble)
    LinearLayout ll_ble;

    @BindView(R.id.tv_print_test)
    TextView tv_print_test;

    @BindView(R.id.tv_disconnect)
    TextView tv_disconnect;

    @BindView(R.id.cb_xiao_fei)
    CheckBox cb_xiao_fei;

    @BindView(R.id.cb_hou_chu)
    CheckBox cb_hou_chu;

    private int isConnect = 0;         //是否连接（0未尝试连接，1连接，2未连接）
    /**
     * Null when no record is stored; the checkbox and retry handlers then do nothing.
     */
    private BleInfo bleInfo;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_ble_status;
    }

    @Override
    protected void injectDagger() {

    }

    @Override
    protected void initViewsAndEvents() {
        // Registered here and unregistered in onDestroy, so bleDisconnect is only delivered while
        // this screen exists.
        EventBus.getDefault().register(this);
        tv_title.setText(App.getStr(R.string.ble_printer) + App.getStr(R.string.setting));
        eventClick(iv_back).subscribe(o -> {
            // Also finishes BLEFindActivity through AppManager before closing this screen.
            AppManager.get().finishActivity(BLEFindActivity.class);
            close();
        });

        // Only the first record is used; BLEFindActivity deletes all records before inserting, so
        // at most one is expected.
        List<BleInfo> infos = DBManager.get().getDaoSession().getBleInfoDao().queryBuilder().list();
        if (infos != null && infos.size() > 0) {
            bleInfo = infos.get(0);
            tv_name.setText(bleInfo.getName());
            String pc = bleInfo.getPrintContent();
            if (pc != null) {
                // Either 1 or 2 ticks cb_xiao_fei, and 3 ticks cb_hou_chu; for example, 123 ticks
                // both and 3 ticks only cb_hou_chu.
                if (pc.contains("1") || pc.contains("2")) cb_xiao_fei.setChecked(true);
                if (pc.contains("3")) cb_hou_chu.setChecked(true);
            }
            bleConnect(bleInfo);
        }

        eventClick(cb_xiao_fei, 300).subscribe(aVoid -> {
            if (bleInfo == null) return;
            // Clears the DAO session's cached entities before the changed record is saved.
            DBManager.get().getDaoSession().clear();
            boolean ck = cb_xiao_fei.isChecked();
            cb_xiao_fei.setChecked(ck);
            boolean ck1 = cb_hou_chu.isChecked();
            String print = "";
            // Rebuilt from both boxes: xiao_fei adds 12 and hou_chu adds 3, so both ticked gives
            // 123 and neither gives an empty string.
            if (ck) print = print + "12";
            if (ck1) print = print + "3";
            bleInfo.setPrintContent(print);
            DBManager.get().getDaoSession().getBleInfoDao().insertOrReplace(bleInfo);
        });

        eventClick(cb_hou_chu, 300).subscribe(aVoid -> {
            if (bleInfo == null) return;
            DBManager.get().getDaoSession().clear();
            boolean ck = cb_hou_chu.isChecked();
            cb_hou_chu.setChecked(ck);
            boolean ck1 = cb_xiao_fei.isChecked();
            String print = "";
            if (ck) print = print + "3";
            // Same rule with the order reversed, so both ticked here saves 312; the startup reads
            // only test contains, so the order does not matter.
            if (ck1) print = print + "12";
            bleInfo.setPrintContent(print);
            DBManager.get().getDaoSession().getBleInfoDao().insertOrReplace(bleInfo);
        });

        eventClick(tv_disconnect).subscribe(aVoid -> {
            TipDialog tipDialog = new TipDialog(this, App.getStr(R.string.tip), App.getStr(R.string.disconnect_tip), true, App.getStr(R.string.button_cancel), App.getStr(R.string.button_ok));
            tipDialog.setOnConfirmClick(() -> {
                // Closes the socket kept on the shared BLE instance only if it is open; a failure
                // to close is just printed.
                BluetoothSocket btBtSocket = BLE.get().btBtSocket;
                if (btBtSocket != null && btBtSocket.isConnected()) {
                    try {
                        btBtSocket.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // With the record gone, reopening this screen finds nothing to show or connect to.
                DBManager.get().getDaoSession().getBleInfoDao().deleteAll();
                AppManager.get().finishActivity(BLEFindActivity.class);
                close();
            });
            tipDialog.show();
        });

        eventClick(ll_ble).subscribe(aVoid -> {
            // Retries only after a failed connect or a lost link; in states 0 and 1 the click is
            // ignored.
            if (isConnect == 2) {
                if (bleInfo != null) bleConnect(bleInfo);
            }
        });

        eventClick(tv_print_test).subscribe(aVoid -> {
            // 0 means no connect result has arrived yet, so no write is attempted and a message is
            // shown instead.
            if (isConnect == 0) {
                showMessage(App.getStr(R.string.init_try), 3);
            } else if (isConnect == 1) {
                try {
                    // Writes straight to the shared socket from the last connect (PrintUtils only
                    // logs a failed write), so any exception marks the printer as disconnected and
                    // tells the user.
                    OutputStream os = BLE.get().btBtSocket.getOutputStream();
                    // The test text is encoded as GBK before writing, followed by four line feeds.
                    os.write("测试打印成功！\n\n\n\n".getBytes("GBK"));
                    os.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                    tv_connect.setTextColor(getResources().getColor(R.color.F74D47));
                    tv_connect.setText(App.getStr(R.string.disconnect_try));
                    isConnect = 2;
                    showMessage(App.getStr(R.string.disconnect_try), 3);
                }
            } else if (isConnect == 2) {
                showMessage(App.getStr(R.string.disconnect_try), 3);
            }
        });
    }

    /**
     * Shows a progress dialog and connects to the record's address on a new thread. Back on the
     * main thread, it sets isConnect to 1 with the connected text, or to 2 with the retry text and
     * a dialog.
     */
    public void bleConnect(BleInfo bleInfo){
        ProgressDialog progressDialog = new ProgressDialog(this, null);
        progressDialog.show();

        Observable.just(bleInfo.getAddress()).subscribeOn(Schedulers.newThread())
                .flatMap(new Func1<String, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(String s) {
                        return Observable.just(BLE.get().init().connectDeviceByAddr(s, BLE.MY_UUID));
                    }
                })
                .unsubscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    if (s) {
                        tv_connect.setTextColor(getResources().getColor(R.color.F0CB810));
                        tv_connect.setText(App.getStr(R.string.ble_connected));
                        isConnect = 1;
                    } else {
                        tv_connect.setTextColor(getResources().getColor(R.color.F74D47));
                        tv_connect.setText(App.getStr(R.string.disconnect_try));
                        isConnect = 2;
                        TipDialog tipDialog = new TipDialog(this, App.getStr(R.string.sorry), App.getStr(R.string.connect_check), false, null, App.getStr(R.string.i_known));
                        tipDialog.show();
                    }
                    progressDialog.dismiss();
                });


    }

    /**
     * Marks the printer as disconnected on the main thread when a bleDisconnect event is posted;
     * the event's content is not read.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void bleDisconnect(Event.bleDisconnect addr) {
        tv_connect.setTextColor(getResources().getColor(R.color.F74D47));
        tv_connect.setText(App.getStr(R.string.disconnect_try));
        isConnect = 2;
    }

    @Override
    public void onBackPressed() {
        // Back also finishes BLEFindActivity, the same as the header's back arrow.
        super.onBackPressed();
        AppManager.get().finishActivity(BLEFindActivity.class);
        close();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
