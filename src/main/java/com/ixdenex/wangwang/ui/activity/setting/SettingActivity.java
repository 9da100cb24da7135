/*
 * Runs the settings screen: it shows twelve entries in a three-column grid, opens a screen or a
 * dialog for each one, and handles logout. The shift handover and summary entries only open a
 * credential dialog through SettingPresent. The handlers for Event.Shift_Validate and
 * Event.Gather_Validate then send the name and password to the presenter, which validates them and
 * calls toHandoverActivity or toGatherActivity. For logout, the exit button shows a dialog, an
 * Event.exitApp event starts either loginOut or unbindPos, and the presenter then calls
 * toLoginActivity. The presenter attachment and EventBus registration made in injectDagger are
 * undone in onDestroy.
 */
package com.ixdenex.wangwang.ui.activity.setting;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrovel.share.Share;
import com.calrovel.superAdapter.recycler.SuperAdapter;
import com.calrovel.util.App;
import com.calrovel.widget.DividerGridItemDecoration;
import com.calrovel.widget.RoundTextView;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.adapter.SettingAdapter;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.bean.SettingBean;
import com.ixdenex.wangwang.dialog.AddDialog;
import com.ixdenex.wangwang.response.data.ShiftData;
import com.ixdenex.wangwang.share.Event;
import com.ixdenex.wangwang.ui.activity.setting.about.AboutQiYuActivity;
import com.ixdenex.wangwang.ui.activity.setting.collect.CollectActivity;
import com.ixdenex.wangwang.ui.activity.setting.equipment.EquipmentListActivity;
import com.ixdenex.wangwang.ui.activity.setting.handover.HandoverActivity;
import com.ixdenex.wangwang.ui.activity.setting.helpcenter.HelpCenterActivity;
import com.ixdenex.wangwang.ui.activity.setting.invoice.InvoiceActivity;
import com.ixdenex.wangwang.ui.activity.setting.platformlist.PlatformListActivity;
import com.ixdenex.wangwang.ui.activity.setting.printset.PrintSetActivity;
import com.ixdenex.wangwang.ui.activity.setting.qrcode.QRcodeActivity;
import com.ixdenex.wangwang.ui.activity.setting.recharge.RechargeActivity;
import com.ixdenex.wangwang.ui.activity.setting.resetpassword.ResetPasswordActivity;
import com.ixdenex.wangwang.ui.activity.setting.updatehistory.UpdateActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SettingActivity extends BaseActivity implements SettingContract.View, SuperAdapter.OnItemClickListener {

    @BindView(R.id.left_IV)
    ImageView left_IV;
    @BindView(R.id.center_TV)
    TextView center_TV;
    @BindView(R.id.rv_setting)
    RecyclerView rv_setting;
    @BindView(R.id.rtv_exit)
    RoundTextView rtv_exit;
    @BindView(R.id.layout)
    RelativeLayout layout;

    @Inject
    SettingPresent present;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void injectDagger() {
        activityComponent().inject(this);
        // Attaches the view right after injection so that presenter callbacks have a view to call.
        // This EventBus registration is matched by the unregister in onDestroy.
        present.attachView(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViewsAndEvents() {
        center_TV.setText(R.string.setting);
        eventClick(left_IV)
                .subscribe(aVoid -> close());
        // The exit button only opens a dialog; the logout itself runs in exitApp when an
        // Event.exitApp arrives.
        eventClick(rtv_exit)
                .subscribe(aVoid -> {
                    AddDialog dialog = new AddDialog();
                    dialog.setDialog(5);
                    dialog.show(getSupportFragmentManager(), getClass().getSimpleName());
                });


        SettingAdapter settingAdapter = new SettingAdapter(this, getSettingData(), R.layout.item_setting);
        // Three columns, so the twelve entries fill four rows.
        rv_setting.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        rv_setting.addItemDecoration(new DividerGridItemDecoration(this));
        rv_setting.setAdapter(settingAdapter);
        settingAdapter.setOnItemClickListener(this);
    }

    /**
     * The order of this list must match the case numbers in onItemClick, which chooses by position
     * alone, so inserting an entry shifts every later case. For example, position 1 is the shift
     * entry and opens the shift dialog.
     */
    private List<SettingBean> getSettingData() {
        List<SettingBean> datas = new ArrayList<>();
        datas.add(new SettingBean(R.drawable.einvoice, App.getStr(R.string.einvoice)));
        datas.add(new SettingBean(R.drawable.setting_shift_icon, App.getStr(R.string.change_work)));
        datas.add(new SettingBean(R.drawable.huizongdayin, App.getStr(R.string.collect_print)));
        datas.add(new SettingBean(R.drawable.setting_equipment_icon, App.getStr(R.string.equipment_info)));
        datas.add(new SettingBean(R.drawable.dayin, App.getStr(R.string.print_setting)));
        datas.add(new SettingBean(R.drawable.reset_psd, App.getStr(R.string.updata_pwd)));
        datas.add(new SettingBean(R.drawable.chongzhi, App.getStr(R.string.fast_recharge)));
        datas.add(new SettingBean(R.drawable.setting_qrcode_icon, App.getStr(R.string.qr_code)));
        datas.add(new SettingBean(R.drawable.yijian, App.getStr(R.string.help_center)));
        datas.add(new SettingBean(R.drawable.bind_account_100x100, App.getStr(R.string.account_bind)));
        datas.add(new SettingBean(R.drawable.about_us, App.getStr(R.string.about_qiyu)));
        datas.add(new SettingBean(R.drawable.update, App.getStr(R.string.version_updata)));
        return datas;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onItemClick(View itemView, int viewType, int position) {
        // Positions 1 and 2 open credential dialogs through the presenter instead of starting an
        // activity; a position outside 0 to 11 does nothing.
        switch (position) {
            case 0:
                startActivity(InvoiceActivity.class);
                break;
            case 1:
                present.getShift(this);
                break;
            case 2:
                present.getGather(this);
                break;
            case 3:
                startActivity(EquipmentListActivity.class);
                break;
            case 4:
                startActivity(PrintSetActivity.class);
                break;
            case 5:
                startActivity(ResetPasswordActivity.class);
                break;
            case 6:
                startActivity(RechargeActivity.class);
                break;
            case 7:
                startActivity(QRcodeActivity.class);
                break;
            case 8:
                startActivity(HelpCenterActivity.class);
                break;
            case 9:
                startActivity(PlatformListActivity.class);
                break;
            case 10:
                startActivity(AboutQiYuActivity.class);
                break;
            case 11:
                startActivity(UpdateActivity.class);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the presenter's reference to this activity, to match the attachView call in
        // injectDagger.
        present.detachView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void exitApp(Event.exitApp exit) {
        if (Share.get().getIsOfficialLogin()) {
            subscription = present.loginOut();
        } else {
            subscription = present.unbindPos(Share.get().getDeviceId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getGather(Event.Gather_Validate shifBean) {
        String username = shifBean.shift_name;
        String password = shifBean.shift_psd;
        subscription = present.shiftGather(username, password);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getShift(Event.Shift_Validate shifBean) {
        String username = shifBean.shift_name;
        String password = shifBean.shift_psd;
        subscription = present.shiftValidate(username, password);
    }

    @Override
    public void toLoginActivity() {
        Share.get().savePrintInscribed("");// 退出登录的同时清除小票小字
        closeToLoginActivity(this);
    }

    @Override
    public void toHandoverActivity(ShiftData shiftData) {
        Bundle bundle = new Bundle();
        // Passes the validated shift result to HandoverActivity under the key "shiftData".
        bundle.putSerializable("shiftData", shiftData);
        startActivity(HandoverActivity.class, bundle);
    }

    @Override
    public void toGatherActivity(ShiftData shiftData) {
        startActivity(CollectActivity.class);
    }


    @Subscribe
    public void setLaguage(Event.LanguageEvent laguage) {
        reload();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


}
