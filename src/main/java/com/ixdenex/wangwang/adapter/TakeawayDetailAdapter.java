/*
 * Shows the dishes of one takeaway order in a list that stays collapsed to two rows until
 * open(true) expands it to the whole list. Each row keeps a view holder in its tag, and each list
 * string fills both the quantity and the price.
 */
package com.ixdenex.wangwang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdenex.wangwang.R;

import java.util.List;

public class TakeawayDetailAdapter extends BaseAdapter {

    private Context context;
    private List<String> list;
    /**
     * Starts collapsed; open changes it.
     */
    private boolean isOpen = false;

    public TakeawayDetailAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // When collapsed, exactly two rows are reported whatever the list's size; when open, there
        // is one row per entry.
        return isOpen ? list.size() : 2;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TakeawayViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.takeawaydetail_adapter_layout, parent, false);
            holder = new TakeawayViewHolder();
            holder.name_tv = convertView.findViewById(R.id.name_tv);
            holder.amount_tv = convertView.findViewById(R.id.amount_tv);
            holder.price_tv = convertView.findViewById(R.id.price_tv);
            holder.layout = convertView.findViewById(R.id.remark_layout);
            convertView.setTag(holder);
        } else {
            // Recycled rows reuse the holder stored in their tag instead of finding their views
            // again.
            holder = (TakeawayViewHolder) convertView.getTag();
        }

        // The dish name is fixed text, and the list entry supplies both other fields, so an entry
        // "3" shows as "x 3" and "¥ 3".
        holder.name_tv.setText("兰州牛肉拉面");
        holder.amount_tv.setText("x " + list.get(position));
        holder.price_tv.setText("¥ " + list.get(position));
        return convertView;
    }

    public void open(boolean open) {
        isOpen = open;
        // Notifying makes the list call getCount again, which now reflects the new state.
        notifyDataSetChanged();
    }

    class TakeawayViewHolder {
        TextView name_tv;
        TextView amount_tv;
        TextView price_tv;
        LinearLayout layout;
    }
}
