/*
 * Shows the values returned by the presenter's surpluslife request and a numbered list of invoice
 * detail lines, and opens RechargeWayActivity from the recharge row. injectDagger injects and
 * attaches the presenter, initViewsAndEvents starts the first request, and the presenter calls
 * back into initResult and showRecharge. Returning from RechargeWayActivity with RESULT_OK under
 * request code 1 repeats the surpluslife request so the screen shows fresh data.
 */
package com.ixdenex.wangwang.ui.activity.setting.recharge;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.calrovel.share.Share;
import com.calrovel.superAdapter.recycler.BaseViewHolder;
import com.calrovel.superAdapter.recycler.SuperAdapter;
import com.calrovel.util.App;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.response.bean.SurplusLifeBean;
import com.ixdenex.wangwang.response.bean1.RechargeBean;
import com.ixdenex.wangwang.ui.activity.setting.rechargeway.RechargeWayActivity;

import java.util.List;

import javax.inject.Inject;

/**
 * 充值
 */
public class RechargeActivity extends BaseActivity implements RechargeContract.View {
    @Inject
    RechargePresent present;
    @BindView(R.id.left_IV)
    ImageView left_IV;
    @BindView(R.id.center_TV)
    TextView center_TV;
    @BindView(R.id.recharge_time_TV)
    TextView rechargeTimeTV;
    @BindView(R.id.remain_time_TV)
    TextView remainTimeTV;
    @BindView(R.id.rcv_details)
    RecyclerView rcv_details;
    @BindView(R.id.recharge_LL)
    LinearLayout rechargeLL;

    @BindView(R.id.ll_fa_piao)
    LinearLayout ll_fa_piao;

    @BindView(R.id.tv_fa_piao)
    TextView tv_fa_piao;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_recharge;
    }

    /**
     * Injection must come before attachView, because present stays null until
     * activityComponent().inject(this) sets it.
     */
    @Override
    protected void injectDagger() {
        activityComponent().inject(this);
        present.attachView(this);
    }

    @Override
    protected void initViewsAndEvents() {
        left_IV.setImageResource(R.mipmap.back_icon);
        eventClick(left_IV).subscribe(aVoid -> finish());
        center_TV.setText(R.string.rechage);
        rcv_details.setNestedScrollingEnabled(false);
        // Turning off nested scrolling and returning false from canScrollVertically together stop
        // the list from scrolling on its own.
        rcv_details.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false){
            @Override
            public boolean canScrollVertically() {
                return false;  //禁止RecyclerView滑动
            }
        });
        // The returned Subscription goes into the inherited subscription field; a later request
        // from onActivityResult overwrites it.
        subscription = present.surpluslife();

        // Each tap asks the server about recharge for the merchant id held in Share; the answer
        // arrives in showRecharge.
        eventClick(rechargeLL).subscribe(aVoid -> {
            present.getRecharge(Share.get().getMerchantId());
        });
    }

    /**
     * When the pay detail model is null, the invoice block is hidden and the method returns before
     * touching the list, so the list keeps whatever adapter it already had.
     */
    @Override
    public void initResult(SurplusLifeBean data) {
        rechargeTimeTV.setText(data.getToday());
        remainTimeTV.setText(String.valueOf(data.getDay()));

        if (data.getRestaurantPayDetailModel() == null) {
            ll_fa_piao.setVisibility(View.GONE);
            return;
        }
        ll_fa_piao.setVisibility(View.VISIBLE);
        // The label is the fapiao_type string followed directly by the package type, with no
        // separator added here.
        tv_fa_piao.setText(App.getStr(R.string.fapiao_type) + data.getRestaurantPayDetailModel().getInvoicePackageType());
        // An empty or null invoice list clears the previous adapter, so no old rows stay
        // visible after a refresh.
        if (data.getRestaurantPayDetailModel() != null
                && data.getRestaurantPayDetailModel().getInvoiceDetailList() != null
                && data.getRestaurantPayDetailModel().getInvoiceDetailList().size() > 0) {
            rcv_details.setAdapter(new SurplusLifeAdapter(RechargeActivity.this, data.getRestaurantPayDetailModel().getInvoiceDetailList(), R.layout.item_rc_surplus_life));
        } else {
            rcv_details.setAdapter(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 matches the request started in showRecharge; other codes and cancelled results
        // leave the shown data as it is.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                subscription = present.surpluslife();
            }
        }
    }

    /**
     * Numbers each invoice line from one: position 0 shows as "(1) text" and position 1 as "(2)
     * text".
     */
    private class SurplusLifeAdapter extends SuperAdapter<String> {

        public SurplusLifeAdapter(Context context, List<String> dataList, int layoutId) {
            super(context, dataList, layoutId);
        }

        @Override
        public void onBind(int viewType, BaseViewHolder viewHolder, int layoutPosition, String item) {
            viewHolder.setText(R.id.tv_name, "(" + (layoutPosition + 1) + ") " + item);
        }
    }

    @Override
    public void showRecharge(RechargeBean bean) {
        // Recharge goes ahead when either flag is true; only when both are false is the
        // not_support3 message shown, with 3.0 as its second argument, and no screen opened.
        if (!bean.isActStatus() && !bean.isNormalStatus()) {
            showMessage(App.getStr(R.string.not_support3), 3.0);
            return;
        }
        Intent intent = new Intent(RechargeActivity.this, RechargeWayActivity.class);
        // Request code 1 ties the result back to onActivityResult, which reloads on RESULT_OK.
        startActivityForResult(intent, 1);
    }
}
