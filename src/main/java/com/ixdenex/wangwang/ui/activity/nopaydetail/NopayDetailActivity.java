/*
 * Shows one unpaid order: a header, summary amounts with fixed literal text, an item list, and
 * actions to cancel, pay or modify the order. injectDagger gets the presenter, attaches this view
 * and registers with EventBus, and initViewsAndEvents fills the screen and reads the intent
 * extras. Cancelling first asks for credentials. The presenter checks them and calls back
 * authSuccess or authFail, and success opens CancelReasonDialog. cancelOrder receives
 * Event.Cancel_Reason messages while registered, and onDestroy detaches the presenter and
 * unregisters in the reverse of that setup.
 */
package com.ixdenex.wangwang.ui.activity.nopaydetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lkl.cloudpos.aidl.AidlDeviceService;
import com.lkl.cloudpos.aidl.printer.AidlPrinter;
import com.calrovel.widget.FilterEditText;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.adapter.NopayDetailAdapter;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.dialog.CancelReasonDialog;
import com.ixdenex.wangwang.share.Event;
import com.ixdenex.wangwang.ui.activity.formdetail.modifyform.ModifyFormActivity;
import com.ixdenex.wangwang.ui.activity.payway.PayWayActivity;
import com.ixdenex.wangwang.widget.NoScrollListview;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 未结账订单明细
 */
public class NopayDetailActivity extends BaseActivity implements NopayDetailContract.View {
    @BindView(R.id.center_TV)
    TextView centerTV;
    @BindView(R.id.right_IV)
    ImageView rightIV;
    @BindView(R.id.order_tv)
    TextView orderTv;
    @BindView(R.id.person_tv)
    TextView personTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.table_tv)
    TextView tableTv;
    @BindView(R.id.num_tv)
    TextView numTv;
    @BindView(R.id.lv)
    NoScrollListview lv;
    @BindView(R.id.remark_tv)
    TextView remarkTv;
    @BindView(R.id.amount_tv)
    TextView amountTv;
    @BindView(R.id.clear_tv)
    TextView clearTv;
    @BindView(R.id.account_tv)
    TextView accountTv;
    @BindView(R.id.discount_tv)
    TextView discountTv;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @Inject
    NopayDetailPresent present;

    private String fromActivity;//用来区分是哪个界面跳转过来
    /**
     * Read from the "mainStatus" int extra in init; Bundle.getInt gives 0 when that key is absent,
     * and it also stays 0 when the intent has no extras.
     */
    private int mainStatus;

    /**
     * Set in onDeviceConnected; stays null until then, or if the printer lookup throws
     * RemoteException.
     */
    private AidlPrinter printerDev;

    private String orderNo; //来自上个界面的订单号


    /**
     * Starts the screen with no extras, so init's guard skips the reads and orderNo, fromActivity
     * and mainStatus keep null, null and 0.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, NopayDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.nopaydetail_layout;
    }

    /**
     * One handler serves six views and switches on the clicked id. left_IV closes the screen, and
     * cancel_tv opens the credentials dialog. confirm_tv and update_tv start PayWayActivity and
     * ModifyFormActivity with an empty Bundle.
     */
    @OnClick({R.id.left_IV, R.id.right_IV, R.id.cancel_tv, R.id.confirm_tv, R.id.continue_tv, R.id.update_tv})
    public void doClick(View v) {
        switch (v.getId()) {
            default:
                break;
            case R.id.left_IV:
                finish();
                break;
            case R.id.cancel_tv:
                createAuthorityDialog(NopayDetailActivity.this, "权限验证");
                break;
            case R.id.confirm_tv:
                Bundle payMethod = new Bundle();
                startActivity(PayWayActivity.class, payMethod);
                break;
            case R.id.continue_tv:

                break;
            case R.id.update_tv:
                Bundle modify = new Bundle();
                startActivity(ModifyFormActivity.class, modify);
                break;
        }
    }

    /**
     * Turns the printer binder from the device service into an AidlPrinter proxy; a
     * RemoteException is only printed and printerDev keeps its previous value.
     */
    @Override
    public void onDeviceConnected(AidlDeviceService serviceManager) {
        try {
            printerDev = AidlPrinter.Stub.asInterface(serviceManager.getPrinter());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    /**
     * Order matters: inject must run first because present is null until then, and attachView
     * gives the presenter the view its callbacks use. Registering makes cancelOrder receive
     * events, and onDestroy undoes both.
     */
    @Override
    protected void injectDagger() {
        activityComponent().inject(this);
        present.attachView(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViewsAndEvents() {
        init();
        initData();
        initEvent();

    }

    /**
     * Builds five strings "0" through "4" and hands them to NopayDetailAdapter, so the list shows
     * five rows.
     */
    private void initData() {
        List<String> data = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            data.add(i + "");
        }
        NopayDetailAdapter adapter = new NopayDetailAdapter(this, data);
        lv.setAdapter(adapter);
    }

    private void initEvent() {

    }

    /**
     * Shows the right icon with the print image, scrolls the content to y = 20, and sets each
     * summary TextView to fixed text before reading the extras.
     */
    private void init() {
        rightIV.setVisibility(View.VISIBLE);
        rightIV.setImageResource(R.mipmap.print);
        centerTV.setText("未付款订单明细");
        scrollView.smoothScrollTo(0, 20);

        orderTv.setText("订单尾号 : 0008");
        personTv.setText("下单员 : 张三");
        timeTv.setText("下单时间 : 2018-09-12");
        tableTv.setText("桌号 : 3号");
        numTv.setText("人数 : 2人");
        remarkTv.setText(" 订单备注: 无");
        amountTv.setText("金额合计:100");
        clearTv.setText("抹零:10");
        accountTv.setText("实收金额:100");
        discountTv.setText("优惠合计:10");


        // getExtras returns null when the intent carries no extras, as with
        // startActivity(Context), so this guard keeps the fields at their defaults instead of
        // throwing.
        if (getIntent() != null && getIntent().getExtras() != null) {
            orderNo = getIntent().getExtras().getString("orderNo");
            fromActivity = getIntent().getExtras().getString("fromActivity");
            mainStatus = getIntent().getExtras().getInt("mainStatus");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires doClick through NopayDetailActivity_ViewBinding;
        // the fields stay null before this runs.
        ButterKnife.bind(this);
    }

    /*
     *@description 验证权限
     */

    public void createAuthorityDialog(Context context, String title) {
        // Inflated with no parent. Touching outside does not close the dialog, so it closes only
        // from OK with both fields filled, from Cancel, or by other means not set here.
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_shift_validate, null, false);
        AlertDialog dialog = new AlertDialog.Builder(context).setView(view).create();
        dialog.setCanceledOnTouchOutside(false);

        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView rtv_cancel = (TextView) view.findViewById(R.id.rtv_cancel);
        TextView rtv_ok = (TextView) view.findViewById(R.id.rtv_ok);

        FilterEditText et_user = (FilterEditText) view.findViewById(R.id.et_user);
        FilterEditText et_pwd = (FilterEditText) view.findViewById(R.id.et_pwd);
        tv_title.setText(title);

        rtv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both texts must be non-empty. A user "a" with an empty password only shows the
                // toast and the dialog stays open, while a single space counts as filled. On
                // success the dialog closes at once and the result arrives later through
                // authSuccess or authFail.
                if (!et_user.getText().toString().equals("") && !et_pwd.getText().toString().equals("")) {
                    present.authVerify(et_user.getText().toString(), et_pwd.getText().toString());
                    dialog.dismiss();
                } else {
                    Toast.makeText(NopayDetailActivity.this, "账号密码不能空", Toast.LENGTH_SHORT).show();
                }

            }
        });
        rtv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void authSuccess() {
        // Reached from the presenter's onNext once clearMoneyAuth succeeds.
        Log.e("yza", "验证成功");
        CancelReasonDialog cancelReasonDialog = new CancelReasonDialog();
        cancelReasonDialog.setReasonType(1);
        // Opens the reason dialog with reason type 1, tagged with the simple class name
        // "NopayDetailActivity".
        cancelReasonDialog.show(getSupportFragmentManager(), this.getClass().getSimpleName());

    }

    @Override
    public void authFail(String msg) {
        // msg is either the exception message or the server response message passed by the
        // presenter.
        Toast.makeText(NopayDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    //走消息
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void cancelOrder(Event.Cancel_Reason cancelBean) {
        // Delivered on the main thread because of ThreadMode.MainThread, and only between
        // registration in injectDagger and unregistration in onDestroy; reads the reason text the
        // event carries.
        String reason = cancelBean.cancel_Reason;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the presenter's view reference and stops event delivery, which pairs with the
        // setup in injectDagger.
        present.detachView();
        EventBus.getDefault().unregister(this);
    }
}
