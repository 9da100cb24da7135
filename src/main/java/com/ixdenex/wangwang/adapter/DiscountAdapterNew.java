/*
 * Lists the coupons for an order in three row layouts and tracks which ones are chosen in a
 * boolean array that parallels the data list. The constructor reads preselected ids from a
 * comma-separated string and marks the matching rows. onBind draws each row's check state from
 * that array, and for type 4 coupons it nests a FoodDiscountAdapter with the dishes the coupon
 * covers. Tapping a row title changes the array by the selection rules and redraws the list, and
 * getSelectedGift reads the chosen items back. Other coupon types are chosen one at a time; type 4
 * coupons can be chosen together but never alongside another type.
 */
package com.ixdenex.wangwang.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.jakewharton.rxbinding.view.RxView;
import com.calrovel.superAdapter.recycler.BaseViewHolder;
import com.calrovel.superAdapter.recycler.SuperAdapter;
import com.calrovel.util.NumberFormat;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.response.bean.OrderGiftReturnFoodModel;
import com.ixdenex.wangwang.response.bean.OrderGiftReturnNewModel;

import java.util.ArrayList;
import java.util.List;

public class DiscountAdapterNew extends SuperAdapter<OrderGiftReturnNewModel> {
    /**
     * Preselected ids, kept as strings and compared as text with each item's id.
     */
    private String[] selectedGift;
    /**
     * One flag per position in mList; true means that row is chosen. Choosing a single-choice
     * coupon replaces it with a fresh all-false array.
     */
    private boolean[] selectedArray;


    public DiscountAdapterNew(Context context, List<OrderGiftReturnNewModel> data, int layoutResId, String gift) {
        super(context, data, layoutResId);
        // An empty or null string means nothing is preselected. Otherwise, e.g., "12,15" splits
        // into the ids "12" and "15".
        if (TextUtils.isEmpty(gift)) selectedGift = new String[0];
        else selectedGift = gift.split(",");
        initSelectedArray();

    }

    private void initSelectedArray() {
        // Marks a row as chosen when any preselected id equals its id as text. E.g. ids
        // {"12","15"} and row ids 10, 12, 15 give {false, true, true}; a duplicate id just matches
        // the same row again.
        selectedArray = new boolean[mList.size()];
        for (int i = 0; i < mList.size(); i++) {
            OrderGiftReturnNewModel tempGift = mList.get(i);
            for (String tempId : selectedGift) {
                if (tempId.equals("" + tempGift.getId())) {
                    selectedArray[i] = true;
                    break;
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // An id of -1000 gives type 2 before the gift type is checked. Gift type 4 gives 1 and
        // every other item gives 0, and onCreate inflates a separate layout for each type.
        return mList.get(position).getId() == -1000 ? 2 : mList.get(position).getGiftType() == 4 ? 1 : 0;
    }

    public List<OrderGiftReturnNewModel> getSelectedGift() {
        // Collects the chosen items in list order; the result is empty when no flag is set.
        List<OrderGiftReturnNewModel> result = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if (selectedArray[i]) result.add(mList.get(i));
        }
        return result;
    }

    @Override
    public BaseViewHolder onCreate(ViewGroup parent, int viewType) {
        if (viewType == 0)
            return new BaseViewHolder(mLayoutInflater.inflate(R.layout.item_rv_discount_new, parent, false));
        else if (viewType == 1)
            return new BaseViewHolder(mLayoutInflater.inflate(R.layout.item_rv_discount_food_list, parent, false));
        else
            return new BaseViewHolder(mLayoutInflater.inflate(R.layout.item_rv_discount, parent, false));
    }

    @Override
    public void onBind(int viewType, BaseViewHolder holder, int position, OrderGiftReturnNewModel item) {
        // Layouts that have the tv_ticket_type check box show the choice through it; the others
        // use the iv_has_choosed image.
        CheckBox cb = holder.getView(R.id.tv_ticket_type);
        if (cb != null) {
            cb.setChecked(selectedArray[position]);
        } else {
            holder.setVisibility(R.id.iv_has_choosed, selectedArray[position] ? View.VISIBLE : View.GONE);
        }
        if (viewType == 0) {
            if (item.getGiftType() == 1) {
                // Type 1 is shown as spend-and-reduce, e.g. fullMoney 100 and retMoney 20 give "满
                // 100 减 20". Other types here are a rate in tenths, so 85 becomes 8.5 before
                // formatting.
                holder.setText(R.id.tv_discount, "满 " + item.getFullMoney() + " 减 " + item.getRetMoney());
            } else {
                holder.setText(R.id.tv_discount, NumberFormat.dTs2(item.getRetMoney() / 10.0) + "折");
            }
            holder.setText(R.id.tv_gift_use_description, "满" + item.getFullMoney() + "可用");
            // Status 1 uses the F74D47 color and any other status uses FF979797. A tap is refused
            // only for status 0.
            if (item.getStatus() == 1) {
                holder.setTextColor(R.id.tv_discount, mContext.getResources().getColor(R.color.F74D47));
                holder.setTextColor(R.id.tv_left, mContext.getResources().getColor(R.color.F74D47));

                holder.setTextColor(R.id.tv_gift_use_description, mContext.getResources().getColor(R.color.F74D47));
            } else {
                holder.setTextColor(R.id.tv_discount, mContext.getResources().getColor(R.color.FF979797));
                holder.setTextColor(R.id.tv_left, mContext.getResources().getColor(R.color.FF979797));
                holder.setTextColor(R.id.tv_gift_use_description, mContext.getResources().getColor(R.color.FF979797));
            }
        } else if (viewType == 1) {
            // A new inner adapter is set on every bind, so the nested dish list always matches
            // this item and starts collapsed.
            List<OrderGiftReturnFoodModel> foodModels = item.getOrderGiftReturnFoodModels();
            final FoodDiscountAdapter adapter = new FoodDiscountAdapter(mContext, foodModels, R.layout.item_rv_discount_food, item);
            RecyclerView rvFoodList = holder.getView(R.id.rv_food_list);
            // With fewer than 4 dishes the inner list wraps its content. With 4 or more it gets
            // the layout height, and FoodDiscountAdapter collapses it to 4 rows plus a "more" row.
            if (foodModels.size() < 4) rvFoodList.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            else rvFoodList.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) mContext.getResources().getDimension(R.dimen.y390)));
            rvFoodList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            rvFoodList.setAdapter(adapter);
        } else {
            setViewVisibility(false, holder);
            holder.setBackgroundRes(R.id.rl_item, R.mipmap.discount_hy2_bg);
        }
        // Types 0 and 1 fill the shared remaining-count, validity, title, type and area texts;
        // type 2 rows skip them.
        if (viewType != 2) {
            // A max number of 1 shows the unlimited text. Any other value shows the remaining
            // count, e.g. 3 left gives "余量 3 张".
            if (item.getMaxNumber() == 1) {
                holder.setText(R.id.tv_left, "不限量");
            } else {
                holder.setText(R.id.tv_left, "余量 " + item.getLeftGiftNumber() + " 张");
            }
            holder.setText(R.id.tv_enable_time, item.getValidStr());
            holder.setText(R.id.tv_ticket_title, item.getGiftReturnName());
            holder.setText(R.id.tv_ticket_type, item.getGiftTypeStr());
            holder.setText(R.id.tv_enable_area, item.getUseSiteStr());
        }
        // Only taps on the title area change the selection. A status 0 coupon shows a message and
        // leaves the array as it is.
        RxView.clicks(holder.getView(R.id.rl_discount_title))
                .subscribe(aVoid -> {
                    if (item.getStatus() == 0) {
                        ((BaseActivity) mContext).showMessage2(mContext.getString(R.string.ticket_disable));
                        return;
                    } else if (item.getGiftType() != 4) {//非4类券只能单选
                        // Choosing an unchosen coupon of another type first swaps in an all-false
                        // array, so every other choice of any type is dropped; tapping a chosen
                        // one only clears it. E.g. with row 2 chosen, a tap on row 5 leaves only
                        // row 5 chosen, and a second tap leaves none.
                        if (!selectedArray[position]) {
                            selectedArray = new boolean[mList.size()];
                        }
                        selectedArray[position] = !selectedArray[position];
                    } else {//4类券可多选，并取消其他类券
                        // After this type 4 row is toggled, every chosen row of another type is
                        // cleared, so several type 4 coupons can stay chosen together.
                        selectedArray[position] = !selectedArray[position];
                        for (int i = 0; i < selectedArray.length; i++) {
                            if (selectedArray[i] && mList.get(i).getGiftType() != 4) selectedArray[i] = false;
                        }
                    }
                    // Every row is redrawn because one tap can change the flags of rows other than
                    // the tapped one.
                    notifyDataSetChanged();
                });

    }

    /**
     * Shows or hides the six text views together. false uses GONE, so the hidden views take no
     * space.
     */
    private void setViewVisibility(boolean b, BaseViewHolder holder) {
        if (b) {
            holder.setVisibility(R.id.tv_discount_label1, View.VISIBLE);
            holder.setVisibility(R.id.tv_discount_label, View.VISIBLE);
            holder.setVisibility(R.id.tv_discount, View.VISIBLE);
            holder.setVisibility(R.id.tv_endtime, View.VISIBLE);
            holder.setVisibility(R.id.tv_fullmoney, View.VISIBLE);
            holder.setVisibility(R.id.tv_discount_name, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.tv_discount_label1, View.GONE);
            holder.setVisibility(R.id.tv_discount_label, View.GONE);
            holder.setVisibility(R.id.tv_discount, View.GONE);
            holder.setVisibility(R.id.tv_endtime, View.GONE);
            holder.setVisibility(R.id.tv_fullmoney, View.GONE);
            holder.setVisibility(R.id.tv_discount_name, View.GONE);
        }
    }
}
