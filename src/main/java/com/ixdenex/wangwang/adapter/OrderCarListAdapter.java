/*
 * Binds each FoodBean in the cart list to a row whose controls depend on the item's unit type, and
 * forwards taps to an OrderCarAdapterCallBack that the host registers. UNIT_TYPE_2 rows show a
 * tappable count badge, UNIT_TYPE_4 rows show a tappable price badge, and every other unit type
 * gets plus and minus buttons beside plain price and count text. The callback is held in one field
 * set through setOrderCarAdapterCallBack, and each click handler reads that field when the tap
 * happens.
 */
package com.ixdenex.wangwang.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrovel.superAdapter.list.BaseViewHolder;
import com.calrovel.superAdapter.list.SuperAdapter;
import com.calrovel.util.NumberFormat;
import com.calrovel.widget.RoundTextView;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.AppEnumHelp;
import com.ixdenex.wangwang.response.bean.FoodBean;

import java.util.List;

/**
 * 购物车展示适配器
 */
public class OrderCarListAdapter extends SuperAdapter<FoodBean> {
    /**
     * Null until setOrderCarAdapterCallBack runs; the click lambdas call it without a check, so it
     * must be set before any row can be tapped.
     */
    private OrderCarAdapterCallBack callBack;

    public OrderCarListAdapter(Context context, List data, int layoutResId) {
        super(context, data, layoutResId);
    }

    @Override
    protected void onBind(int viewType, BaseViewHolder holder, int position, FoodBean item) {
        RoundTextView rtv_food_price = holder.getView(R.id.rtv_food_price);
        TextView food_price_TV = holder.getView(R.id.food_price_TV);
        TextView food_count_TV = holder.getView(R.id.food_count_TV);
        RoundTextView rtv_food_count = holder.getView(R.id.rtv_food_count);
        ImageView remove_IV = holder.getView(R.id.remove_IV);
        ImageView add_IV = holder.getView(R.id.add_IV);
        // UNIT_TYPE_2 shows the price as plain text and the count in the RoundTextView badge,
        // which opens setCount; the stepper buttons are hidden.
        if (item.getUnitType() == AppEnumHelp.UNIT_TYPE_2.getValue()) {
            food_price_TV.setVisibility(View.VISIBLE);
            rtv_food_count.setVisibility(View.VISIBLE);
            rtv_food_price.setVisibility(View.GONE);
            food_count_TV.setVisibility(View.GONE);
            remove_IV.setVisibility(View.GONE);
            add_IV.setVisibility(View.GONE);
            food_price_TV.setText(NumberFormat.dTs(item.getFoodNowPrice()));
            rtv_food_count.setText(NumberFormat.dTs(item.getSelectCount()));
        } else if (item.getUnitType() == AppEnumHelp.UNIT_TYPE_4.getValue()) {
            rtv_food_price.setVisibility(View.VISIBLE);
            food_count_TV.setVisibility(View.VISIBLE);
            food_price_TV.setVisibility(View.GONE);
            rtv_food_count.setVisibility(View.GONE);
            remove_IV.setVisibility(View.GONE);
            add_IV.setVisibility(View.GONE);
            rtv_food_price.setText(NumberFormat.dTs(item.getFoodNowPrice()));
            food_count_TV.setText(NumberFormat.dTs(item.getSelectCount()));
        } else {
            rtv_food_price.setVisibility(View.GONE);
            food_count_TV.setVisibility(View.VISIBLE);
            food_price_TV.setVisibility(View.VISIBLE);
            rtv_food_count.setVisibility(View.GONE);
            remove_IV.setVisibility(View.VISIBLE);
            add_IV.setVisibility(View.VISIBLE);
            food_price_TV.setText(NumberFormat.dTs(item.getFoodNowPrice()));
            food_count_TV.setText(NumberFormat.dTs(item.getSelectCount()));
        }
        // getFoodName must not return null here, since trim is called on it.
        holder.setText(R.id.food_name_TV, item.getFoodName().trim());
        holder.setText(R.id.food_category_TV, item.getCategorySpecGarnish());
        // Listeners are rebound on every bind so the captured position and item match the row's
        // current content; the unit type is read again when the tap happens.
        holder.setOnClickListener(R.id.remove_IV, v -> callBack.remove(position, item, item.getUnitType()));
        holder.setOnClickListener(R.id.add_IV, v -> callBack.add(position, item, item.getUnitType()));
        holder.setOnClickListener(R.id.rtv_food_price, v -> callBack.setPrice(position, item, item.getUnitType()));
        holder.setOnClickListener(R.id.rtv_food_count, v -> callBack.setCount(position, item, item.getUnitType()));
    }

    /**
     * Host-side handlers for the four row actions; each receives the adapter position, the bound
     * item and its unit type.
     */
    public interface OrderCarAdapterCallBack {
        void remove(int position, FoodBean orderDetail, int unitType);

        void add(int position, FoodBean orderDetail, int unitType);

        void setPrice(int position, FoodBean orderDetail, int unitType);

        void setCount(int position, FoodBean orderDetail, int unitType);
    }

    public void setOrderCarAdapterCallBack(OrderCarAdapterCallBack callBack) {
        this.callBack = callBack;
    }


}
