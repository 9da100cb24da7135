/*
 * Shows each PayWayVo of a list in one row: pay type text, formatted pay time, and amount prefixed
 * with the money unit. getView reuses a recycled row when given one and otherwise inflates the
 * layout passed to the constructor.
 */
package com.ixdenex.wangwang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrovel.util.DateUtils;
import com.calrovel.util.NumberFormat;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.response.bean.PayWayVo;

import java.util.ArrayList;
import java.util.List;

/**
 * The payments made so far on a split bill: pay type, time and amount, one row each.
 */
public class FenBiPayDetailAdapter extends BaseAdapter {

    private final Context context;
    private final List<PayWayVo> list;
    private final int layoutResId;

    public FenBiPayDetailAdapter(Context context, List<PayWayVo> list, int layoutResId) {
        this.context = context;
        // A null list becomes empty, so getCount and getView don't need null checks.
        this.list = list == null ? new ArrayList<>() : list;
        this.layoutResId = layoutResId;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public PayWayVo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row has all three texts set again below, so no stale text remains.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(layoutResId, parent, false);
        // A pay time of zero or less leaves the time blank instead of being formatted, and the
        // amount is the unit string followed by NumberFormat.dTs of the pay money.
        PayWayVo item = list.get(position);
        ((TextView) view.findViewById(R.id.tv_fenbi_pay_type)).setText(item.getPayTypeStr());
        ((TextView) view.findViewById(R.id.tv_fenbi_pay_time)).setText(
                item.getPayTime() > 0 ? DateUtils.formatDateTime(item.getPayTime(), "yyyy/MM/dd HH:mm") : "");
        ((TextView) view.findViewById(R.id.tv_fenbi_pay_money)).setText(
                context.getString(R.string.unit_money) + NumberFormat.dTs(item.getPayMoney()));
        return view;
    }
}
