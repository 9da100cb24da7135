/*
 * Shows a list of category labels as rows. The row at mPosition is drawn as the selected one, with
 * its own icon and text color, and every other row uses the plain icon and color. Each row can
 * also show a badge with the count of cached picked foods in that category. The badge looks up
 * foodTypes by row position, so that list must line up index-for-index with the label list. A row
 * click reports the old and new positions through ItemCallBack, moves the selection and redraws
 * every row.
 */
package com.ixdenex.wangwang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.calrovel.superAdapter.list.BaseViewHolder;
import com.calrovel.superAdapter.list.SuperAdapter;
import com.calrovel.util.TextUtils;
import com.ixdenex.cache.CacheData;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.AppEnumHelp;
import com.ixdenex.wangwang.response.bean.FoodBean;
import com.ixdenex.wangwang.response.bean.FoodTypeBean;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

/**
 * @Deception : 快餐菜单栏种类的适配器
 */
public class FoodListTypeAdapter extends SuperAdapter<String> {

    /**
     * Index of the highlighted row; it starts at 0, so the first row is selected until a click
     * moves it.
     */
    private int mPosition;
    /**
     * Seven icons, indexed by position modulo 7, so row 9 gets the third icon; pics_selected holds
     * the highlighted versions in the same order.
     */
    private int[] pics = {
            R.mipmap.food_1,

            R.mipmap.food_2,

            R.mipmap.food_3,

            R.mipmap.food_4,

            R.mipmap.food_5,

            R.mipmap.food_6,

            R.mipmap.food_7
    };

    private int[] pics_selected = {
            R.mipmap.food_1_selected,

            R.mipmap.food_2_selected,

            R.mipmap.food_3_selected,

            R.mipmap.food_4_selected,

            R.mipmap.food_5_selected,

            R.mipmap.food_6_selected,

            R.mipmap.food_7_selected
    };

    private ItemCallBack itemCallBack;
    private List<FoodTypeBean> foodTypes;

    public FoodListTypeAdapter(Context context, List<String> list, int viewTypId) {
        super(context, list, viewTypId);
    }

    @Override
    protected void onBind(int viewtype, BaseViewHolder holder, int position, String data) {
        TextView left_text_view = holder.getView(R.id.left_text_view);
        TextUtils.setTextSize(R.dimen.text_size28, R.dimen.text_size32, left_text_view);
        // Hide the badge first because rows are reused; it is shown again below only when the
        // count is not zero.
        holder.setVisibility(R.id.food_count_TV, View.GONE);
        holder.setText(R.id.left_text_view, data);
        if (mPosition == position) {
            holder.setTextColor(R.id.left_text_view, Color.parseColor("#F74D47"));
            holder.setImageResource(R.id.left_image_view, pics_selected[position % 7]);
        } else {
            holder.setTextColor(R.id.left_text_view, Color.parseColor("#343434"));
            holder.setImageResource(R.id.left_image_view, pics[position % 7]);
        }
        // throttleFirst keeps only the first click in each 1000 ms window, so a fast double tap
        // moves the selection once.
        RxView.clicks(holder.getItemView())
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    // The callback gets the old selection before mPosition is overwritten;
                    // itemCallBack must already be set by setItemCallBack.
                    itemCallBack.callback(mPosition, position);
                    mPosition = position;
                    notifyDataSetChanged();
                });
        if(position != getCount()) {
            int count = 0;
            if (CacheData.FOODS != null && !CacheData.FOODS.isEmpty() && foodTypes != null) {
                for (FoodBean myFood : CacheData.FOODS) {
                    // Cached foods are matched to this row's category by id, so foodTypes needs an
                    // entry at every bound position.
                    if (myFood.getFoodTypeId() == foodTypes.get(position).getId()) {
                        // A UNIT_TYPE_2 entry counts as 1 however much was picked; others add
                        // their selectCount. For example, one UNIT_TYPE_2 entry plus one entry
                        // with selectCount 3 gives a badge of 4.
                        if (myFood.getUnitType() == AppEnumHelp.UNIT_TYPE_2.getValue()) {
                            count += 1;
                        } else {
                            count += myFood.getSelectCount();
                        }
                    }
                }
                if (count != 0) {
                    holder.setVisibility(R.id.food_count_TV, View.VISIBLE);
                    holder.setText(R.id.food_count_TV, String.valueOf(count));
                }
            }
        }
    }

    public void setItemCallBack(ItemCallBack itemCallBack) {
        this.itemCallBack = itemCallBack;
    }

    public void setFoodTypes(List<FoodTypeBean> foodTypes) {
        this.foodTypes = foodTypes;
    }

    public interface ItemCallBack {
        void callback(int lastPosition, int position);
    }
}
