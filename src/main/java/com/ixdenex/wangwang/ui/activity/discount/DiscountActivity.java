/*
 * Shows the gift and return entries available for an order or a cashier amount, and lets the user
 * pick some and send them back through EventBus. Setup runs in initViewsAndEvents: initView wires
 * the back arrow, list and OK button, then initDataNew reads the launch bundle and asks the
 * presenter for data by order id or by amount. The presenter answers through
 * queryGiftReturnCallBack, which builds the list, can append a member entry, and either shows the
 * empty tip or installs a new adapter. The OK button reads the selection from that adapter, so it
 * can only send a non-empty selection after data has arrived.
 */
package com.ixdenex.wangwang.ui.activity.discount;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.calrovel.util.App;
import com.calrovel.util.NumberFormat;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.adapter.DiscountAdapterNew;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.response.bean.OrderGiftReturnNewModel;
import com.ixdenex.wangwang.share.Event;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DiscountActivity extends BaseActivity implements DiscountContract.View {

    @BindView(R.id.left_IV)
    ImageView left_IV;
    @BindView(R.id.center_TV)
    TextView center_TV;
    @BindView(R.id.tv_discount_tip)
    TextView tv_discount_tip;
    @BindView(R.id.rv_discount)
    RecyclerView rv_discount;
    @BindView(R.id.btn_ok)
    Button btn_ok;
    @BindView(R.id.rl_content)
    RelativeLayout rl_content;

    /**
     * Filled in by activityComponent().inject(this); results reach this activity only after
     * attachView in injectDagger has run.
     */
    @Inject
    DiscountPresent discountPresent;

    private DiscountAdapterNew adapterNew;
    /**
     * Stays "-1" when the bundle has no "giftId"; it is handed unchanged to the adapter.
     */
    private String giftId = "-1";//赠品id
    /**
     * When true, the callback appends a member entry even if the service returns nothing, so the
     * list is then never empty.
     */
    private boolean giftMember;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_discount;
    }

    @Override
    protected void injectDagger() {
        activityComponent().inject(this);
        // Must follow inject, because discountPresent is null until injection sets it.
        discountPresent.attachView(this);
    }

    @Override
    protected void initViewsAndEvents() {
        initView();
        initDataNew();
    }

    private void initView() {
        center_TV.setText(App.getStr(R.string.discount_title));
        eventClick(left_IV).subscribe(aVoid -> finish());

        rv_discount.setNestedScrollingEnabled(false);
        rv_discount.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration divider = new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divider_gift_return_list));
        rv_discount.addItemDecoration(divider);

        RxView.clicks(btn_ok)
                .subscribe(v -> {
                    // Falls back to an empty list when no adapter exists yet, or when the adapter
                    // returns null, so the posted event always carries a non-null list.
                    List<OrderGiftReturnNewModel> giftArray = new ArrayList<>();
                    if (adapterNew != null) {
                        giftArray = adapterNew.getSelectedGift();
                        if (giftArray == null) {
                            giftArray = new ArrayList<>();
                        }
                    }
                    EventBus.getDefault().post(new Event.getDiscountCallBackNew(giftArray));
                });
    }

    private void initDataNew() {

        // With no bundle, no query runs, the list stays empty and OK posts an empty selection.
        Bundle bundle = getBundle();
        if (bundle != null) {
            String fromActivity = bundle.getString("fromActivity", "");
            giftId = bundle.getString("giftId", "-1");
            giftMember = bundle.getBoolean("giftMember", false);
            // A missing "fromActivity" reads as "", which matches no case, so no query is made.
            switch (fromActivity) {
                case "ConfirmOrderActivity":
                case "FormActivity":
                case "CashierActivity":
                case "ModifyFormActivity":
                case "MergeFormDetailActivity":
                    int orderMainId = bundle.getInt("orderMainId", -1);
                    // -1 is the default when "orderMainId" is absent; a tip is shown instead of
                    // querying.
                    if (orderMainId == -1) {
                        showMessage(App.getStr(R.string.discount_tip), 3.0);
                    } else {
                        subscription = discountPresent.queryGiftReturnFromService(orderMainId);
                    }
                    break;
                case "ChargeFreeFragment":
                    // Both amounts default to 0 when absent.
                    double allMoney = bundle.getDouble("allMoney", 0);
                    double notJoinMoney = bundle.getDouble("notJoinMoney", 0);
                    // The queried amount is the total minus the part that does not take part: for
                    // example 100.0 - 30.0 = 70.0 is formatted to a string, and the presenter
                    // parses it back to a double.
                    subscription = discountPresent.queryCashierGiftReturn(NumberFormat.dTs(allMoney - notJoinMoney));
                    break;
            }
        }
    }

    /**
     * Copies the incoming list so that adding the member entry never changes the caller's list;
     * null or empty input becomes a fresh empty list.
     */
    @Override
    public void queryGiftReturnCallBack(List<OrderGiftReturnNewModel> giftReturnData) {
        List<OrderGiftReturnNewModel> tempData;
        if (giftReturnData != null && giftReturnData.size() > 0) {
            tempData = new ArrayList<>(giftReturnData);
        } else {
            tempData = new ArrayList<>();
        }

        if (giftMember) {
            // The member entry is built with fixed values, given status 1, and placed after all
            // the service entries.
            OrderGiftReturnNewModel vipGift = new OrderGiftReturnNewModel(App.getStr(R.string.discount_member), 3, -1000);
            vipGift.setStatus(1);
            tempData.add(vipGift);
        }

        // When the list is empty the content is hidden and the tip is shown; adapterNew is then
        // left as it was, so OK posts an empty selection if no adapter was set earlier.
        if (tempData.size() == 0) {
            rl_content.setVisibility(View.GONE);
            tv_discount_tip.setVisibility(View.VISIBLE);
        } else {
            // Each callback with data builds a new adapter, which replaces any earlier one along
            // with its selection.
            adapterNew = new DiscountAdapterNew(mContext, tempData, R.layout.item_rv_discount_new, giftId);
            rv_discount.setAdapter(adapterNew);
        }
    }
}
