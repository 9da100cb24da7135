/*
 * Shows one coupon row per GiftReturnBean and lets the user choose at most one of them. giftId
 * holds the chosen coupon's id, and onBind compares it with each item to show or hide the check
 * mark. A tap on a row toggles that choice and posts the chosen bean, or null when the choice is
 * cleared, on the default EventBus as a getDiscountCallBack. It then redraws every row. Gift types
 * 1 and 2 show the amount, validity date and threshold texts, while type 3 hides them and shows
 * only a background.
 */
package com.ixdenex.wangwang.adapter;

import android.content.Context;
import android.view.View;

import com.jakewharton.rxbinding.view.RxView;
import com.calrovel.superAdapter.recycler.BaseViewHolder;
import com.calrovel.superAdapter.recycler.SuperAdapter;
import com.calrovel.util.App;
import com.calrovel.util.DateUtils;
import com.calrovel.util.NumberFormat;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.response.bean.GiftReturnBean;
import com.ixdenex.wangwang.share.Event;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

public class DiscountAdapter extends SuperAdapter<GiftReturnBean> {
    /**
     * Id of the chosen coupon, compared with GiftReturnBean.getId() on every bind. It is reset to
     * -1 when the chosen row is tapped again.
     */
    private long giftId = -1;

    public DiscountAdapter(Context context, List<GiftReturnBean> data, int layoutResId, long giftId) {
        super(context, data, layoutResId);
        // The selection starts from the caller's id, so a coupon passed in here shows its check
        // mark on the first draw.
        this.giftId = giftId;

    }

    @Override
    public void onBind(int viewType, BaseViewHolder holder, int position, GiftReturnBean item) {
        // Types other than 1, 2 and 3 match no case, so the texts and background are left as they
        // are; only the check mark below is updated for them.
        switch (item.getGiftType()) {
            case 1://抵扣券
                setViewVisibility(true, holder);
                holder.setText(R.id.tv_discount_label1, App.getStr(R.string.f_discount));
                holder.setText(R.id.tv_discount_label, App.getStr(R.string.unit_yuan));
                // Type 1 shows retMoney as a plain amount next to the yuan unit label.
                holder.setText(R.id.tv_discount, NumberFormat.dTs(item.getRetMoney()));
                holder.setText(R.id.tv_endtime, App.getStr(R.string.validity_period) + DateUtils.format(Long.valueOf(item.getEndTime()), "yyyy-MM-dd"));
                // A threshold of 0 or below shows the all-can-use text. Otherwise the text is
                // built from four pieces, e.g. fullMoney 50 gives at_least + 50 + unit_yuan +
                // can_use.
                holder.setText(R.id.tv_fullmoney, item.getFullMoney() <= 0 ? App.getStr(R.string.all_can_use) : App.getStr(R.string.at_least) + item.getFullMoney() + App.getStr(R.string.unit_yuan) + App.getStr(R.string.can_use));
                holder.setText(R.id.tv_discount_name, item.getGiftReturnName());
                holder.setBackgroundRes(R.id.rl_item, R.mipmap.discount_bg);
                break;
            case 2://折价券
                setViewVisibility(true, holder);
                holder.setText(R.id.tv_discount_label1, App.getStr(R.string.f_discount1));
                holder.setText(R.id.tv_discount_label, App.getStr(R.string.unit_discount));
                // Type 2 keeps its rate in tenths, so retMoney is multiplied by 0.1 before
                // display: 85 is shown as 8.5 with the discount unit label.
                holder.setText(R.id.tv_discount, NumberFormat.dTs2(item.getRetMoney() * 0.1));
                holder.setText(R.id.tv_endtime, App.getStr(R.string.validity_period) + DateUtils.format(Long.valueOf(item.getEndTime()), "yyyy-MM-dd"));
                holder.setText(R.id.tv_fullmoney, item.getFullMoney() <= 0 ? App.getStr(R.string.all_can_use) : App.getStr(R.string.at_least) + item.getFullMoney() + App.getStr(R.string.unit_yuan) + App.getStr(R.string.can_use));
                holder.setText(R.id.tv_discount_name, item.getGiftReturnName());
                holder.setBackgroundRes(R.id.rl_item, R.mipmap.discount_bg);
                break;
            case 3://会员
                // Type 3 hides all six texts, so a recycled holder from a type 1 or 2 row leaves
                // no old text over the member background.
                setViewVisibility(false, holder);
                holder.setBackgroundRes(R.id.rl_item, R.mipmap.discount_hy2_bg);
                break;
        }
        // The check mark is set on every bind of any type, so a recycled row never keeps the mark
        // of the item it showed before.
        if (giftId == item.getId()) {
            holder.setVisibility(R.id.iv_has_choosed, View.VISIBLE);

        } else {
            holder.setVisibility(R.id.iv_has_choosed, View.GONE);
        }
        // throttleFirst keeps only the first click in each 500 ms window, so a quick double tap
        // does not choose a coupon and then clear it.
        RxView.clicks(holder.getItemView()).throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(v -> {

            // Tapping the chosen row clears the choice. Tapping any other row replaces the choice,
            // e.g. with giftId 7, a tap on id 9 posts item 9 and sets giftId to 9.
            if (giftId == item.getId()) {
                giftId = -1;
                EventBus.getDefault().post(new Event.getDiscountCallBack(null));
            } else {
                EventBus.getDefault().post(new Event.getDiscountCallBack(item));
                giftId = item.getId();

            }
            // The whole list is redrawn, so the row chosen before loses its check mark.
            notifyDataSetChanged();
        });
    }

    /**
     * Shows or hides the six text views of a coupon row together. false uses GONE, so the hidden
     * views take no space.
     */
    private void setViewVisibility(boolean b, BaseViewHolder holder) {
        if (b) {
            holder.setVisibility(R.id.tv_discount_label1, View.VISIBLE);
            holder.setVisibility(R.id.tv_discount_label, View.VISIBLE);
            holder.setVisibility(R.id.tv_discount, View.VISIBLE);
            holder.setVisibility(R.id.tv_endtime, View.VISIBLE);
            holder.setVisibility(R.id.tv_fullmoney, View.VISIBLE);
            holder.setVisibility(R.id.tv_discount_name, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.tv_discount_label1, View.GONE);
            holder.setVisibility(R.id.tv_discount_label, View.GONE);
            holder.setVisibility(R.id.tv_discount, View.GONE);
            holder.setVisibility(R.id.tv_endtime, View.GONE);
            holder.setVisibility(R.id.tv_fullmoney, View.GONE);
            holder.setVisibility(R.id.tv_discount_name, View.GONE);
        }
    }
}
