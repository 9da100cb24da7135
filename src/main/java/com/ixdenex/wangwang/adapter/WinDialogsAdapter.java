/*
 * Binds Desk rows into a popup list and posts an EventBus event when a row is tapped. The
 * constructor's flag decides which text view shows the desk name. Flag 1 sends the name with
 * getDeskId() and flag 2 sends the name with -1. Any other flag leaves the row unbound.
 */
package com.ixdenex.wangwang.adapter;

import android.content.Context;

import com.calrovel.superAdapter.recycler.BaseViewHolder;
import com.calrovel.superAdapter.recycler.SuperAdapter;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.response.data.Desk;
import com.ixdenex.wangwang.share.Event;

import de.greenrobot.event.EventBus;

import java.util.List;

public class WinDialogsAdapter extends SuperAdapter<Desk> {

    /**
     * Holds the same list given to super. The row text is read from it by position, while the
     * click payload comes from model.
     */
    private List<Desk> list;
    private int flag;
    public WinDialogsAdapter(Context ctx, List<Desk> dishList, int layout, int flag) {
        super(ctx, dishList, layout);
        this.flag = flag;
        this.list = dishList;
    }

    @Override
    public void onBind(int viewtype, BaseViewHolder holder, int position, Desk model) {
        switch (flag) {
            case 1:
                holder.setText(R.id.rtv_table_num, list.get(position).getDeskName());

                holder.setOnClickListener(R.id.rtv_table_num,
                        view -> EventBus.getDefault().post(new Event.GetNumber4PopupWindow(flag, model.getDeskName(), model.getDeskId())));
                break;

            case 2:
                holder.setText(R.id.rtv_guest_num, list.get(position).getDeskName());

                // -1L replaces a desk id for guest rows, so the event carries only the name.
                holder.setOnClickListener(R.id.rtv_guest_num, view -> EventBus.getDefault().post(new Event.GetNumber4PopupWindow(flag, model.getDeskName(), -1L)));
                break;
        }

    }
}
