/*
 * Binds each held order into a list row that shows its desk, creation time and food lines. Each
 * row gets its own nested food adapter. The delete and continue buttons report to a HangUpListener
 * set through setListener. Delete passes the row position and continue passes the order itself.
 * After the nested list is filled, its height is set from its children through Utility.
 */
package com.ixdenex.wangwang.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calrovel.superAdapter.list.BaseViewHolder;
import com.calrovel.superAdapter.list.SuperAdapter;
import com.calrovel.util.App;
import com.calrovel.util.DateUtils;
import com.calrovel.util.NumberFormat;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.HangUpOrder;
import com.ixdenex.wangwang.common.Utility;
import com.ixdenex.wangwang.response.bean.FoodBean;

import java.util.List;

public class HangUpOrderAdapter extends SuperAdapter<HangUpOrder> {

    private HangUpListener listener;
    /**
     * Replaced on every bind, so it only refers to the food adapter of the row bound most
     * recently.
     */
    private HangUpOrderFoodsAdapter foodsAdapter;

    public HangUpOrderAdapter(Context context, List items, int layoutResId) {
        super(context, items, layoutResId);
    }

    @Override
    protected void onBind(int viewType, BaseViewHolder holder, final int position, final HangUpOrder item) {
        TextView table_tv = holder.getView(R.id.table_tv);
        // Visibility is reset before the desk check because rows are recycled. Without it, a row
        // reused after an order with no desk would stay hidden. INVISIBLE keeps the label's space,
        // so the row layout does not shift.
        table_tv.setVisibility(View.VISIBLE);
        if (item.getDesk() != null) table_tv.setText(App.getStr(R.string.desk_num) + " " + item.getDesk().getDeskName());
        else table_tv.setVisibility(View.INVISIBLE);
        // Both handlers check for a null listener, so taps before setListener do nothing.
        holder.setOnClickListener(R.id.delete_iv, view -> {
            if (listener != null) listener.deleteHangUpOrder(position);
        });
        holder.setOnClickListener(R.id.continue_order_tv, view -> {
            if (listener != null) listener.continueOrder(item);
        });
        holder.setText(R.id.order_time_tv, DateUtils.formatDateTime(item.getCreateTime(), "yyyy-MM-dd HH:mm"));
        ListView foods_lv = holder.getView(R.id.foods_lv);
        // A fresh adapter is built on every bind, with one hang_up_order_adapter_item row per food
        // of this order.
        foodsAdapter = new HangUpOrderFoodsAdapter(mContext, item.getFoods(), R.layout.hang_up_order_adapter_item);
        foods_lv.setAdapter(foodsAdapter);
        // Runs after setAdapter so the height is taken from the rows the new adapter supplies.
        Utility.setListViewHeightBasedOnChildren(foods_lv);
    }

    public void setListener(HangUpListener listener) {
        this.listener = listener;
    }

    class HangUpOrderFoodsAdapter extends SuperAdapter<FoodBean> {
        public HangUpOrderFoodsAdapter(Context context, List<FoodBean> items, int layoutResId) {
            super(context, items, layoutResId);
        }

        @Override
        protected void onBind(int viewType, BaseViewHolder holder, int position, FoodBean food) {
            holder.setText(R.id.food_name_tv, food.getFoodName());
            holder.setText(R.id.remark_tv, food.getCategorySpecGarnish());
            // Price and selected count both go through NumberFormat.dTs.
            holder.setText(R.id.price_tv, NumberFormat.dTs(food.getFoodNowPrice()));
            holder.setText(R.id.count_tv, NumberFormat.dTs(food.getSelectCount()));
        }
    }

    public interface HangUpListener {
        //删除挂单
        void deleteHangUpOrder(int position);
        //继续点单
        void continueOrder(HangUpOrder order);
    }
}
