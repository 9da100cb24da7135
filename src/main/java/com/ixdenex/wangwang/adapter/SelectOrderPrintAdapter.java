package com.ixdenex.wangwang.adapter;

import android.content.Context;
import android.widget.CheckBox;

import com.jakewharton.rxbinding.view.RxView;
import com.calrovel.superAdapter.recycler.BaseViewHolder;
import com.calrovel.superAdapter.recycler.SuperAdapter;
import com.calrovel.util.App;
import com.calrovel.util.L;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.response.bean.OrderDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 适用于订单打印
 */
public class SelectOrderPrintAdapter extends SuperAdapter<OrderDetail> {
    /**
     * One checked flag per item, indexed by position. It is sized once in the constructor, so the
     * item list must not change size afterwards.
     */
    private boolean[] checkedArray;
    private CheckBox cbSelectAll;
    public boolean selectByAdapter = false;

    public SelectOrderPrintAdapter(Context context, List data, int layoutResId) {
        super(context, data, layoutResId);
        initCheckedArray();
        this.mContext = context;
    }

    /**
     * Every item starts unchecked.
     */
    private void initCheckedArray() {
        checkedArray = new boolean[getItemCount()];
        for (int i = 0; i < getItemCount(); i++) {
            checkedArray[i] = false;
        }
    }

    @Override
    public void onBind(int viewType, BaseViewHolder holder, int position, OrderDetail itemData) {
        L.e("onBind");
        String goodName = itemData.getFoodName();
        String goodsCount = itemData.getDetailCount() + "";
        String goodsTotalPrice = itemData.getTotalPrice() + "";

        CheckBox tv_good_name_CB = (CheckBox) holder.getView(R.id.tv_good_name);
        // addState 2 adds the return tag and 1 adds the add tag. Any other value shows the plain
        // name.
        if (itemData.getAddState() == 2) {
            goodName = goodName + "[" + App.getStr(R.string.modify_item_return) + "]";
        } else if (itemData.getAddState() == 1) {
            goodName = goodName + "[" + App.getStr(R.string.add) + "]";
        }
        tv_good_name_CB.setText(goodName);

        tv_good_name_CB.setChecked(checkedArray[position]);
        // A row tap flips its flag and syncs the select-all box. When that changes the box,
        // selectByAdapter makes the selectAll call it causes only clear the flag, so syncing the
        // box does not overwrite the rows. cbSelectAll must be set before any tap.
        RxView.clicks(holder.getItemView()).subscribe(aVoid -> {
            checkedArray[position] = !checkedArray[position];
            selectByAdapter = cbSelectAll.isChecked() != isAllSelected();
            //查看list是否存在所有  选中状态
            cbSelectAll.setChecked(isAllSelected());
            notifyDataSetChanged();
        });

        holder.setText(R.id.tv_count, goodsCount);
        holder.setText(R.id.TV_total_price, goodsTotalPrice);
    }

    /**
     * Returns true for an empty list.
     */
    private boolean isAllSelected() {
        boolean isSelected = true;
        for (boolean isExist : checkedArray) {
            if (!isExist) {
                isSelected = false;
                break;
            }
        }
        return isSelected;
    }

    public void setCbSelectAll(CheckBox cbSelectAll) {
        this.cbSelectAll = cbSelectAll;
    }

    /**
     * Sets every row to the given state, unless the call comes from a row tap changing the box. In
     * that case it only resets selectByAdapter.
     */
    public void selectAll(boolean isSelectAll) {
        if (selectByAdapter) {
            selectByAdapter = false;
        } else {
            for (int i = 0; i < checkedArray.length; i++) {
                checkedArray[i] = isSelectAll;
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the checked items in list order.
     */
    public List<OrderDetail> getSelectedList() {
        List<OrderDetail> result = new ArrayList<>();
        for (int i = 0; i < checkedArray.length; i++) {
            if (checkedArray[i]) {
                result.add(mList.get(i));
            }
        }
        return result;
    }
}
