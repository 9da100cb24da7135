/*
 * Lets staff edit the food lines of an order. Each row shows name, remark, count, price and an add
 * badge, and package foods also get a nested list of their contents. A line whose weight or
 * sale-time price is still zero turns red, and tapping it opens a WeighingDialog to enter the
 * value. The delete button cancels the line or removes one portion. Every edit changes the
 * OrderDetail in place, calls modifyFoods on the ModifyFoodsListener and refreshes the list, so
 * setListener must be called before any edit.
 */
package com.ixdenex.wangwang.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrovel.superAdapter.list.BaseViewHolder;
import com.calrovel.superAdapter.list.SuperAdapter;
import com.calrovel.util.App;
import com.calrovel.util.NumberFormat;
import com.calrovel.util.ToastSimple;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.dialog.WeighingDialog;
import com.ixdenex.wangwang.response.bean.OrderDetail;
import com.ixdenex.wangwang.response.entity.FoodPackageInfoEntity;

import java.util.List;

public class ModifyFoodsAdapter extends SuperAdapter<OrderDetail> {
    private ModifyFoodsListener listener;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Captured from the first row bound. Rows turned red for a missing weight can then be reset to
     * the original colours when they are reused.
     */
    private ColorStateList defaultCountColor;

    public ModifyFoodsAdapter(Context context, List<OrderDetail> items, int layoutResId) {
        super(context, items, layoutResId);
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    protected void onBind(int viewType, BaseViewHolder holder, final int position, final OrderDetail item) {
        StringBuffer sb = new StringBuffer();
        TextView countTv = holder.getView(R.id.count_tv);
        if (defaultCountColor == null) defaultCountColor = countTv.getTextColors();
        // Both dialogs are built on every bind and capture this row's item and holder.
        WeighingDialog weightDialog = new WeighingDialog(mContext);

        weightDialog.setUnitname(item.getUnitName());
        weightDialog.setListener(content -> {
            // The entry is parsed with Double.valueOf. A zero weight is ignored, so the line stays
            // red and keeps asking for a value.
            if (content.length() > 0 && !content.equals("")) {
                double foodCount = Double.valueOf(content);
                if (foodCount != 0) {
                    // The total is unit price times weight plus garnish money. For example, unit
                    // 30, weight 1.5 and garnish 2 give 47.
                    item.setTotalPrice(item.getUnitPrice() * foodCount + item.getFoodGarnishMoney());
                    item.setDetailCount(foodCount);
                    holder.setText(R.id.count_tv, foodCount + item.getUnitName());
                    holder.setText(R.id.price_tv, NumberFormat.dTs(item.getTotalPrice()));
                    listener.modifyFoods();
                    notifyDataSetChanged();
                }
            }
        });

        WeighingDialog priceDialog = new WeighingDialog(mContext);
        priceDialog.setContext(App.getStr(R.string.input_food_price), App.getStr(R.string.input_price));
        priceDialog.setUnitname(App.getStr(R.string.unit_yuan));
        priceDialog.setListener(content -> {
            if (content.length() > 0 && !content.equals("")) {
                double foodUnitPrice = Double.valueOf(content);
                if (foodUnitPrice != 0) {
                    // The total is count times the entered price plus garnish money, with the
                    // entered value used before it is stored. For example, count 2, price 15 and
                    // garnish 3 give 33.
                    item.setTotalPrice(item.getDetailCount() * foodUnitPrice + item.getFoodGarnishMoney());
                    item.setUnitPrice(foodUnitPrice);
                    holder.setText(R.id.count_tv, NumberFormat.dTs(item.getDetailCount()));
                    holder.setText(R.id.price_tv, NumberFormat.dTs(item.getTotalPrice()));
                    listener.modifyFoods();
                    notifyDataSetChanged();
                }
            }
        });

        // Lines with id 0 and lines already cancelled get no delete button.
        if (item.getId() == 0 || item.getAddState() == 2) {
            holder.setVisibility(R.id.rtv_delete, View.GONE);
        } else {
            holder.setVisibility(R.id.rtv_delete, View.VISIBLE);
        }

        // Lines with id 0 show their own detail remark if present; other lines show
        // getShowRemarks.
        if (item.getId() == 0) {
            if (!TextUtils.isEmpty(item.getDetailRemark())) sb.append(item.getDetailRemark());
        } else {
            sb.append(item.getShowRemarks());
        }

        // The remark is overwritten in order of precedence. The cancel text replaces it, then a
        // positive delete count replaces that with the back text, count and unit. A weighed line
        // uses its own unit name; other lines use the portion unit.
        if (item.getAddState() == 2) {
            sb.setLength(0);
            sb.append(App.getStr(R.string.cancel_food));
        }

        if (item.getDeleteCount() > 0) {
            sb.setLength(0);
            if (item.getUnitType() == 2) {
                sb.append(App.getStr(R.string.food_back)).append(item.getDeleteCount()).append(item.getUnitName());
            } else {
                sb.append(App.getStr(R.string.food_back)).append(item.getDeleteCount()).append(App.getStr(R.string.unit_portion));
            }
        }
        holder.setText(R.id.remark_tv, sb.toString());

        // INVISIBLE keeps the badge's space, so names stay aligned whether or not the line was
        // added.
        if (item.getAddState() == 1) {
            holder.setVisibility(R.id.rv_add_dish, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.rv_add_dish, View.INVISIBLE);
        }
        holder.setText(R.id.food_name_tv, item.getFoodName());

        LinearLayout ll_remarks = holder.getView(R.id.ll_remarks_modify);
        // Emptied on every bind so a recycled row does not keep another line's package list.
        ll_remarks.removeAllViews();
        // Only package foods (type 2) that are not cancelled get the nested list, inflated through
        // a ViewStub. Nested scrolling and vertical scrolling are turned off so the list lays out
        // inside the row instead of scrolling on its own.
        if (item.getFoodType() == 2 && item.getAddState() != 2) {
            View childrenView = mInflater.inflate(R.layout.package_remarks_vs_layout, null);
            ViewStub vs = (ViewStub) childrenView.findViewById(R.id.vs_ramarks);
            View rcv = vs.inflate();
            RecyclerView rcv_foods = (RecyclerView) rcv.findViewById(R.id.rcv_foods);
            rcv_foods.setNestedScrollingEnabled(false);
            rcv_foods.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            com.calrovel.superAdapter.recycler.SuperAdapter<FoodPackageInfoEntity> rcvAdapter = new com.calrovel.superAdapter.recycler.SuperAdapter<FoodPackageInfoEntity>(mContext, item.getOrderPackageInfos(), R.layout.package_rcv_item) {
                @Override
                public void onBind(int viewType, com.calrovel.superAdapter.recycler.BaseViewHolder holder, int position, FoodPackageInfoEntity pkgitem) {
                    holder.setText(R.id.tv_food_name, pkgitem.getFoodName());
                    holder.setText(R.id.tv_remark, pkgitem.getDetailRemark());
                    // The shown count is the per-package count times the line count. For example,
                    // 2 per package and 3 packages give 6.
                    holder.setText(R.id.tv_count, "" + pkgitem.getPackageInfoCount() * item.getDetailCount());
                    holder.setText(R.id.tv_price, App.getStr(R.string.package_detail_tip));
                }
            };
            rcv_foods.setAdapter(rcvAdapter);
            ll_remarks.addView(childrenView);
        }

        // A weighed line (unit type 2) with count 0 that is not cancelled shows the number prompt
        // in red. Tapping it opens the weight dialog.
        if (item.getUnitType() == 2 && item.getDetailCount() == 0 && item.getAddState() != 2) {
            holder.setTextColor(R.id.count_tv, mContext.getResources().getColor(R.color.F74D47));
            holder.setText(R.id.count_tv, App.getStr(R.string.number));
            holder.setOnClickListener(R.id.count_tv, v -> {
                if (item.getAddState() == 2) {
                    ToastSimple.show(App.getStr(R.string.no_edite), 3);
                } else {
                    weightDialog.show();
                }
            });
        } else {
            // Recycled views may still carry the red colour and weight click handler of an earlier
            // row, so both are reset here.
            holder.setText(R.id.count_tv, String.valueOf(NumberFormat.dTs(item.getDetailCount())));
            countTv.setTextColor(defaultCountColor);
            countTv.setOnClickListener(null);
        }
        // Unit type 4 with unit price 0 is priced at sale time. Its price shows the current-price
        // prompt in red, and tapping it opens the price dialog.
        if (item.getUnitType() == 4 && item.getUnitPrice() == 0 && item.getAddState() != 2) {
            holder.setTextColor(R.id.price_tv, mContext.getResources().getColor(R.color.F74D47));
            holder.setText(R.id.price_tv, App.getStr(R.string.cur_price));
            holder.setOnClickListener(R.id.price_tv, v -> {
                if (item.getAddState() == 2) {
                    ToastSimple.show(App.getStr(R.string.no_edite), 3);
                } else {
                    priceDialog.show();
                }
            });
        } else {
            holder.setText(R.id.price_tv, String.valueOf(NumberFormat.dTs(item.getTotalPrice())));
            // Clears any price click handler left on a recycled view.
            holder.setOnClickListener(R.id.price_tv, null);
        }

        holder.setOnClickListener(R.id.rtv_delete, v -> {
            // A weighed line is cancelled in one tap. Its whole count moves to the delete count,
            // and count and total become zero.
            if (item.getUnitType() == 2) {
                item.setAddState(2);
                item.setDeleteCount(item.getDetailCount());
                item.setDetailCount(0);
                item.setTotalPrice(0);
                ToastSimple.show(item.getFoodName() + "  " + App.getStr(R.string.cancel_food), 2);
            } else {
                // Other lines lose one portion per tap, and the total is recomputed with garnish
                // counted per unit. For example, unit 20 and garnish 2 going from count 3 to 2
                // gives 44. A line priced at sale time (unit type 4) counts its garnish once, as
                // the price dialog does.
                if (item.getDetailCount() > 0) {
                    item.setDeleteCount(item.getDeleteCount() + 1);
                    item.setDetailCount(item.getDetailCount() - 1);
                    item.setTotalPrice(item.getUnitType() == 4 ? item.getUnitPrice() * item.getDetailCount() + item.getFoodGarnishMoney() : (item.getUnitPrice() + item.getFoodGarnishMoney()) * item.getDetailCount());
                }
                // Reaching zero, or already being at zero, marks the line cancelled with a zero
                // total. A line already at zero does not raise the delete count.
                if (item.getDetailCount() == 0) {
                    item.setAddState(2);
                    item.setTotalPrice(0);
                }
                // The toast shows the total number of portions deleted so far, not just this tap.
                ToastSimple.show(item.getFoodName() + "  " + App.getStr(R.string.cancel_food) + item.getDeleteCount() + App.getStr(R.string.unit_portion), 2);
            }
            // Runs after either branch, so every delete tap notifies the listener and refreshes
            // every row.
            listener.modifyFoods();
            notifyDataSetChanged();
        });
    }

    public void setListener(ModifyFoodsListener listener) {
        this.listener = listener;
    }

    public interface ModifyFoodsListener {
        //修改订单中菜品
        void modifyFoods();
    }
}
