/*
 * Lists the FoodBean items of an order, one inflated item_hang_up_food row each: name, choices in
 * brackets when present, count prefixed with x, and price, both numbers passed through
 * NumberFormat.dTs. Rows are recycled through convertView.
 */
package com.ixdenex.wangwang.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrovel.util.NumberFormat;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.response.bean.FoodBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The dishes of a hung-up order inside its card on the desk's order list: name with its choices,
 * count and price.
 */
public class HangUpAdapter extends BaseAdapter {

    private final Context context;
    private final List<FoodBean> foods;

    public HangUpAdapter(Context context, List<FoodBean> foods) {
        this.context = context;
        // A null list is replaced by an empty one, so the adapter shows no rows rather than
        // failing.
        this.foods = foods == null ? new ArrayList<>() : foods;
    }

    @Override
    public int getCount() {
        return foods.size();
    }

    @Override
    public FoodBean getItem(int position) {
        return foods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reused rows get all three texts overwritten below.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_hang_up_food, parent, false);
        FoodBean food = foods.get(position);
        // A null or empty choices string shows the bare name; otherwise, say name Rice with
        // choices Large, the row reads Rice(Large).
        String choices = food.getCategorySpecGarnish();
        ((TextView) view.findViewById(R.id.tv_hang_food_name)).setText(
                TextUtils.isEmpty(choices) ? food.getFoodName() : food.getFoodName() + "(" + choices + ")");
        ((TextView) view.findViewById(R.id.tv_hang_food_count)).setText("x" + NumberFormat.dTs(food.getSelectCount()));
        ((TextView) view.findViewById(R.id.tv_hang_food_price)).setText(NumberFormat.dTs(food.getCalculatePrice()));
        return view;
    }
}
