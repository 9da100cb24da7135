/*
 * Fills a recycler row for each collected payment with its amount, pay type, formatted time and
 * pay number.
 */
package com.ixdenex.wangwang.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.calrovel.superAdapter.recycler.BaseViewHolder;
import com.calrovel.superAdapter.recycler.SuperAdapter;
import com.calrovel.util.App;
import com.calrovel.util.DateUtils;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.response.bean.HistoryCollectBean;

import java.util.List;

public class CashierHistoryAdapter  extends SuperAdapter<HistoryCollectBean>{

    public CashierHistoryAdapter(Context context, List<HistoryCollectBean> list, int laybid) {
        super(context, list, laybid);
    }

    @Override
    public void onBind(int viewType, BaseViewHolder holder, int position, HistoryCollectBean item) {
        holder.setText(R.id.tv_money,item.getPayMoney()+App.getStr(R.string.unit_yuan));
        holder.setText(R.id.tv_pay_way,item.getPayType());
        // The pay time string is parsed as a long before it is formatted. Text that is not a
        // number makes Long.valueOf throw NumberFormatException.
        holder.setText(R.id.tv_time,App.getStr(R.string.transact_time)+DateUtils.format(Long.valueOf(item.getPayTime()),"yyyy-MM-dd HH:mm"));
        // An empty or null pay number shows the unknown string after the pay code label.
        String payno=App.getStr(R.string.pay_code)+(TextUtils.isEmpty(item.getPayNo())?App.getStr(R.string.unknow):item.getPayNo());
        holder.setText(R.id.tv_pay_num,payno);
    }
}
