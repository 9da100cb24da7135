/*
 * Binds each order into a row with its tail number, creator, money, desk, guests, time and remark.
 * A discount block appears only when the order has a discount. The order's line items are inflated
 * as views into a LinearLayout rather than given to an adapter. They are the order's details plus
 * a table fee line and a service fee line when those fees are non-zero. After binding, the
 * form_detail_LV list view's height is set from its children through Utility.
 */
package com.ixdenex.wangwang.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calrovel.superAdapter.list.BaseViewHolder;
import com.calrovel.superAdapter.list.SuperAdapter;
import com.calrovel.util.App;
import com.calrovel.util.DateUtils;
import com.calrovel.util.NumberFormat;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.common.Utility;
import com.ixdenex.wangwang.response.bean.OrderDetail;
import com.ixdenex.wangwang.response.bean.OrderMain;

import java.util.ArrayList;
import java.util.List;

public class MergeFormAdapter extends SuperAdapter<OrderMain> {

    /**
     * Kept to inflate one line view per order detail in bindData.
     */
    private Context mContext;

    /**
     * Overwritten on every bind, so it only refers to the detail list of the last bound row.
     */
    private ListView listView;

    public MergeFormAdapter(Context context, List<OrderMain> items, int layoutResId) {
        super(context, items, layoutResId);
        this.mContext = context;
    }

    @Override
    protected void onBind(int viewType, BaseViewHolder holder, int position, OrderMain orderMain) {
        holder.setText(R.id.form_TV, orderMain.getTailNo());
        holder.setText(R.id.order_man_TV, orderMain.getCreaterName());
        holder.setText(R.id.set_meal_true_money_TV, NumberFormat.dTs(orderMain.getMainMoney()));
        holder.setText(R.id.table_TV, orderMain.getMainDesk());
        holder.setText(R.id.guest_num_TV, String.valueOf(orderMain.getMainGuests()));
        holder.setText(R.id.time_TV, DateUtils.formatDateTime(orderMain.getCreateAt(), "yyyy/MM/dd HH:mm"));

        // TextUtils.isEmpty is true for both null and "", so either case shows the no-remark text.
        if (!TextUtils.isEmpty(orderMain.getMainRemark())) {
            holder.setText(R.id.tv_form_remark, App.getStr(R.string.order_remark) + orderMain.getMainRemark());
        } else {
            holder.setText(R.id.tv_form_remark, App.getStr(R.string.order_remark_nothing));
        }
        // The discount block shows when clear money is positive or the gift return type is
        // non-zero. It then displays the special money and the clear money.
        if (orderMain.getClearMoney() > 0 || orderMain.getGiftReturnType() != 0) {
            holder.setVisibility(R.id.rl_discount, View.VISIBLE);
            holder.setText(R.id.tv_dis_money, NumberFormat.dTs(orderMain.getSpecialMoney()));
            holder.setText(R.id.tv_clear_money, NumberFormat.dTs(orderMain.getClearMoney()));
        } else {
            holder.setVisibility(R.id.rl_discount, View.GONE);
        }
        listView = (ListView) holder.getItemView().findViewById(R.id.form_detail_LV);

        bindData(orderMain, holder);
        Utility.setListViewHeightBasedOnChildren(listView);
    }

    @SuppressLint("SetTextI18n")
    private void bindData(OrderMain data, BaseViewHolder holder) {
        // The details are copied into a new list so the fee lines appended below do not change the
        // order's own list.
        List<OrderDetail> mDetails = new ArrayList<OrderDetail>();
        mDetails.addAll(data.getOrderDetailModelList());
        OrderMain mOrderMain = data;
        // The table fee line uses the meal fee as its unit price and total, and the guest count as
        // its count. Its count is set but later left blank because the line is matched by name.
        if (0 != mOrderMain.getMealFee()) {
            OrderDetail mDetail = new OrderDetail();
            mDetail.setFoodName(App.getStr(R.string.table_fee));
            mDetail.setUnitPrice(mOrderMain.getMealFee());
            mDetail.setDetailCount(mOrderMain.getMainGuests());
            mDetail.setUnitType(1);
            mDetail.setTotalPrice(mOrderMain.getMealFee());
            mDetails.add(mDetail);
        }
        if (0 != mOrderMain.getCommissionFee()) {
            OrderDetail mDetail = new OrderDetail();
            mDetail.setFoodName(App.getStr(R.string.service_fee));
            // Under rule 1 the unit price is the commission fee divided by 100 times the original
            // money, with count 1. Under rule 2 the fee is a per-guest price counted once per
            // guest. Any other rule leaves price and count unset. The total is the commission fee
            // itself whichever rule applies.
            if (mOrderMain.getCommissionFeeRule() == 1) {
                mDetail.setUnitPrice(mOrderMain.getCommissionFee() / 100 * mOrderMain.getOriginalMoney());
                mDetail.setDetailCount(1);
            } else if (mOrderMain.getCommissionFeeRule() == 2) {
                mDetail.setUnitPrice(mOrderMain.getCommissionFee());
                mDetail.setDetailCount(mOrderMain.getMainGuests());
            }
            mDetail.setTotalPrice(mOrderMain.getCommissionFee());
            mDetail.setUnitType(1);
            mDetails.add(mDetail);
        }

        // The container is emptied first so a recycled row does not keep the lines of a previous
        // order.
        LinearLayout ll_add_view = (LinearLayout) holder.getItemView().findViewById(R.id.ll_add_view);
        holder.setVisibility(R.id.ll_add_view,View.VISIBLE);
        ll_add_view.removeAllViews();
        for (OrderDetail orderDetail : mDetails) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.i_set_meal_list_view_item, null);
            TextView food_name_TV = (TextView) view.findViewById(R.id.food_name_TV);
            TextView food_category_TV = (TextView) view.findViewById(R.id.food_category_TV);
            TextView food_count_TV = (TextView) view.findViewById(R.id.food_count_TV);
            TextView food_money_TV = (TextView) view.findViewById(R.id.food_money_TV);
            // The second text is built from spec name, garnish name plus a space, and category,
            // skipping nulls. A takeout label is added for food way 2 or 3.
            StringBuilder sb = new StringBuilder();
            if (orderDetail.getFoodSpecName() != null)
                sb.append(orderDetail.getFoodSpecName());
            if (orderDetail.getFoodGarnishName() != null)
                sb.append(orderDetail.getFoodGarnishName()).append(" ");
            if (orderDetail.getFoodCategory() != null)
                sb.append(orderDetail.getFoodCategory());

            switch (orderDetail.getFoodWay()) {
                case 2:
                    sb.append(App.getStr(R.string.take_out));
                    break;
                case 3:
                    sb.append(App.getStr(R.string.take_out_2));
                    break;
            }

            // A cancelled line (add state 2) replaces all of that with the cancel text.
            if (orderDetail.getAddState() == 2) {
                sb.setLength(0);
                sb.append(App.getStr(R.string.cancel_food));
            }
            // Add state 1 marks the line as added by appending the add label in parentheses to the
            // food name.
            food_name_TV.setText(orderDetail.getFoodName() + (orderDetail.getAddState() == 1 ? "(" + App.getStr(R.string.add) + ")" : ""));
            food_category_TV.setText(sb.toString());
            // Both fee lines are recognised by comparing the food name with the fee strings, and
            // their count stays blank.
            if (orderDetail.getFoodName().equals(App.getStr(R.string.table_fee)) || orderDetail.getFoodName().equals(App.getStr(R.string.service_fee))) {
                food_count_TV.setText("");
            } else {
                // Unit type 2 shows the count with the line's own unit name; every other type uses
                // the portion unit.
                if (orderDetail.getUnitType() != 2) {
                    food_count_TV.setText(orderDetail.getDetailCount() + App.getStr(R.string.unit_portion));
                } else if (orderDetail.getUnitType() == 2) {
                    food_count_TV.setText(orderDetail.getDetailCount() + orderDetail.getUnitName());
                }
            }
            // The money column shows the line total, which for the fee lines is the fee amount.
            food_money_TV.setText(NumberFormat.dTs(orderDetail.getTotalPrice()));
            ll_add_view.addView(view);
        }
    }
}
