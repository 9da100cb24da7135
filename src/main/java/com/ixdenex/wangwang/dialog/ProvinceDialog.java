/*
 * Builder collects regions in the order they are added, and build hands that list to the private
 * constructor. The constructor turns each region name into one row of a plain list and keeps the
 * same list, so a tapped row position maps straight back to its region. showPopupWindow sizes the
 * window to the anchor and drops it below the anchor.
 */
package com.ixdenex.wangwang.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ixdenex.wangwang.response.bean.ExactAreasBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down list of regions (province, city or district) under a text field. A tap hands the
 * picked region to the listener; the caller dismisses the list.
 */
public class ProvinceDialog extends PopupWindow {

    public interface OnListPopupItemClickListener {
        void onItemClick(Object item);
    }

    /**
     * This is the Builder's own list, not a copy, and names were filled from it in the same order,
     * so index i in the adapter is region i here.
     */
    private final List<ExactAreasBean> items;
    private OnListPopupItemClickListener listener;

    private ProvinceDialog(Context context, List<ExactAreasBean> items) {
        super(context);
        this.items = items;
        List<String> names = new ArrayList<>();
        for (ExactAreasBean item : items) {
            names.add(item.getRegionName());
        }
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        // The position indexes items directly because both lists were built in one loop. With no
        // listener set, a tap does nothing and the popup stays open.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onItemClick(this.items.get(position));
            }
        });
        setContentView(listView);
        // The height is fixed at 300 dp, e.g. 600 px at density 2.0, however few regions there
        // are.
        setHeight((int) (300 * context.getResources().getDisplayMetrics().density));
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Focusable together with outside-touchable and a background drawable lets a touch outside
        // the list close the popup.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setOnListPopupItemClickListener(OnListPopupItemClickListener listener) {
        this.listener = listener;
    }

    /** Opens the list under the anchor, as wide as it. */
    public void showPopupWindow(View anchor) {
        // Before layout the anchor reports width 0, so the popup then falls back to wrapping its
        // content.
        setWidth(anchor.getWidth() > 0 ? anchor.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT);
        showAsDropDown(anchor);
    }

    public static class Builder {
        private final Context context;
        private final List<ExactAreasBean> items = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addItem(ExactAreasBean item) {
            items.add(item);
            return this;
        }

        public ProvinceDialog build() {
            return new ProvinceDialog(context, items);
        }
    }
}
