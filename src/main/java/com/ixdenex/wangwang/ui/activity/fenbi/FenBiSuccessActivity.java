/*
 * Shows how much of an order has been paid and how much remains, then leaves by one of three
 * routes: a tap on the back icon, a tap on the continue button, or completion of the RxCountDown
 * sequence started with 5. Each route posts Event.RefreshFenBiWay on the default EventBus and then
 * calls AppManager's finishTopToActivity for FenBiPayWayActivity. Both amounts arrive in the
 * launch bundle, and the remaining amount is worked out here.
 */
package com.ixdenex.wangwang.ui.activity.fenbi;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.calrovel.manager.AppManager;
import com.calrovel.util.App;
import com.calrovel.util.RxCountDown;
import com.calrovel.util.StringUtil;
import com.calrovel.widget.RoundTextView;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.share.Event;
import com.ixdenex.wangwang.ui.activity.fenbi.aapayway.FenBiPayWayActivity;

import de.greenrobot.event.EventBus;

import rx.Subscriber;

public class FenBiSuccessActivity extends BaseActivity {

    @BindView(R.id.left_IV)
    ImageView left_IV;
    @BindView(R.id.center_TV)
    TextView center_TV;
    @BindView(R.id.tv_payed_money)
    TextView tv_payed_money;
    @BindView(R.id.tv_unpayed_money)
    TextView tv_unpayed_money;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.tv_go_on)
    RoundTextView tv_go_on;

    private double mainMoney; // 订单总金额
    private double havePaidMoney; //已支付金额

    @Override
    protected int getContentViewId() {
        return R.layout.activity_fen_bi_success;
    }

    @Override
    protected void injectDagger() {
        activityComponent().inject(this);
    }

    @Override
    protected void initViewsAndEvents() {
        center_TV.setText(App.getStr(R.string.confirm_pay_title));
        initData();
        initListener();
        automaticBlack();
    }

    /**
     * A null bundle, or missing keys, leaves both amounts at 0.0. The remainder is computed here
     * rather than passed in: with mainMoney 100 and havePaidMoney 40, the value 60 is handed to
     * StringUtil.getTwoPointDouble.
     */
    private void initData() {
        Bundle bundle = getBundle();
        if (bundle != null) {
            mainMoney = bundle.getDouble("mainMoney");
            havePaidMoney = bundle.getDouble("havePaidMoney");
        }
        // 设置费用
        tv_payed_money.setText(App.getStr(R.string.has_pay) + StringUtil.getTwoPointDouble(havePaidMoney));
        tv_unpayed_money.setText(App.getStr(R.string.remain_to_pay) + StringUtil.getTwoPointDouble(mainMoney - havePaidMoney));
    }

    private void initListener() {
        // The back icon and the continue button run the same exit as the countdown's onCompleted,
        // so a change to one of the three should be made to all of them.
        eventClick(left_IV).subscribe(aVoid -> {
            EventBus.getDefault().post(new Event.RefreshFenBiWay());
            AppManager.get().finishTopToActivity(FenBiPayWayActivity.class);
        });
        eventClick(tv_go_on).subscribe(aVoid -> {
            EventBus.getDefault().post(new Event.RefreshFenBiWay());
            AppManager.get().finishTopToActivity(FenBiPayWayActivity.class);
        });
    }

    private void automaticBlack() {
        // The Subscription is kept in the inherited subscription field, and each emitted integer
        // is written into tv_tip through the confirm_pay_back1 format string.
        subscription = RxCountDown.countdown(5)
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        EventBus.getDefault().post(new Event.RefreshFenBiWay());
                        AppManager.get().finishTopToActivity(FenBiPayWayActivity.class);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        // 页面关闭后视图已解绑
                        if (tv_tip != null) {
                            tv_tip.setText(String.format(App.getStr(R.string.confirm_pay_back1), integer));
                        }
                    }
                });
    }
}
