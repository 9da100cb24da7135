/*
 * Shows QR code entries, each row an image loaded with Glide and the entry's name as its label.
 */
package com.ixdenex.wangwang.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calrovel.superAdapter.recycler.BaseViewHolder;
import com.calrovel.superAdapter.recycler.SuperAdapter;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.response.bean.QRCodeBean;

import java.util.List;

public class QrCodeAdapter extends SuperAdapter<QRCodeBean> {
    private Context context;

    public QrCodeAdapter(Context context, List<QRCodeBean> list, int layoutResId) {
        super(context, list, layoutResId);
        this.context = context;
    }

    @Override
    public void onBind(int viewType, BaseViewHolder holder, int position, QRCodeBean itemData) {
        // A flagActivity of 1 loads from getResource(). Any other value loads the icon URL. Both
        // go into the same image view.
        if (itemData.getFlagActivity() == 1) {
            Glide.with(context).load(itemData.getResource()).into((ImageView) holder.getView(R.id.iv_setting));
        } else {
            Glide.with(context).load(itemData.getIconUrl()).into((ImageView) holder.getView(R.id.iv_setting));
        }
        holder.setText(R.id.tv_setting_label, itemData.getQrcodeName());
    }

}
