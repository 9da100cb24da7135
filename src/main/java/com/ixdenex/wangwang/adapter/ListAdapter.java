/*
 * Shows one row per desk type of a queue, with the number of people waiting, the current number,
 * and buttons to call, advance and take a number. Queue state comes from a LineData passed to
 * setData. Its main map holds each desk type's current number and its details map holds the
 * waiting entries, both keyed by desk type id as a string. Button taps go to a ListListener. It
 * must be set before the call, next or get buttons fire, because those handlers call it without a
 * null check.
 */
package com.ixdenex.wangwang.adapter;

import android.content.Context;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.calrovel.superAdapter.recycler.BaseViewHolder;
import com.calrovel.superAdapter.recycler.SuperAdapter;
import com.calrovel.util.App;
import com.calrovel.util.ToastSimple;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.response.bean.DeskTypeBean;
import com.ixdenex.wangwang.response.data.LineData;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

public class ListAdapter extends SuperAdapter<DeskTypeBean> {

    private LineData line;
    private HashMap<String, Integer> main;
    private HashMap<String, List<Integer>> details;
    private ListListener listListener;

    /**
     * Takes both maps from the line and redraws every row. Until this runs, main is null and every
     * row shows the empty-queue texts.
     */
    public void setData(LineData line) {
        this.line = line;
        details = line.getDetails();
        main = line.getMain();
        notifyDataSetChanged();
    }


    public ListAdapter(Context context, List<DeskTypeBean> items, int layoutResId) {
        super(context, items, layoutResId);
    }

    @Override
    public void onBind(int viewType, BaseViewHolder holder, int position, DeskTypeBean item) {
        holder.setText(R.id.table_TV, item.getDeskTypeName());
        int deskTypeId = item.getId();
        // Both maps are keyed by this string, so desk type id 3 is looked up as "3".
        String deskTypeIdStr = String.valueOf(deskTypeId);
        // A row counts as empty when main is null or empty, or this type has no or an empty
        // waiting list. Because || short-circuits, details is only read once main is known to be
        // non-empty.
        if (main == null || main.isEmpty() || details.get(deskTypeIdStr) == null || details.get(deskTypeIdStr).isEmpty() || details.get(deskTypeIdStr).size() == 0) {
            TextView wait_TV = holder.getView(R.id.wait_TV);
            TextView current_number_TV = holder.getView(R.id.current_number_TV);

            noOne(wait_TV, current_number_TV);
        } else {
            // The waiting text is the list size followed by the waiting label. The current number
            // is the desk type class joined to main's value, so a class "A" and value 12 show
            // "A12".
            holder.setText(R.id.wait_TV, details.get(deskTypeIdStr).size() + App.getStr(R.string.person_watting));
            holder.setText(R.id.current_number_TV, item.getDeskTypeClazz() + String.valueOf(main.get(deskTypeIdStr)));
        }
        // Each click stream keeps only the first tap in any 1000 ms window and delivers it on the
        // main thread.
        RxView.clicks(holder.getView(R.id.call_TV_BT)).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> {
            // The emptiness check is repeated here so it reads the maps at tap time, which setData
            // may have changed since the row was bound.
            if (main == null || main.isEmpty() || details.get(deskTypeIdStr) == null || details.get(deskTypeIdStr).isEmpty() || details.get(deskTypeIdStr).size() == 0) {
                ToastSimple.makeText(App.getStr(R.string.none_waitting), 2).show();
            } else {
                listListener.callNumber(item.getId());
            }
        });
        RxView.clicks(holder.getView(R.id.next_TV_BT)).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> {

            if (main == null || main.isEmpty() || details.get(deskTypeIdStr) == null || details.get(deskTypeIdStr).isEmpty() || details.get(deskTypeIdStr).size() == 0) {
                ToastSimple.makeText(App.getStr(R.string.zero_waitting), 2).show();
            } else {
                // next gets the desk type id and that type's current number as a string.
                listListener.next(deskTypeId, String.valueOf(main.get(deskTypeIdStr)));
            }
        });
        // Taking a number has no emptiness check, so it works even when nobody is waiting.
        RxView.clicks(holder.getView(R.id.get_TV_BT)).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> listListener.getNumber(deskTypeId));
    }

    /**
     * Fills both labels with the empty-queue texts used when a desk type has no one waiting.
     */
    private void noOne(TextView wait_TV, TextView current_number_TV) {
        wait_TV.setText(App.getStr(R.string.zero_waitting));
        current_number_TV.setText(App.getStr(R.string.none_waitting));
    }


    public void setListListener(ListListener listListener) {
        this.listListener = listListener;
    }

    public interface ListListener {
        void callNumber(int deskTypeId);

        void next(int deskTypeId, String s);

        void getNumber(int deskTypeId);
    }
}
