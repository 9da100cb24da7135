/*
 * Lets the user enter a head count, shows the order total divided evenly among that many people,
 * and submits the choice through AaPayPresent. Confirm sends fenBiType 2 and back sends fenBiType
 * 0. On success the presenter hands the same type back to setFenBiPayResponse, which opens
 * FenBiPayWayActivity for 2 and calls closeWithInputMethod for 0. Order data arrives in the launch
 * bundle, and orderSource is 1 only when fromActivity equals "ChargeFreeFragment".
 */
package com.ixdenex.wangwang.ui.activity.fenbi.aapay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.calrovel.util.L;
import com.calrovel.widget.RoundTextView;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.ui.activity.fenbi.aapayway.FenBiPayWayActivity;

import java.math.BigDecimal;

import javax.inject.Inject;

public class AaPayActivity extends BaseActivity implements AaPayContract.View {

    @Inject
    AaPayPresent present;
    @BindView(R.id.left_IV)
    ImageView left_IV;
    @BindView(R.id.center_TV)
    TextView center_TV;
    @BindView(R.id.et_person_number)
    EditText et_person_number;
    @BindView(R.id.tv_total_money)
    TextView tv_total_money;
    @BindView(R.id.tv_average_money)
    TextView tv_average_money;
    @BindView(R.id.tv_confirm)
    RoundTextView tv_confirm;

    private long orderId;
    private String outTradeNo;
    private Double payMoney; //支付金额
    private int mainGuests;
    private Double averageMoney; //平均金额
    private String orderNo;
    private String fromActivity;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_aa_pay;
    }

    @Override
    protected void injectDagger() {
        // The present field is null until inject runs, so attachView has to come after it.
        activityComponent().inject(this);
        present.attachView(this);
    }

    @Override
    protected void initViewsAndEvents() {
        center_TV.setText(getString(R.string.aa_fenbi_pay));
        initData();
        initView();
        initListener();
    }

    private void initData() {
        Bundle bundle = getBundle();
        // With no bundle, payMoney stays null and mainGuests stays 0. With a bundle, a missing key
        // gives 0 or 0.0 for the numeric fields and null for the strings.
        if (bundle != null) {
            orderId = bundle.getLong("orderId");
            outTradeNo = bundle.getString("outTradeNo");
            payMoney = bundle.getDouble("payMoney");

            orderNo = bundle.getString("orderNo");
            mainGuests = bundle.getInt("mainGuests");
            fromActivity = bundle.getString("fromActivity");
        }
    }

    /**
     * payMoney is a Double, so the total prints with Java's default formatting, for example 100.0
     * as ¥100.0. A preset head count fills the field and puts the cursor at its end. A zero count
     * keeps confirm disabled and grey until the user types a number.
     */
    private void initView() {
        //设置总金额
        tv_total_money.setText("¥" + payMoney);
        // 没有就餐人数时禁止确认
        if (mainGuests != 0) {
            String mMainGuests = String.valueOf(mainGuests);
            et_person_number.setText(mMainGuests);
            et_person_number.setSelection(mMainGuests.length());
            averageMoney = getAverage(mainGuests);
            tv_average_money.setText("¥" + averageMoney);
        } else {
            tv_average_money.setVisibility(View.GONE);
            tv_confirm.getDelegate().setBackgroundColor(getResources().getColor(R.color.gray));
            tv_confirm.setEnabled(false);
            et_person_number.requestFocus();
        }
    }

    private void initListener() {
        eventClick(left_IV).subscribe(aVoid -> onBackPressed());
        RxTextView.afterTextChangeEvents(et_person_number)
                .subscribe(event -> {
                    String num = et_person_number.getText().toString().trim();
                    // Empty text or a parsed 0 disables confirm, which keeps getAverage from
                    // dividing by zero. For any other number, for example 4 with payMoney 100, the
                    // average becomes 25.0 and shows as ¥25.0.
                    if (!TextUtils.isEmpty(num) && Integer.parseInt(num) != 0) {
                        mainGuests = Integer.parseInt(num);
                        averageMoney = getAverage(mainGuests);
                        tv_average_money.setText("¥" + averageMoney);
                        tv_average_money.setVisibility(View.VISIBLE);
                        tv_confirm.setEnabled(true);
                        tv_confirm.getDelegate().setBackgroundColor(getResources().getColor(R.color.F74D47));
                    } else {
                        tv_average_money.setVisibility(View.GONE);
                        tv_confirm.getDelegate().setBackgroundColor(getResources().getColor(R.color.gray));
                        tv_confirm.setEnabled(false);
                    }
                });
        eventClick(tv_confirm).subscribe(aVoid -> {
            L.e(">>>>>>>>>>>>>>>>>>>>>>>>>>>就餐人数：>>>>>：" + mainGuests);
            // Requests from ChargeFreeFragment go out with orderSource 1 and are not checked
            // against the 30-person cap. All others use orderSource 0 and are sent only when
            // mainGuests is at most 30; otherwise a message is shown and nothing is sent.
            if (TextUtils.equals(fromActivity, "ChargeFreeFragment")) {
                subscription = present.setFenBiPay(orderId, 2, 1, mainGuests, outTradeNo);
            } else {
                if (mainGuests <= 30) {
                    subscription = present.setFenBiPay(orderId, 2, 0, mainGuests, outTradeNo);
                } else {
                    showMessage("AA分笔最多支持30人分笔", 2.0);
                }
            }
        });
    }

    /**
     * 根据人数来算出人均价格
     */
    private double getAverage(int num) {
        // num must be non-zero, which both callers ensure, because BigDecimal.divide throws
        // ArithmeticException on zero. The rounded result is turned back into a double, so 1 / 2
        // becomes 0.5 rather than 0.50.
        double mAverage;
        // Rounded half up to two places. For example, 100 / 3 gives 33.33, and 1 / 8 = 0.125 gives
        // 0.13.
        //保留两位小数点
        mAverage = BigDecimal.valueOf(payMoney)
                .divide(BigDecimal.valueOf(num), 2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return mAverage;
    }

    @Override
    public void setFenBiPayResponse(int fenBiType) {
        // The presenter passes back the fenBiType it was called with, and any value other than 0
        // or 2 does nothing.
        switch (fenBiType) {
            case 0:
                normalPay();
                break;

            case 2:
                aaPay();
                break;
        }
    }

    private void normalPay() {
        closeWithInputMethod();
    }

    private void aaPay() {
        Bundle bundle = new Bundle();
        bundle.putLong("orderId", orderId);
        bundle.putString("outTradeNo", outTradeNo);

        bundle.putString("orderNo", orderNo);
        bundle.putString("fromActivity", fromActivity);
        bundle.putString("tag", "AaTag");

        startActivity(FenBiPayWayActivity.class, bundle);
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly. It sends fenBiType 0, and normalPay handles it
        // only once that request succeeds.
        if (TextUtils.equals(fromActivity, "ChargeFreeFragment")) {
            subscription = present.setFenBiPay(orderId, 0, 1, mainGuests, outTradeNo);
        } else {
            subscription = present.setFenBiPay(orderId, 0, 0, mainGuests, outTradeNo);
        }
    }

    @Override
    protected void onDestroy() {
        present.detachView();
        super.onDestroy();
    }
}
