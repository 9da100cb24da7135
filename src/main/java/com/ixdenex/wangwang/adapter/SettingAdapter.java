/*
 * Fills settings rows with an optional icon, a label, and a title marker shown only on the first
 * row.
 */
package com.ixdenex.wangwang.adapter;

import android.content.Context;
import android.view.View;

import com.calrovel.superAdapter.recycler.BaseViewHolder;
import com.calrovel.superAdapter.recycler.SuperAdapter;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.bean.SettingBean;

import java.util.List;

public class SettingAdapter extends SuperAdapter<SettingBean> {

    public SettingAdapter(Context context, List<SettingBean> list, int layoutResId) {
        super(context, list, layoutResId);
    }

    @Override
    public void onBind(int viewType, BaseViewHolder holder, int position, SettingBean itemData) {
        // A resource id of -1 means no icon, so the image view is left as it is.
        if (itemData.getResId() != -1) {
            holder.setImageResource(R.id.iv_setting, itemData.getResId());
        }
        holder.setText(R.id.tv_setting_label, itemData.getLabel());
        if (position == 0) {
            holder.getView(R.id.title_iv).setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the marker's space, so later rows stay aligned with
            // the first.
            holder.getView(R.id.title_iv).setVisibility(View.INVISIBLE);
        }
    }
}
