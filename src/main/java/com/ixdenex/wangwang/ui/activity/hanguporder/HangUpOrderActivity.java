/*
 * Shows the held orders kept in the shared CacheData.HangUpOrders list and lets the user delete
 * one or resume one. On start the screen registers with EventBus, wires the back button and title,
 * then binds an adapter to that list and shows either the list or the empty placeholder. The
 * adapter reports taps through deleteHangUpOrder and continueOrder. Resuming saves the chosen
 * order in currentHangOrder and opens OrderActivity, and a later RemoveHangUpOrderClass event
 * removes that saved order and rebuilds the view.
 */
package com.ixdenex.wangwang.ui.activity.hanguporder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.calrovel.util.App;
import com.ixdenex.cache.CacheData;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.adapter.HangUpOrderAdapter;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.base.HangUpOrder;
import com.ixdenex.wangwang.share.Event;
import com.ixdenex.wangwang.ui.activity.order.OrderActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 挂单UI
 */

public class HangUpOrderActivity extends BaseActivity implements HangUpOrderAdapter.HangUpListener {

    @BindView(R.id.left_IV)
    ImageView left_IV;
    @BindView(R.id.center_TV)
    TextView center_TV;
    @BindView(R.id.orders_lv)
    ListView orders_lv;
    @BindView(R.id.activity_hang_up)
    LinearLayout activity_hang_up;
    @BindView(R.id.empty_data_ll)
    LinearLayout empty_data_ll;

    private HangUpOrderAdapter hangUpAdapter;
    private HangUpOrder currentHangOrder;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_hang_up_order;
    }

    @Override
    protected void injectDagger() {
        activityComponent().inject(this);
    }

    @Override
    protected void initViewsAndEvents() {
        // The screen stays registered until onDestroy, so removal events reach it while
        // OrderActivity is open on top.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    private void initView() {
        eventClick(left_IV).subscribe(aVoid -> finish());
        center_TV.setText(App.getStr(R.string.hangup_title));
    }

    private void initData() {
        // This method runs again after each event-driven removal, so it builds a new adapter from
        // the list's current contents instead of refreshing the old one.
        hangUpAdapter = new HangUpOrderAdapter(this, CacheData.HangUpOrders, R.layout.activity_hang_up_order_item);
        hangUpAdapter.setListener(this);
        orders_lv.setAdapter(hangUpAdapter);
        // An empty list shows the placeholder and hides the ListView. For example, once the last
        // held order is removed, a size of 0 shows empty_data_ll.
        if (CacheData.HangUpOrders.size() == 0) {
            empty_data_ll.setVisibility(View.VISIBLE);
            orders_lv.setVisibility(View.GONE);
        } else {
            empty_data_ll.setVisibility(View.GONE);
            orders_lv.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(Event.RemoveHangUpOrderClass removeHangUpOrderClass) {
        // The event only has an effect after an order was resumed from this screen, because
        // currentHangOrder is null until then. Removal is by object, so nothing changes if that
        // order is no longer in the list.
        if (currentHangOrder != null) {
            CacheData.HangUpOrders.remove(currentHangOrder);
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 删除挂单
     *
     * @param position
     */
    @Override
    public void deleteHangUpOrder(int position) {
        // Removal is by index, so position must be a valid index into the shared list. An
        // out-of-range value throws IndexOutOfBoundsException. For example, with 3 orders,
        // deleting position 1 leaves 2, and a new adapter is bound.
        CacheData.HangUpOrders.remove(position);
        showMessage(App.getStr(R.string.hangup_msg), 2);
        if (CacheData.HangUpOrders.size() == 0) {
            empty_data_ll.setVisibility(View.VISIBLE);
            orders_lv.setVisibility(View.GONE);
            // With no orders left, the current adapter is emptied. Otherwise a new adapter is
            // bound to the shortened list so that row positions match the new indices.
            hangUpAdapter.clear();
        } else {
            empty_data_ll.setVisibility(View.GONE);
            orders_lv.setVisibility(View.VISIBLE);
            hangUpAdapter = new HangUpOrderAdapter(this, CacheData.HangUpOrders, R.layout.activity_hang_up_order_item);
            hangUpAdapter.setListener(this);
            orders_lv.setAdapter(hangUpAdapter);
        }
    }

    /**
     * 继续挂单
     *
     */
    @Override
    public void continueOrder(HangUpOrder hangUpOrder) {
        // The order is saved so the RemoveHangUpOrderClass handler knows which held order to drop.
        currentHangOrder = hangUpOrder;
        // The held foods are appended to the shared CacheData.FOODS rather than replacing it, so
        // any items already there remain.
        CacheData.FOODS.addAll(hangUpOrder.getFoods());
        OrderActivity.startActivity(this, null, currentHangOrder, null, false);
    }

}
