/*
 * Binds the lines of one order's detail. Each line shows the food name with an "added" marker,
 * bold for packages. Below it comes a description built from spec, garnish, category and take-out
 * way, then a count with its unit and the total price. A package line that was not cancelled also
 * gets a nested list of its parts, sized to its content. Each part's quantity is the part count
 * times the line's count.
 */
package com.ixdenex.wangwang.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.calrovel.superAdapter.list.BaseViewHolder;
import com.calrovel.superAdapter.list.SuperAdapter;
import com.calrovel.util.App;
import com.calrovel.util.NumberFormat;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.response.bean.OrderDetail;
import com.ixdenex.wangwang.response.entity.FoodPackageInfoEntity;

import java.util.List;

public class FormDetailAdapter extends SuperAdapter<OrderDetail> {
    private TotalMoneyListener totalMoneyListener;
    private boolean isNotConfirmOrder = false;
    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * The raw List is unchecked; its elements are bound as OrderDetail.
     */
    public FormDetailAdapter(Context context, List list, int viewTypId) {
        super(context, list, viewTypId);
        mContext=context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    protected void onBind(int viewtype, BaseViewHolder holder, int position, OrderDetail data) {
        // The pieces are joined with no separator except the space after the garnish. For example,
        // spec "A", garnish "B" and category "C" give "AB C".
        StringBuffer sb = new StringBuffer();
        if (data.getFoodSpecName() != null) {
            sb.append(data.getFoodSpecName());
        }
        if (data.getFoodGarnishName() != null) {
            sb.append(data.getFoodGarnishName() + " ");
        }
        if (data.getFoodCategory() != null) {
            sb.append(data.getFoodCategory());
        }

        // foodWay 2 and 3 append different take-out labels; other values append nothing.
        switch (data.getFoodWay()) {
            case 2:
                sb.append(App.getStr(R.string.take_out));
                break;
            case 3:
                sb.append(App.getStr(R.string.take_out_2));
                break;
        }

        // A cancelled line (addState 2) drops everything built so far and shows only the
        // cancel_food text.
        if (data.getAddState() == 2) {//取消
            sb.setLength(0);
            sb.append(App.getStr(R.string.cancel_food));
        }

        // addState 1 marks a line added after the order by appending the add string in
        // parentheses.
        holder.setText(R.id.food_name_TV, data.getFoodName() + (data.getAddState() == 1 ? "(" + App.getStr(R.string.add) + ")" : ""));
        if (data.getFoodType() == 2) {//套餐
            holder.setTextTypeface(R.id.food_name_TV, Typeface.BOLD);
        } else {
            holder.setTextTypeface(R.id.food_name_TV, Typeface.NORMAL);
        }
        holder.setText(R.id.food_category_TV, sb.toString());

        // Unit types 1, 3 and 4 show the count with the portion unit, but table-fee and
        // service-fee lines show a blank count. Unit type 2 uses the line's own unit name. Any
        // other unit type leaves the text from the row's previous binding. getFoodName must not be
        // null here.
        if(data.getUnitType()==1||data.getUnitType()==3||data.getUnitType()==4){
            if(data.getFoodName().equals(App.getStr(R.string.table_fee))||data.getFoodName().equals(App.getStr(R.string.service_fee))){
                holder.setText(R.id.food_count_TV, "");
            }else {
                holder.setText(R.id.food_count_TV, data.getDetailCount() + App.getStr(R.string.unit_portion));
            }
        }else if(data.getUnitType()==2){
            holder.setText(R.id.food_count_TV, data.getDetailCount() + data.getUnitName());
        }
        holder.setVisibility(R.id.food_money_symbol, View.VISIBLE);
            holder.setText(R.id.food_money_TV, NumberFormat.dTs(data.getTotalPrice()));
        LinearLayout ll_remarks = holder.getView(R.id.ll_remarks_order);
        // Clears the nested view from the reused row's earlier binding before a new one may be
        // added.
        ll_remarks.removeAllViews();
        if (data.getFoodType() == 2 && data.getAddState() != 2) {//套餐
            // A new layout is inflated on every bind, so its ViewStub is still uninflated and can
            // be inflated exactly once.
            View childrenView = mInflater.inflate(R.layout.package_remarks_vs_layout, null);
            ViewStub vs_ramarks = (ViewStub) childrenView.findViewById(R.id.vs_ramarks);
                RecyclerView rcv_foods = (RecyclerView) vs_ramarks.inflate().findViewById(R.id.rcv_foods);
                rcv_foods.setNestedScrollingEnabled(false);
                // Turning off vertical scrolling lets the nested list lay out all its parts inside
                // the row, so the outer list scrolls them.
                rcv_foods.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                com.calrovel.superAdapter.recycler.SuperAdapter<FoodPackageInfoEntity> rcvAdapter
                        = new com.calrovel.superAdapter.recycler.SuperAdapter<FoodPackageInfoEntity>
                        (mContext, data.getOrderPackageInfos(), R.layout.package_rcv_item) {
                    @Override
                    public void onBind(int viewtype, com.calrovel.superAdapter.recycler.BaseViewHolder itemHolder, int position, FoodPackageInfoEntity packageInfo) {
                        itemHolder.setText(R.id.tv_food_name, packageInfo.getFoodName());
                        itemHolder.setText(R.id.tv_remark, packageInfo.getDetailRemark());
                        // Per-package part count times the number of packages on the line: 2 per
                        // package with a line count of 3 shows 6.
                        itemHolder.setText(R.id.tv_count, packageInfo.getPackageInfoCount() * data.getDetailCount() + "");
                        // The price cell shows a fixed tip instead of a per-part price.
                        itemHolder.setText(R.id.tv_price, App.getStr(R.string.package_detail_tip));
                    }
                };
                rcv_foods.setAdapter(rcvAdapter);
                ll_remarks.addView(childrenView);
        }
    }

    public void setTotalMoneyListener(TotalMoneyListener totalMoneyListener) {
        this.totalMoneyListener = totalMoneyListener;
    }

    public void setNotConfirmOrder(boolean notConfirmOrder) {
        isNotConfirmOrder = notConfirmOrder;
    }

    public interface TotalMoneyListener {
        void categoryTotalMoney();
    }
}
