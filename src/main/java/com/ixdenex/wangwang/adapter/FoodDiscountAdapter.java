/*
 * Lists the dishes one coupon covers inside a coupon row, in a collapsed or an expanded mode. With
 * fewer than 4 dishes, every dish is shown. With 4 or more, the collapsed list shows the first 4
 * dishes and a toggle row at position 4, and the expanded list shows all dishes with the toggle
 * row at the end. Tapping the toggle row flips isExpand, resizes the parent RecyclerView and
 * redraws the list. Dish texts are colored by the status of the coupon given to the
 * package-private constructor.
 */
package com.ixdenex.wangwang.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.calrovel.superAdapter.recycler.BaseViewHolder;
import com.calrovel.superAdapter.recycler.IMultiItemViewType;
import com.calrovel.superAdapter.recycler.SuperAdapter;
import com.calrovel.util.L;
import com.calrovel.util.NumberFormat;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.response.bean.OrderGiftReturnFoodModel;
import com.ixdenex.wangwang.response.bean.OrderGiftReturnNewModel;

import java.util.List;

public class FoodDiscountAdapter extends SuperAdapter<OrderGiftReturnFoodModel> {
    /**
     * false means collapsed; only taps on the toggle row change it.
     */
    private boolean isExpand =false;
    /**
     * The coupon that owns this dish list; its status sets the text color of the dish rows.
     */
    private OrderGiftReturnNewModel mOrder;

    FoodDiscountAdapter(Context context, List<OrderGiftReturnFoodModel> data, int layoutResId,OrderGiftReturnNewModel order) {
        super(context, data, layoutResId);
        // Logs whether the coupon is usable, i.e. status 1. The order must not be null, because
        // its status is read here.
        L.e((order.getStatus() == 1)?"可用券":"无效券");
        isExpand =false;
        this.mOrder = order;
    }

    public FoodDiscountAdapter(Context context, List<OrderGiftReturnFoodModel> data, IMultiItemViewType<OrderGiftReturnFoodModel> multiItemViewType) {
        super(context, data, multiItemViewType);
    }

    @Override
    public int getItemCount() {
        // E.g. 3 dishes give 3 rows and no toggle. 6 dishes give 5 rows when collapsed (4 dishes
        // and the toggle) and 7 rows when expanded (6 dishes and the toggle).
        if (mList.size() < 4) {
            return super.getItemCount();
        } else {
            return isExpand?mList.size() + 1:5;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The toggle row is type 1: the slot after the last dish when expanded, position 4 when
        // collapsed. A list of fewer than 4 dishes has no position 4 and no toggle to expand it,
        // so all its rows are type 0.
        if (isExpand) {
            return (position >= mList.size()) ? 1 : 0;
        } else {
            return position == 4 ? 1 : 0;
        }
    }

    @Override
    public BaseViewHolder onCreate(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // Dish rows use the layout passed to the constructor; the toggle row has its own
            // layout.
            return new BaseViewHolder(mLayoutInflater.inflate(mLayoutResId, parent, false));
        } else {
            return new BaseViewHolder(mLayoutInflater.inflate(R.layout.item_rv_discount_more_food, parent, false));
        }

    }

    @Override
    public void onBind(int viewType, BaseViewHolder holder, int position, OrderGiftReturnFoodModel item) {
        if (viewType == 0) {
            // Status 1 colors the dish name and discount F74D47; any other status uses FF515151.
            if (mOrder.getStatus() == 1) {
                holder.setTextColor(R.id.tv_food_name, mContext.getResources().getColor(R.color.F74D47));
                holder.setTextColor(R.id.tv_food_discount, mContext.getResources().getColor(R.color.F74D47));
            } else {
                holder.setTextColor(R.id.tv_food_name, mContext.getResources().getColor(R.color.FF515151));
                holder.setTextColor(R.id.tv_food_discount, mContext.getResources().getColor(R.color.FF515151));
            }
            holder.setText(R.id.tv_food_name, !TextUtils.isEmpty(item.getFoodName()) ? item.getFoodName() : "菜品名为空");
            // The discount rate is in tenths, so a rate of 85 becomes 8.5 before formatting and
            // gets the 折 suffix.
            String disCount = NumberFormat.dTs2(((double) item.getDiscountRate()) / 10) + " 折";
            if (TextUtils.isEmpty(disCount)) {
                disCount = "暂无折扣";
            }
            holder.setText(R.id.tv_food_discount, disCount);
        } else {
            L.e("============---------=============");
            // Only the toggle row listens for taps; dish rows have no click handling.
            RxView.clicks(holder.getItemView())
                    .subscribe(aVoid -> clickItem(holder));
        }
    }

    private void expandList(BaseViewHolder holder) {
        // The parent list's height is set directly here. The row count follows isExpand, so the
        // rows are redrawn.
        RecyclerView parent = (RecyclerView) holder.getItemView().getParent();
        // An expanded list wraps its content so that every dish row fits.
        parent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        isExpand = true;
        notifyDataSetChanged();
    }

    private void collapseList(BaseViewHolder holder) {
        RecyclerView parent = (RecyclerView) holder.getItemView().getParent();
        // Collapsing restores the fixed y390 height that DiscountAdapterNew gives lists of 4 or
        // more dishes.
        parent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (mContext.getResources().getDimension(R.dimen.y390))));
        isExpand = false;
        notifyDataSetChanged();
    }

    /**
     * The toggle's icon and label are set to the action the next tap will do, and then the list is
     * resized and redrawn.
     */
    private void clickItem(BaseViewHolder holder) {

        if (isExpand) {//收起
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.foodlist_more);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置边界
            ((TextView) holder.getView(R.id.tv_expand)).setCompoundDrawables(null, null, drawable, null);//设置图片在文字右侧显示
            holder.setText(R.id.tv_expand, "查看更多菜品");
            collapseList(holder);
        } else {//展开
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.foodlist_close);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置边界
            ((TextView) holder.getView(R.id.tv_expand)).setCompoundDrawables(null, null, drawable, null);//设置图片在文字右侧显示
            holder.setText(R.id.tv_expand, "收起");
            expandList(holder);
        }
    }
}
