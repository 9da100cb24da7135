/*
 * Binds each update record into a row with its version, update time and content text. The update
 * time arrives as a string and is parsed with Long.valueOf.
 */
package com.ixdenex.wangwang.adapter;

import android.content.Context;

import com.calrovel.superAdapter.list.BaseViewHolder;
import com.calrovel.superAdapter.list.SuperAdapter;
import com.calrovel.util.App;
import com.calrovel.util.DateUtils;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.response.data.UpdateData;

import java.util.List;

public class HistoryUpDataAdapter extends SuperAdapter<UpdateData> {
    public HistoryUpDataAdapter(Context context, List<UpdateData> items, int layoutResId) {
        super(context, items, layoutResId);
    }

    @Override
    protected void onBind(int viewType, BaseViewHolder holder, int position, UpdateData item) {
        holder.setText(R.id.tv_version, App.getStr(R.string.version_no) + item.getVersionNumber());
        // The timestamp string must hold a number; otherwise Long.valueOf throws
        // NumberFormatException during the bind. It is formatted as yyyy-MM-dd HH:mm.
        holder.setText(R.id.tv_time, App.getStr(R.string.updata_time) + DateUtils.format(Long.valueOf(item.getUpdateAt()), "yyyy-MM-dd HH:mm"));
        holder.setText(R.id.tv_text, item.getUpdateContent());
    }
}
