/*
 * Shows tables as tiles and highlights a prefix string in each table name. Tables whose name
 * appears in listDesk get a corner label and a tinted border and background. The prefix set by
 * setPrefixString is read during binding, so it only shows on rows bound after the call. Taps
 * report the row's Desk to an OnTableItemClick listener.
 */
package com.ixdenex.wangwang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.jakewharton.rxbinding.view.RxView;
import com.calrovel.superAdapter.recycler.BaseViewHolder;
import com.calrovel.superAdapter.recycler.SuperAdapter;
import com.calrovel.widget.CornerLabelView;
import com.calrovel.widget.RoundTextView;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.response.data.Desk;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TableAdapter extends SuperAdapter<Desk> {


    private OnTableItemClick onTableItemClick;

    private String prefixString;
    /**
     * Names of tables to mark, matched by exact string equality. When this is null, no marking
     * colors are applied at all.
     */
    private List<String> listDesk;

    public TableAdapter(Context context, List<Desk> list, int layoutResId, List<String> listDesk) {
        super(context, list, layoutResId);
        this.listDesk = listDesk;
    }

    @Override
    public void onBind(int viewType, BaseViewHolder holder, final int position, final Desk itemData) {
        if (itemData != null) {
            RoundTextView rtv_table = (RoundTextView) holder.getView(R.id.rtv_table);
            CornerLabelView clv_label = (CornerLabelView) holder.getView(R.id.clv_label);
            // Only the first occurrence of the prefix is wrapped in a colored font tag and
            // rendered through Html.fromHtml. With prefix A1, table A12 shows A1 colored followed
            // by a plain 2.
            if (!TextUtils.isEmpty(prefixString)) {
                // highlight the prefix literally, not as a regular expression
                String sourceStr = itemData.getDeskName().replaceFirst(Pattern.quote(prefixString), Matcher.quoteReplacement("<font color='#F74D47'>" + prefixString + "</font>"));
                rtv_table.setText(Html.fromHtml(sourceStr));
            } else {
                rtv_table.setText(itemData.getDeskName());
            }
            //判断是否存在
            if (listDesk != null) {
                if (isExistDesk(listDesk, itemData.getDeskName())) {
                    clv_label.setVisibility(View.VISIBLE);
                    rtv_table.getDelegate().setStrokeColor(mContext.getResources().getColor(R.color.F74D47));
                    rtv_table.getDelegate().setBackgroundColor(Color.parseColor("#FFE5E5"));
                } else {
                    clv_label.setVisibility(View.GONE);
                    rtv_table.setBackgroundResource(R.drawable.bg_333333_f1f2f3);
                    rtv_table.getDelegate().setStrokeColor(mContext.getResources().getColor(R.color.FF333333));
                    rtv_table.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.F1F2F3));
                }
            }
        }

        // The click is subscribed even when itemData is null, in which case the listener receives
        // null.
        RxView.clicks(holder.getItemView()).subscribe(aVoid -> {
            if (onTableItemClick != null) {
                onTableItemClick.onTableItemClick(itemData);
            }
        });
    }


    public void setOnTableItemClick(OnTableItemClick onTableItemClick) {
        this.onTableItemClick = onTableItemClick;
    }

    public void setPrefixString(String prefixString) {
        this.prefixString = prefixString;
    }

    /**
     * A linear scan with equals, so a null deskName never matches and duplicates in the list
     * change nothing.
     */
    private boolean isExistDesk(List<String> summary, String deskName) {
        boolean isExist = false;
        for (String desk : summary) {
            if (desk.equals(deskName)) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }

    public interface OnTableItemClick {
        void onTableItemClick(Desk desk);
    }
}
