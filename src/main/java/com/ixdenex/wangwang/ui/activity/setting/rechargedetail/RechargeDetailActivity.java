/*
 * Shows the recharge history screen. The Dagger component first injects the presenter, and this
 * activity then attaches itself as the presenter's view. initViewsAndEvents binds an adapter to
 * the pull-to-refresh list and starts the presenter's request, keeping the returned Subscription
 * in the inherited subscription field. When the response arrives, the presenter calls setData,
 * which hands the response's detail list to the adapter.
 */
package com.ixdenex.wangwang.ui.activity.setting.rechargedetail;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.adapter.RechargeHistoryAdapter;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.response.bean.RestaurantPayDetailBean;
import com.ixdenex.wangwang.response.data.RechargeDetailData;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 充值记录
 */

public class RechargeDetailActivity extends BaseActivity implements RechargeDetailContract.View {

    @Inject
    RechargeDetailPresent present;

    @BindView(R.id.left_IV)
    ImageView left_IV;

    @BindView(R.id.center_TV)
    TextView center_TV;

    @BindView(R.id.recharge_history_LV)
    PullToRefreshListView historyLV;

    private RechargeHistoryAdapter adapter;
    private int pageIndex = 1;
    private int pageSize = 5;


    private List<RestaurantPayDetailBean> data = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_recharge_detail;
    }

    @Override
    protected void injectDagger() {
        // The component fills present here, so attachView below must come after inject.
        // initViewsAndEvents also needs present to be set already.
        activityComponent().inject(this);
        present.attachView(this);
    }

    @Override
    protected void initViewsAndEvents() {
        initViews();
        adapter = new RechargeHistoryAdapter(this, data, R.layout.recharge_history_item);
        historyLV.setAdapter(adapter);
        // The Subscription is kept in the field inherited from BaseActivity.
        subscription = present.getRecharge();
    }

    private void initViews() {
        left_IV.setImageResource(R.mipmap.back_icon);
        eventClick(left_IV).subscribe(aVoid -> finish());
        center_TV.setText(R.string.history_record);
    }

    @Override
    public void setData(RechargeDetailData data) {
        // data must not be null, or this call throws before the adapter is reached.
        adapter.replaceAll(data.getRestaurantPayDetailModelList());
    }
}
