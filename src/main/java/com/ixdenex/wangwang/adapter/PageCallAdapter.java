/*
 * Shows one page of orders in a BaseAdapter list, each row showing an order's tail number. The
 * constructor copies that page's slice of the full order list once, so later changes to the source
 * list do not reach this adapter. getView reuses row views through a CallItem holder stored as the
 * view tag. CallItem also has color methods that switch a row between a highlighted and a normal
 * look.
 */
package com.ixdenex.wangwang.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrovel.widget.RoundLinearLayout;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.response.bean.OrderMain;

import java.util.ArrayList;
import java.util.List;

public class PageCallAdapter extends BaseAdapter{
    private Context mContext;
    private List<OrderMain> mList;
    private PackageManager pm;

    public PageCallAdapter(Context context, List<OrderMain> orderMainList, int offset, int totalNum) {
        this.mContext = context;
        this.pm = context.getPackageManager();
        this.mList = new ArrayList<>();
        // offset is a page index and totalNum the page size. Offset 2 with totalNum 5 takes
        // indices 10 to 14, and a source of 12 orders yields only 10 and 11. An offset past the
        // end leaves the page empty.
        for (int i = offset * totalNum; i < (offset * totalNum + totalNum) && i < orderMainList.size(); i++)
            this.mList.add(orderMainList.get(i));
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderMain ord_List = mList.get(position);
        CallItem callitem = null;
        if (convertView == null) {
            // The row is inflated without a parent. Its views are then cached in a CallItem tag so
            // that recycled rows skip the findViewById lookups.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_call_two, null);
            callitem = new CallItem();
            callitem.order_num = (TextView) convertView.findViewById(R.id.tv_list_numbs);
            callitem.rll_parent = (RoundLinearLayout) convertView.findViewById(R.id.rll_parent);
            callitem.order_msg = (TextView)convertView.findViewById(R.id.item_msg);
            convertView.setTag(callitem);
        } else {
            callitem = (CallItem) convertView.getTag();
        }

        callitem.order_num.setText(ord_List.getTailNo().toString());

        return convertView;
    }

    /**
     * It is an inner class, not static, because its color methods read the adapter's mContext to
     * get color resources.
     */
    public class CallItem {
        TextView order_num;
        RoundLinearLayout rll_parent;
        TextView order_msg;

        public void setSelectBackgrountColor() {
            rll_parent.setRvbackgroundColor(mContext.getResources().getColor(R.color.F74D47));
            order_num.setTextColor(Color.WHITE);
            order_msg.setTextColor(Color.WHITE);
        }

        public void setUnSelectBackgrountColor() {
            rll_parent.setRvbackgroundColor(mContext.getResources().getColor(R.color.F8D49E));
            order_num.setTextColor(mContext.getResources().getColor(R.color.FF333333));
            order_msg.setTextColor(mContext.getResources().getColor(R.color.FF333333));
        }
    }
}
