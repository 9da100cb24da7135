/*
 * Binds each CardMode of the list to a row layout by setting the iv_card image to the card's first
 * image resource.
 */
package com.ixdenex.wangwang.adapter;

import android.content.Context;

import com.calrovel.superAdapter.list.BaseViewHolder;
import com.calrovel.superAdapter.list.SuperAdapter;
import com.calrovel.widget.flingswipe.CardMode;
import com.ixdenex.wangwang.R;

import java.util.List;

/**
 * Cards of the merchant-number guide: each card shows its (single) image.
 */
public class CardAdapter extends SuperAdapter<CardMode> {

    public CardAdapter(Context context, List<CardMode> list, int layoutResId) {
        super(context, list, layoutResId);
    }

    @Override
    public void onBind(int viewType, BaseViewHolder holder, int position, CardMode item) {
        // Only index 0 is shown; a card with an empty image list throws here.
        holder.setImageResource(R.id.iv_card, item.getImages().get(0));
    }
}
