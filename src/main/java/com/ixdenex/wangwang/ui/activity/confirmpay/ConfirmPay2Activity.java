/*
 * Shows a payment confirmation screen with the paid amount and, when a card payment result is
 * passed in, its membership discount and final amount. After reading the launch bundle, it fetches
 * either the charge-free order summary or the full order by its number. It prints that receipt
 * when statement printing is enabled and then starts a five-second countdown. When the countdown
 * ends, or on the confirm button, back key or a result with request code 101, doClickBlack()
 * returns to the screen named by the fromActivity string.
 */
package com.ixdenex.wangwang.ui.activity.confirmpay;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lkl.cloudpos.aidl.AidlDeviceService;
import com.lkl.cloudpos.aidl.printer.AidlPrinter;
import com.calrovel.manager.AppManager;
import com.calrovel.net.Api;
import com.calrovel.net.HttpOnNextListener2;
import com.calrovel.share.Share;
import com.calrovel.util.App;
import com.calrovel.util.NumberFormat;
import com.calrovel.util.RxCountDown;
import com.calrovel.widget.RoundTextView;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.manage.MscManager;
import com.ixdenex.wangwang.match.IPrintManager;
import com.ixdenex.wangwang.match.PosType;
import com.ixdenex.wangwang.match.PrintManagerImpl;
import com.ixdenex.wangwang.response.bean.OrderMain;
import com.ixdenex.wangwang.response.data.CardPayData;
import com.ixdenex.wangwang.response.data.FindOrderByNoData;
import com.ixdenex.wangwang.response.data.OrderCollectData;
import com.ixdenex.wangwang.share.Event;
import com.ixdenex.wangwang.ui.activity.cashier.CashierActivity;
import com.ixdenex.wangwang.ui.activity.formlist.FormActivity;
import com.ixdenex.wangwang.ui.activity.main.MainActivity;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import rx.Subscriber;

public class ConfirmPay2Activity extends BaseActivity {
    /**
     * Injected by injectDagger(); used only for the two order lookups in initViewsAndEvents().
     */
    @Inject
    Api api;

    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.rl_detail)
    RelativeLayout rl_detail;
    @BindView(R.id.tv_discount_name)
    TextView tv_discount_name;
    @BindView(R.id.tv_discount_money)
    TextView tv_discount_money;
    @BindView(R.id.tv_money_pay)
    TextView tv_money_pay;
    @BindView(R.id.rtv_confirm)
    RoundTextView rtv_confirm;


    /**
     * Filled from the launch bundle in getData(); money is put into the HTML title text exactly as
     * passed, with no formatting.
     */
    private String money;
    private double pay_true;
    private long orderId;
    private String orderNo;
    private String outTradeNo;
    private CardPayData payData;
    /**
     * Decides both which lookup runs and where doClickBlack() navigates; a bundle without this key
     * gives "" rather than null.
     */
    private String fromActivity;
    private OrderCollectData.OrderCollectBean orderCollectBean;
    /**
     * Stays null until onDeviceConnected() runs; each PrintManagerImpl created here receives
     * whatever value it holds at that moment.
     */
    private AidlPrinter printerDev;
    private IPrintManager mPrintManager;
    private boolean isPrintOrder = true;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_confirm_pay2;
    }

    @Override
    protected void injectDagger() {
        activityComponent().inject(this);
    }

    @Override
    protected void initViewsAndEvents() {
        MscManager.getInstance().speech(App.getStr(R.string.confirm_pay_title));
        // getData() must run first, because the branch below reads fromActivity and orderNo, which
        // getData() sets.
        getData();
        if (fromActivity.equals("ChargeFreeFragment")) {
            rl_detail.setVisibility(View.VISIBLE);
            // Charge-free path: keeps the summary bean so onActivityResult() can reprint it for
            // request code 100.
            subscription = api.findOrderCollect(orderNo, response -> {
                orderCollectBean = response.getOrderCollectMoneyModel();
                if (Share.get().getStatementPrint()) {
                    mPrintManager = new PrintManagerImpl(this, printerDev);
                    mPrintManager.printChargeFreeOrder(this, orderCollectBean, true);
                }
                isPrintOrder = false;
                // The countdown starts only inside the response callback, so a failed lookup
                // leaves the screen without any timer.
                automaticBlack();
            });
        } else {
            rl_detail.setVisibility(View.VISIBLE);
            subscription = api.findOrderByNo1(orderNo, new HttpOnNextListener2<FindOrderByNoData>() {
                @Override
                public void onNext(FindOrderByNoData response) {
                    OrderMain orderMain = response.getOrderMainGiftReturnModel();
                    // Forces the fetched order's main status to 2 before it is printed, so the
                    // receipt uses that status rather than the one the server returned.
                    orderMain.setMainStatus(2);
                    if (Share.get().getStatementPrint()) {
                        mPrintManager = new PrintManagerImpl(ConfirmPay2Activity.this, printerDev);
                        mPrintManager.printOrder(ConfirmPay2Activity.this, true, orderMain, 1);
                    }
                    isPrintOrder = true;
                    automaticBlack();
                }
            });
        }
    }

    private void automaticBlack() {
        // This assignment replaces the shared subscription reference, which until now held the
        // completed lookup, with the countdown. Each emitted value updates the tip text, and
        // completion triggers the same return as the confirm button.
        subscription = RxCountDown.countdown(5).subscribe(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {
                doClickBlack();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Integer integer) {
                // ButterKnife's unbind() sets the bound views to null, so a tick that arrives
                // after unbinding is skipped instead of throwing.
                if (tv_tip != null) {
                    tv_tip.setText(String.format(App.getStr(R.string.confirm_pay_back1), integer));
                }
            }
        });
    }

    public void getData() {
        // Lets the user leave before the countdown finishes; both paths go through the same
        // navigation switch.
        eventClick(rtv_confirm).subscribe(aVoid -> {
            doClickBlack();
        });
        Bundle bundle = getBundle();
        if (null != bundle) {
            money = bundle.getString("money");
            pay_true = bundle.getDouble("pay_true");
            orderId = bundle.getLong("orderId");
            orderNo = bundle.getString("orderNo");
            outTradeNo = bundle.getString("outTradeNo");
            // 判断从哪里跳过来
            fromActivity = bundle.getString("fromActivity", "");
            payData = (CardPayData) bundle.getSerializable("payData");
        }
        // payData is only present for card payments; without it the discount and pay-amount labels
        // keep their layout defaults.
        if (payData != null) {
            tv_discount_name.setText(App.getStr(R.string.rights_and_interests));
            tv_discount_money.setText(NumberFormat.dTs(Double.valueOf(payData.getMembershipDiscount())) + App.getStr(R.string.unit_yuan));
            tv_money_pay.setText(NumberFormat.dTs(Double.valueOf(payData.getMembershipPayMoney())) + App.getStr(R.string.unit_yuan));
        }
        // Html.fromHtml is used so that markup in the string resources around the amount is
        // rendered, not shown as text.
        tv_money.setText(Html.fromHtml(App.getStr(R.string.confirm_pay_title) + money + App.getStr(R.string.confirm_pay_tip2)));
    }

    @Override
    public void onDeviceConnected(AidlDeviceService serviceManager) {
        try {
            printerDev = AidlPrinter.Stub.asInterface(serviceManager.getPrinter());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private void doClickBlack() {
        // Picks the return target from the caller's name. For example, "FormActivity" unwinds to
        // FormActivity and posts RefreshFormList so the order list reloads. Any unlisted value,
        // including "", does nothing.
        switch (fromActivity) {
            case "ConfirmOrderActivity":
                AppManager.get().finishAllToActivity(this, MainActivity.class);
                break;
            case "FormActivity":
                AppManager.get().finishTopToActivity(FormActivity.class);
                EventBus.getDefault().post(new Event.RefreshFormList());
                break;
            case "CashierActivity":
                AppManager.get().finishTopToActivity(CashierActivity.class);
                EventBus.getDefault().post(new Event.RefreshFormList());
                break;
            case "ChargeFreeFragment":
                AppManager.get().finishTopToActivity(CashierActivity.class);
                break;
            case "MergeFormDetailActivity":
                AppManager.get().finishTopToActivity(FormActivity.class);
                EventBus.getDefault().post(new Event.RefreshFormList());
                break;
            case "ModifyFormActivity":
                AppManager.get().finishTopToActivity(FormActivity.class);
                EventBus.getDefault().post(new Event.RefreshFormList());
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key never just closes this screen; it follows
        // doClickBlack(), and does nothing for an unlisted fromActivity.
        doClickBlack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only on the manufacturer that matches LA_KA_LA_MT. Request 101 returns to the
        // caller; request 100 reprints the charge-free summary when statement printing is on. The
        // two checks are independent.
        if (Share.get().getManufacturer().equals(PosType.LA_KA_LA_MT.getPosType())) {
            if (requestCode == 101) {
                doClickBlack();
            }
            if (requestCode == 100 && Share.get().getStatementPrint()) {
                mPrintManager = new PrintManagerImpl(this, printerDev);
                mPrintManager.printChargeFreeOrder(this, orderCollectBean, true);
            }
        }
    }
}
