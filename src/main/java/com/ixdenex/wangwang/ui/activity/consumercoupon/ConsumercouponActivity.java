/*
 * Screen for deducting a payment by member code or by voucher. A keypad builds an amount in
 * tvMoney, prefixed with a currency sign, and two tabs choose the mode and open the scanning
 * screen. A scanned code comes back as an OffCodeEvent, and the event handler turns the amount and
 * code into a request map for the presenter. The presenter's success or failure callbacks open
 * CheckResultActivity with a bundle saying which mode ran. memberOff is the state shared between
 * the tab clicks and the event handler.
 */
package com.ixdenex.wangwang.ui.activity.consumercoupon;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrovel.share.Share;
import com.calrovel.util.App;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.response.data.VoucherDeductData;
import com.ixdenex.wangwang.ui.activity.chekvoucher.CheckResultActivity;
import com.ixdenex.wangwang.ui.activity.chekvoucher.CheckVouchersActivity;
import com.ixdenex.wangwang.ui.activity.consumercoupon.record.RecordActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class ConsumercouponActivity extends BaseActivity implements ConsumercouponContract.View {

    @Inject
    ConsumercouponPresent mPresent;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_consumercoupon;
    }

    @Override
    protected void injectDagger() {
        // The presenter exists only after inject, so attachView has to follow it.
        activityComponent().inject(this);
        mPresent.attachView(this);
    }

    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tbOff)
    CheckBox tbOff;
    @BindView(R.id.tvTicket)
    TextView tvTicket;
    @BindView(R.id.tvMember)
    TextView tvMember;
    @BindView(R.id.center_TV)
    TextView centerTV;
    @BindView(R.id.tv_right)
    TextView tvRight;
    //true表示会员 false表示代金券
    private boolean memberOff = true;

    @Override
    protected void initViewsAndEvents() {
        // Paired with unregister in onDestroy. Without this registration the scanned-code event
        // never reaches onCodeBack.
        EventBus.getDefault().register(this);
        centerTV.setText(App.getStr(R.string.cost_off));
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(App.getStr(R.string.expenses_record));
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCodeBack(OffCodeEvent event) {
        // substring(1) drops the leading currency sign that the keypad keeps in front, so "￥12.5"
        // gives "12.5".
        String money = tvMoney.getText().toString().substring(1);
        // An amount of "￥0" or "￥0." is sent as an empty string rather than as a zero.
        if (money.equals("0") || money.equals("0.")) {
            money = "";
        }
        Map<String, String> map = new HashMap<>();
        map.put("restaurantId", String.valueOf(Share.get().getRestaurantId()));
        // Member mode sends the amount, the code and the tbOff state as "true" or "false". Voucher
        // mode sends only the code, so the typed amount is not used there.
        if (memberOff) {
            map.put("amount", money);
            map.put("key1", event.getCode());
            map.put("payDiscount", tbOff.isChecked() + "");
            // The returned subscription is kept in the field inherited from the base activity.
            subscription = mPresent.posDeduct(map);
        } else {
            map.put("voucherKey", event.getCode());
            subscription = mPresent.voucherDeduct(map);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void posDeductSuccess(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("posCode", code);
        bundle.putBoolean("member", true);
        startActivity(CheckResultActivity.class, bundle);
    }

    @Override
    public void voucherDeductSuccess(VoucherDeductData data) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("member", false);
        bundle.putString("name", data.name);
        startActivity(CheckResultActivity.class, bundle);
    }

    @Override
    public void voucherFail() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("member", false);
        startActivity(CheckResultActivity.class, bundle);
    }

    @OnClick({R.id.tvKey1, R.id.tvKey2, R.id.tvKey3, R.id.tvKey4, R.id.tvKey5, R.id.tvKey6, R.id.tvKey7, R.id.tvKey8, R.id.tvKey9, R.id.tvKey0, R.id.tvKeyP, R.id.tvKeyDelete, R.id.tvTicket, R.id.tvMember, R.id.left_IV, R.id.tv_right})
    public void onViewClicked(View view) {
        // The display always starts with one currency character, so substring(1) is the typed
        // amount.
        String money = tvMoney.getText().toString();
        switch (view.getId()) {
            case R.id.tvKey1:
            case R.id.tvKey2:
            case R.id.tvKey3:
            case R.id.tvKey4:
            case R.id.tvKey5:
            case R.id.tvKey6:
            case R.id.tvKey7:
            case R.id.tvKey8:
            case R.id.tvKey9:
                String key = ((TextView) view).getText().toString();
                // A lone zero is replaced: "￥0" plus 5 gives "￥5", while "￥5" plus 3 gives "￥53".
                // After "￥0." the digit is appended, giving "￥0.5".
                if (money.substring(1).equals("0")) {
                    money = "￥" + key;
                } else {
                    money = money + key;
                }
                tvMoney.setText(money);
                break;
            case R.id.tvKeyP:
                // Only one decimal point is allowed: "￥5" becomes "￥5.", and a second press does
                // nothing. No limit is placed on the number of digits after the point.
                if (!money.contains(".")) {
                    money = money + ".";
                    tvMoney.setText(money);
                }
                break;
            case R.id.tvKey0:
                // Leading zeros are refused: "￥0" stays as it is, "￥5" becomes "￥50", and "￥0."
                // becomes "￥0.0".
                if (!money.substring(1).equals("0")) {
                    money = money + "0";
                    tvMoney.setText(money);
                }
                break;
            case R.id.tvKeyDelete:
                // Longer strings lose their last character, so "￥53" becomes "￥5". A single
                // non-zero digit falls back to "￥0", and "￥0" stays, so the currency sign is never
                // removed.
                if (money.length() > 2) {
                    money = money.substring(0, money.length() - 1);
                } else if (!money.substring(1).equals("0")) {
                    money = "￥0";
                }
                tvMoney.setText(money);
                break;
            case R.id.tvTicket:
                // Switching tabs sets the mode that onCodeBack reads later, swaps the two tab
                // colors, and opens the scanner with a title and a prompt.
                memberOff = false;
                tvTicket.setTextColor(getResources().getColor(R.color.white));
                tvTicket.setBackgroundColor(getResources().getColor(R.color.F74D47));
                tvMember.setTextColor(getResources().getColor(R.color.F74D47));
                tvMember.setBackgroundColor(getResources().getColor(R.color.white));

                //去检测代金券
                Bundle bundle1 = new Bundle();
                bundle1.putString("title", App.getStr(R.string.voucher_code));
                bundle1.putString("tip", "请扫一扫吃耶的代金券");
                startActivity(CheckVouchersActivity.class, bundle1);
                break;
            case R.id.tvMember:
                // The mirror of the voucher tab: member mode is set back on before the scanner
                // opens.
                memberOff = true;
                tvMember.setTextColor(getResources().getColor(R.color.white));
                tvMember.setBackgroundColor(getResources().getColor(R.color.F74D47));
                tvTicket.setTextColor(getResources().getColor(R.color.F74D47));
                tvTicket.setBackgroundColor(getResources().getColor(R.color.white));

                //去检测会员
                Bundle bundle = new Bundle();
                bundle.putString("title", App.getStr(R.string.member_code));
                bundle.putString("tip", "请扫一扫吃耶的会员付款码");
                startActivity(CheckVouchersActivity.class, bundle);
                break;
            case R.id.left_IV:
                finish();
                break;
            case R.id.tv_right:
                startActivity(RecordActivity.class);
                break;
        }
    }

}
