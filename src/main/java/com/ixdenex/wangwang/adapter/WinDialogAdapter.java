/*
 * Fills one list row per desk for a popup and turns a tap on that row into an EventBus event. The
 * flag given to the constructor picks the view id that is filled and the id sent with the event.
 * With flag 1 the row's text view gets the desk name and a tap posts the name with the desk's id.
 * With flag 2 the guest text view is used and a tap posts the name with -1. Any other flag leaves
 * the row unbound.
 */
package com.ixdenex.wangwang.adapter;

import android.content.Context;

import com.calrovel.superAdapter.recycler.BaseViewHolder;
import com.calrovel.superAdapter.recycler.SuperAdapter;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.response.bean1.DeskList;
import com.ixdenex.wangwang.share.Event;

import de.greenrobot.event.EventBus;

import java.util.List;

public class WinDialogAdapter extends SuperAdapter<DeskList.DesksBean> {

    /**
     * Holds the same list that was passed to super. onBind reads row text from it by position,
     * while the click handler reads from the bound model.
     */
    private List<DeskList.DesksBean> list;
    private int flag;
    public WinDialogAdapter(Context ctx, List<DeskList.DesksBean> dishList, int layout, int flag) {
        super(ctx, dishList, layout);
        this.flag = flag;
        this.list = dishList;
    }

    @Override
    public void onBind(int viewtype, BaseViewHolder holder, int position, DeskList.DesksBean model) {
        switch (flag) {
            case 1:
                holder.setText(R.id.rtv_table_num, list.get(position).getDeskName());
                holder.setOnClickListener(R.id.rtv_table_num, view -> EventBus.getDefault().post(new Event.GetNumber4PopupWindow(flag, model.getDeskName(), model.getId())));
                break;

            case 2:
                holder.setText(R.id.rtv_guest_num, list.get(position).getDeskName());
                // -1L goes out in place of a desk id, so a receiver can tell that no desk was
                // chosen in guest mode.
                holder.setOnClickListener(R.id.rtv_guest_num, view -> EventBus.getDefault().post(new Event.GetNumber4PopupWindow(flag, model.getDeskName(), -1L)));
                break;
        }

    }
}
