/*
 * Shows the details of one voucher code and lets the user pick how many units to redeem before
 * submitting. The code arrives in the launch bundle, the injected presenter fetches the coupon,
 * and its callbacks drive this screen: setCouponData reveals the hidden layout, showDialog offers
 * a retry, and validateSuccess or validateFail opens CheckResultActivity. The count fields are
 * shared between setCouponData, the plus and minus handlers and the confirm button, so the values
 * submitted are whatever those handlers last left in countNow.
 */
package com.ixdenex.wangwang.ui.activity.chekvoucher;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.calrovel.superAdapter.recycler.BaseViewHolder;
import com.calrovel.superAdapter.recycler.SuperAdapter;
import com.calrovel.util.App;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.dialog.CustomDialog;
import com.ixdenex.wangwang.response.bean.MTCouponBean;
import com.ixdenex.wangwang.response.data.MTCouponData;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ConfirmCheckActivity extends BaseActivity implements ConfirmCheckContract.View {

    @Inject
    ConfirmCheckPresent present;

    @BindView(R.id.left_IV)
    ImageView iv_back;

    @BindView(R.id.center_TV)
    TextView tv_title;

    @BindView(R.id.coupon_no)
    TextView coupon_no;

    @BindView(R.id.coupon_id)
    TextView coupon_id;

    @BindView(R.id.coupon_money)
    TextView coupon_money;

    @BindView(R.id.coupon_name)
    TextView coupon_name;

    @BindView(R.id.coupon_time1)
    TextView coupon_time1;

    @BindView(R.id.coupon_time2)
    TextView coupon_time2;

    @BindView(R.id.coupon_unit)
    TextView coupon_unit;

    @BindView(R.id.coupon_num)
    TextView coupon_num;

    @BindView(R.id.coupon_minus)
    ImageView coupon_minus;

    @BindView(R.id.coupon_add)
    ImageView coupon_add;

    @BindView(R.id.button_check_no)
    Button button_check_no;

    @BindView(R.id.button_check_ok)
    Button button_check_ok;

    @BindView(R.id.ll_coupon_main)
    LinearLayout ll_coupon_main;

    @BindView(R.id.ll_coupon_button)
    LinearLayout ll_coupon_button;

    @BindView(R.id.ll_coupon_detail)
    LinearLayout ll_coupon_detail;

    @BindView(R.id.ll_coupon_item)
    LinearLayout ll_coupon_item;

    /**
     * Set in setCouponData: countMax is the usable count, countMin the minimum consumption, and
     * countNow the count the confirm button will submit.
     */
    private int countMax = 0, countMin = 0, countNow = 0;
    /**
     * Read from the launch bundle and reused for the first fetch, every retry, the submit call and
     * the displayed coupon number.
     */
    private String voucherCode;
    private LayoutInflater mInflater;

    private CustomDialog resultDialog;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_confirm_check;
    }

    @Override
    protected void injectDagger() {
        // Injection has to come first, because present is null until the component fills it and
        // attachView is called on it next.
        activityComponent().inject(this);
        present.attachView(this);
    }

    @Override
    protected void initViewsAndEvents() {
        tv_title.setText("确认验券");
        // Main content and buttons stay hidden until a fetch succeeds, so a failed or missing
        // request leaves them hidden.
        ll_coupon_main.setVisibility(View.GONE);
        ll_coupon_button.setVisibility(View.GONE);

        resultDialog = new CustomDialog(this);

        // Without a bundle no request is made and no message is shown, leaving the screen empty
        // apart from its title.
        if (getBundle() != null) {
            voucherCode = getBundle().getString("code");
            // The returned subscription is kept in the inherited subscription field, and a later
            // fetch or submit overwrites it.
            if (!TextUtils.isEmpty(voucherCode))
                subscription = present.getCouponDetail(voucherCode);
            else
                showMessage("voucherCode不能为空", 3.0);
        }

        eventClick(iv_back).subscribe(o -> close());

        // The flag 1 decrements the count and the flag 2 increments it.
        eventClick(coupon_minus).subscribe(o -> setCountNow(1));

        eventClick(coupon_add).subscribe(o -> setCountNow(2));

        eventClick(button_check_no).subscribe(o -> close());

        // Submits the current code with whatever countNow holds at the moment of the click.
        eventClick(button_check_ok).subscribe(aVoid -> subscription = present.checkCouponDetail(voucherCode, countNow));
    }

    @Override
    public void showDialog() {
        resultDialog.setButtonText(
                App.getStr(R.string.button_cancel),
                App.getStr(R.string.button_ok)
        );
        resultDialog.setTitleContent(
                App.getStr(R.string.coupon_get_fail1),
                App.getStr(R.string.coupon_get_fail2)
        );
        resultDialog.setButtonVisible(true, true);
        resultDialog.setCancelable(false);
        resultDialog.setListener(new CustomDialog.Listener() {
            @Override
            public void cancel() {
                // Cancel closes the whole screen, since there is no coupon data to act on.
                resultDialog.dismiss();
                close();
            }

            @Override
            public void ok() {
                resultDialog.dismiss();

                // Retry repeats the same fetch, so another failure brings this dialog back.
                subscription = present.getCouponDetail(voucherCode);
            }
        });
        resultDialog.show();
    }

    @Override
    public void setCouponData(MTCouponData data) {
        ll_coupon_main.setVisibility(View.VISIBLE);
        ll_coupon_button.setVisibility(View.VISIBLE);
        coupon_no.setText(voucherCode);
        coupon_id.setText(String.valueOf(data.getDealId()));
        coupon_money.setText(App.getStr(R.string.money_symbol) + data.getDealValue());
        coupon_name.setText(data.getDealTitle());
        // Only non-voucher deals show the package detail, and only the first list in the deal menu
        // is rendered.
        if (!data.isIsVoucher()) {
            ll_coupon_detail.setVisibility(View.VISIBLE);
            setCouponDetail(data.getDealMenu().get(0));
        } else
            ll_coupon_detail.setVisibility(View.GONE);

        coupon_time1.setText(data.getDealBeginTime());
        coupon_time2.setText(data.getCouponEndTime());

        // Example: count 5 and minConsume 2 give countMax 5, countMin 2, and a starting countNow
        // of 2, so the first confirm submits 2.
        countMax = data.getCount();
        // The voucher_can_use format receives the count with a unit suffix, so a count of 5 fills
        // its placeholder with "5张".
        coupon_unit.setText(String.format(getString(R.string.voucher_can_use), data.getCount() + "张"));
        countMin = countNow = data.getMinConsume();
        coupon_num.setText(String.valueOf(countMin));
    }

    @Override
    public void validateSuccess(String name, List<String> codes) {
        // Bundle.putStringArrayList needs an ArrayList, so the codes are copied into one before
        // being passed to the result screen.
        ArrayList<String> data = new ArrayList<>();
        data.addAll(codes);
        Bundle bundle = new Bundle();
        bundle.putBoolean("status", true);
        bundle.putString("name", name);
        bundle.putStringArrayList("codes", data);
        startActivity(CheckResultActivity.class, bundle);
    }

    @Override
    public void validateFail() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("status", false);
        startActivity(CheckResultActivity.class, bundle);
    }

    /**
     * Inflates a fresh package-remarks block each call and lists the given items in a vertical
     * RecyclerView inside it.
     */
    private void setCouponDetail(final List<MTCouponBean> data) {
        mInflater = LayoutInflater.from(this);
        // Clearing first keeps repeated calls from stacking several detail blocks.
        ll_coupon_item.removeAllViews();
        View childrenView = mInflater.inflate(R.layout.package_remarks_vs_layout, null);
        ViewStub vs_ramarks = (ViewStub) childrenView.findViewById(R.id.vs_ramarks);
        // The stub is replaced by its layout, and rcv_foods is then looked up in that inflated
        // view.
        View v = vs_ramarks.inflate();
        RecyclerView rcv_foods = (RecyclerView) v.findViewById(R.id.rcv_foods);
        // Overscroll glow is turned off for the embedded list.
        rcv_foods.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        rcv_foods.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        final SuperAdapter<MTCouponBean> rcvAdapter = new SuperAdapter<MTCouponBean>(mContext, data, R.layout.coupon_item) {
            @Override
            public void onBind(int itemViewType, BaseViewHolder itemHolder, int innerPosition, MTCouponBean item) {
                // Type "0" shows only the name, and "128" also shows specification and price.
                // Other types show nothing.
                if (item.getType().equals("0")) {
                    itemHolder.setText(R.id.tv_coupon_name, item.getContent());
                    itemHolder.setText(R.id.tv_coupon_count, "");
                    itemHolder.setText(R.id.tv_coupon_price, "");
                } else if (item.getType().equals("128")) {
                    itemHolder.setText(R.id.tv_coupon_name, item.getContent());
                    itemHolder.setText(R.id.tv_coupon_count, item.getSpecification());
                    itemHolder.setText(R.id.tv_coupon_price, item.getPrice());
                } else {
                    itemHolder.setText(R.id.tv_coupon_name, "");
                    itemHolder.setText(R.id.tv_coupon_count, "");
                    itemHolder.setText(R.id.tv_coupon_price, "");
                }
            }
        };
        rcv_foods.setAdapter(rcvAdapter);
        ll_coupon_item.addView(childrenView);
    }

    /**
     * Changes countNow within countMin and the smaller of countMax and 99, and shows a message
     * with the limit when a step is refused.
     */
    private void setCountNow(int flag) {
        switch (flag) {
            case 1:
                // Example: with countMin 2 and countNow 3, a minus step gives 2; a second minus is
                // refused because 2 is not greater than 2.
                if (countNow > countMin) {
                    countNow--;
                    coupon_num.setText(String.valueOf(countNow));
                } else
                    showMessage("最少消费" + countMin + "张!", 3.0);
                break;
            case 2:
                // Example: with countMax 5 and countNow 4, a plus step gives 5; the next is
                // refused with the maximum of 5.
                if (countMax > countNow) {
                    // A separate cap of 99 applies even when countMax is larger, so countNow never
                    // goes past 99 from here.
                    if (countNow == 99) {
                        showMessage("一次最多消费99张!", 3.0);
                    } else {
                        countNow++;
                        coupon_num.setText(String.valueOf(countNow));
                    }
                } else
                    showMessage("最多消费" + countMax + "张!", 3.0);
                break;
        }
    }
}
