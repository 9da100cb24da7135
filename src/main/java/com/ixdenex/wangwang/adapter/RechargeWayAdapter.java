/*
 * Shows recharge price options as a single-choice list. The chosen option gets a different
 * background and text color from the others. A tap reports the option to an ItemCallBack.
 */
package com.ixdenex.wangwang.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrovel.superAdapter.recycler.BaseViewHolder;
import com.calrovel.superAdapter.recycler.SuperAdapter;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.response.data.MonthData;

import java.util.List;

public class RechargeWayAdapter extends SuperAdapter<MonthData> {
    /**
     * Index of the selected option. It starts at 0, so the first option is highlighted before any
     * tap.
     */
    private int mPosition;
    private ItemCallBack itemCallBack;

    public RechargeWayAdapter(Context context, List<MonthData> list, int layoutResId) {
        super(context, list, layoutResId);
    }

    @Override
    public void onBind(int viewType, BaseViewHolder holder, final int position, final MonthData itemData) {
        LinearLayout ll_month = (LinearLayout) holder.getView(R.id.ll_month);
        TextView tv_month = (TextView) holder.getView(R.id.tv_month);
        tv_month.setText(itemData.getPriceName());
        if (mPosition == position) {
            ll_month.setBackgroundResource(R.drawable.bg_f74d47_full);
            tv_month.setTextColor(mContext.getResources().getColor(R.color.FFFFFF));
        } else {
            ll_month.setBackgroundResource(R.drawable.bg_f74d47);
            tv_month.setTextColor(mContext.getResources().getColor(R.color.F74D47));
        }
        // position is captured at bind time. The tap reports the item, records it as selected and
        // redraws every row, which clears the old highlight. setItemCallBack has to be called
        // before the first tap.
        ll_month.setOnClickListener(v -> {
            itemCallBack.callback(itemData);
            mPosition = position;
            notifyDataSetChanged();
        });
    }

    public void setItemCallBack(ItemCallBack itemCallBack) {
        this.itemCallBack = itemCallBack;
    }

    public interface ItemCallBack {
        void callback(MonthData monthData);
    }

}
