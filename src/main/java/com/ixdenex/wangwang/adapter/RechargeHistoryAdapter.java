/*
 * Shows a history of payment records, one row per record. Each row has its day, time, amount,
 * payment channel and what the payment was for.
 */
package com.ixdenex.wangwang.adapter;

import android.content.Context;

import com.calrovel.superAdapter.list.BaseViewHolder;
import com.calrovel.superAdapter.list.SuperAdapter;
import com.calrovel.util.App;
import com.calrovel.util.DateUtils;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.response.bean.RestaurantPayDetailBean;

import java.util.List;

public class RechargeHistoryAdapter extends SuperAdapter<RestaurantPayDetailBean> {

    public RechargeHistoryAdapter(Context context, List<RestaurantPayDetailBean> list, int layoutResId) {
        super(context, list, layoutResId);

    }

    @Override
    public void onBind(int viewType, BaseViewHolder holder, int position, RestaurantPayDetailBean itemData) {
        // One success time is split over two columns: the day and the clock time.
        holder.setText(R.id.day_TV, DateUtils.formatDateTime(itemData.getPaySuccessTime(), "MM-dd"));
        holder.setText(R.id.time_TV, DateUtils.formatDateTime(itemData.getPaySuccessTime(), "HH:mm"));
        holder.setText(R.id.money_TV, itemData.getPresentMoney() + "");
        String payTypeStr = "";
        // Only the order types alipay and weixin map to a payment label. Any other value leaves
        // the payment column blank.
        if (itemData.getOrderType().equals("alipay")) {
            payTypeStr = App.getStr(R.string.al_pay);
        } else if (itemData.getOrderType().equals("weixin")) {
            payTypeStr = App.getStr(R.string.wx_pay);
        }
        holder.setText(R.id.payment_TV, payTypeStr);
        int payType = itemData.getRestaurantPayType();
        // A restaurant pay type of 0 marks a plain recharge. Any other value shows the invoice
        // service label followed by the invoice package type.
        if (payType == 0) {
            holder.setText(R.id.state_TV, App.getStr(R.string.recharge_state));
        } else {
            holder.setText(R.id.state_TV, App.getStr(R.string.fapiao_service) + itemData.getInvoicePackageType());
        }
    }
}
