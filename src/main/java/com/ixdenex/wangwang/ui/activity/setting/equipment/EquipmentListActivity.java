/*
 * Shows the device-settings menu: entries that open the POS, Bluetooth, network-printer and
 * language screens, and a radio pair that chooses normal or large text size. initViewsAndEvents
 * sets the labels, starts the BLE helper, wires every click through eventClick subscriptions and
 * checks the radio that matches the saved size. Each radio click writes the new size and the
 * opposite size as the last one to Share.
 */
package com.ixdenex.wangwang.ui.activity.setting.equipment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrovel.ble.BLE;
import com.calrovel.ble.BleInfo;
import com.calrovel.share.Share;
import com.calrovel.util.App;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.manage.DBManager;
import com.ixdenex.wangwang.ui.activity.setting.ble.BLEFindActivity;
import com.ixdenex.wangwang.ui.activity.setting.ble.BLEStatusActivity;
import com.ixdenex.wangwang.ui.activity.setting.textsizesetting.TextSizeSettingActivity;

import java.util.List;

/**
 * 设备信息列表
 */
public class EquipmentListActivity extends BaseActivity {

    @BindView(R.id.left_IV)
    ImageView iv_back;
    @BindView(R.id.center_TV)
    TextView tv_title;
    @BindView(R.id.tv_pos)
    TextView tv_pos;
    @BindView(R.id.tv_ble)
    TextView tv_ble;
    @BindView(R.id.tv_net_printer)
    TextView tv_net_printer;

    @BindView(R.id.cb_middle)
    RadioButton cb_middle;

    @BindView(R.id.cb_large)
    RadioButton cb_large;

    @BindView(R.id.language_tv)
    TextView languageTv;

    @BindView(R.id.msg_tv)
    TextView msgTv;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_equipment_list;
    }

    @Override
    protected void injectDagger() {

    }

    @Override
    protected void initViewsAndEvents() {
        tv_title.setText(App.getStr(R.string.equipment_info));
        languageTv.setText(App.getStr(R.string.language_text_setting));
        msgTv.setText(App.getStr(R.string.equipment));
        // Initialises the shared BLE helper each time this screen sets up its views.
        BLE.get().init();

        // Read only once, so the radio state set below reflects this value and not later writes
        // made by the click handlers.
        String textSize = Share.get().getTextSize();

        eventClick(iv_back).subscribe(o -> close());

        //POS设备
        eventClick(tv_pos).subscribe(o -> {
            Bundle bundle = new Bundle();
            // The "show" extra tells EquipmentInfoActivity which device to present: 1 here for
            // POS, 2 for the network printer.
            bundle.putInt("show", 1);
            startActivity(EquipmentInfoActivity.class, bundle);
        });

        //语言选择
        eventClick(languageTv).subscribe(o -> {
            startActivity(TextSizeSettingActivity.class);
            // Closing this screen after opening the language screen keeps it off the back stack
            // beneath it.
            close();
        });

        //蓝牙设备
        eventClick(tv_ble).subscribe(o -> {
            // Any stored BleInfo row opens the status screen; a null or empty result opens the
            // search screen instead.
            List<BleInfo> list = DBManager.get().getDaoSession().getBleInfoDao().queryBuilder().list();
            if (list != null && list.size() > 0)
                startActivity(BLEStatusActivity.class);
            else
                startActivity(BLEFindActivity.class);
        });

        //网络打印机
        eventClick(tv_net_printer).subscribe(o -> {
            Bundle bundle = new Bundle();
            bundle.putInt("show", 2);
            startActivity(EquipmentInfoActivity.class, bundle);
        });

        //字体大小选择
        setBounds1(cb_middle);
        setBounds1(cb_large);

        // Only the exact string "normal" checks the middle button; any other stored value, such as
        // "large", checks the large one.
        if (textSize.equals("normal")) {
            cb_middle.setChecked(true);
        } else {
            cb_large.setChecked(true);
        }


        eventClick(cb_middle).subscribe(aVoid -> {
            // The last size is always the opposite option, even when normal was already chosen:
            // tapping middle twice still leaves last = large and current = normal.
            Share.get().saveLastTextSize("large");
            Share.get().saveTextSize("normal");
            showMessage(App.getStr(R.string.setting_success), 3.0);
        });


        eventClick(cb_large).subscribe(aVoid -> {
            Share.get().saveLastTextSize("normal");
            Share.get().saveTextSize("large");
            showMessage(App.getStr(R.string.setting_success), 3.0);
        });
    }

    private void setBounds1(RadioButton view) {
        // setCompoundDrawables draws at the drawable's own bounds, so they are set first to an x30
        // by x30 square placed on the left.
        Drawable d = getResources().getDrawable(R.drawable.radio_button_selected_6);
        d.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.x30), getResources().getDimensionPixelSize(R.dimen.x30));
        view.setCompoundDrawables(d, null, null, null);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields after the superclass has created the activity.
        ButterKnife.bind(this);

    }
}
