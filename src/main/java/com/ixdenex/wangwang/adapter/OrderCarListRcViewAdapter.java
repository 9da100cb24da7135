/*
 * Shows cart items in a RecyclerView with a row layout chosen by unit type: UNIT_TYPE_2 rows
 * expose a count badge, UNIT_TYPE_4 rows expose a price badge, and all others show plus and minus
 * buttons. Taps go to an OrderCarAdapterCallBack that the host sets once. Taps on the price badge,
 * the count badge and the plain count text pass through RxBinding with a one second throttleFirst,
 * so only the first tap in each second reaches the callback. Taps on the plain count text are
 * reported through setNum.
 */
package com.ixdenex.wangwang.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.calrovel.superAdapter.recycler.BaseViewHolder;
import com.calrovel.superAdapter.recycler.SuperAdapter;
import com.calrovel.util.NumberFormat;
import com.calrovel.widget.RoundTextView;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.AppEnumHelp;
import com.ixdenex.wangwang.response.bean.FoodBean;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 购物车展示适配器
 */
public class OrderCarListRcViewAdapter extends SuperAdapter<FoodBean> {
    /**
     * Must be set through setOrderCarAdapterCallBack before any tap, because every handler calls
     * it directly.
     */
    private OrderCarAdapterCallBack callBack;

    public OrderCarListRcViewAdapter(Context context, List<FoodBean> list, int layoutResId) {
        super(context, list, layoutResId);
    }

    @Override
    public void onBind(int viewType, BaseViewHolder holder, int position, FoodBean item) {
        RoundTextView rtv_food_price = holder.getView(R.id.rtv_food_price);
        TextView food_price_TV = holder.getView(R.id.food_price_TV);
        TextView food_count_TV = holder.getView(R.id.food_count_TV);
        RoundTextView rtv_food_count = holder.getView(R.id.rtv_food_count);
        ImageView remove_IV = holder.getView(R.id.remove_IV);
        ImageView add_IV = holder.getView(R.id.add_IV);
        // UNIT_TYPE_2: the price is fixed text, the count badge is tappable and there are no
        // stepper buttons.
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
        holder.setText(R.id.food_name_TV, item.getFoodName().trim());
        holder.setText(R.id.food_category_TV, item.getCategorySpecGarnish());
        // The stepper buttons use plain click listeners, so rapid taps each reach remove or add
        // without throttling.
        holder.setOnClickListener(R.id.remove_IV, v -> callBack.remove(position, item, item.getUnitType()));
        holder.setOnClickListener(R.id.add_IV, v -> callBack.add(position, item, item.getUnitType()));
        // throttleFirst(1000 ms) passes the first click and drops further clicks for the next
        // second; for example, taps at 0, 300 and 1200 ms deliver only the ones at 0 and 1200 ms.
        // Results are moved to the main thread before the callback runs.
        RxView.clicks(rtv_food_price).throttleFirst(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aVoid -> callBack.setPrice(position, item, item.getUnitType()));
        RxView.clicks(rtv_food_count).throttleFirst(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aVoid -> callBack.setCount(position, item, item.getUnitType()));
        // The count text is subscribed in every branch, but a GONE view receives no clicks, so
        // setNum fires only for rows where that text is shown.
        RxView.clicks(food_count_TV).throttleFirst(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aVoid -> callBack.setNum(position, item, item.getUnitType()));
    }

    /**
     * Row actions delivered to the host, each with the position, the bound item and its unit type;
     * setNum is for taps on the plain count text.
     */
    public interface OrderCarAdapterCallBack {
        void remove(int position, FoodBean orderDetail, int unitType);

        void add(int position, FoodBean orderDetail, int unitType);

        void setPrice(int position, FoodBean orderDetail, int unitType);

        void setNum(int position, FoodBean orderDetail, int unitType);

        void setCount(int position, FoodBean orderDetail, int unitType);
    }

    public void setOrderCarAdapterCallBack(OrderCarAdapterCallBack callBack) {
        this.callBack = callBack;
    }


}
