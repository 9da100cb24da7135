/*
 * Shows the saved accounts in a popup window placed relative to another view, with one row per
 * account. Tapping a row posts the chosen AccountDb on the default EventBus and closes the popup.
 * Tapping a row's delete icon posts a delete event for that record and also closes it. The popup
 * keeps no account state of its own: the list passed in goes straight to the adapter, and whoever
 * subscribes to the events does the real work.
 */
package com.ixdenex.wangwang.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ListView;

import com.jakewharton.rxbinding.view.RxView;
import com.labo.kaji.relativepopupwindow.RelativePopupWindow;
import com.calrovel.superAdapter.list.BaseViewHolder;
import com.calrovel.superAdapter.list.SuperAdapter;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.db.AccountDb;
import com.ixdenex.wangwang.share.EventDb;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 登录账号
 */
public class AccountPopup extends RelativePopupWindow {

    public AccountPopup(Context context, List<AccountDb> userDbs) {
        ListView mylistView = (ListView) LayoutInflater.from(context).inflate(R.layout.popup_account_list, null);
        setContentView(mylistView);
        AccountAdapter mAdapter = new AccountAdapter(context, userDbs, R.layout.item_popup_account);
        mylistView.setAdapter(mAdapter);
        // The tapped position indexes the adapter's own item list, so the record posted is the one
        // whose row was tapped.
        mylistView.setOnItemClickListener((parent, view, position, id) -> {
            AccountDb record = mAdapter.getItem(position);
            EventBus.getDefault().post(new EventDb.getAccount(record));
            dismiss();
        });
        setWidth(context.getResources().getDimensionPixelSize(R.dimen.x540));
        setHeight(context.getResources().getDimensionPixelSize(R.dimen.y400));
        setFocusable(true);
        // A non-null background is set together with outside-touchable and focusable, so a touch
        // outside the window can dismiss the popup.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
    }

    /**
     * Binds each row's name and its delete icon; the enclosing popup is reached through
     * AccountPopup.this so a delete can close it.
     */
    private class AccountAdapter extends SuperAdapter<AccountDb> {

        AccountAdapter(Context context, List<AccountDb> items, int itemLayoutId) {
            super(context, items, itemLayoutId);
        }

        @Override
        protected void onBind(int viewType, BaseViewHolder holder, int position, AccountDb item) {
            holder.setText(R.id.tv_name, item.getUserName());
            ImageView imageView = (ImageView) holder.getView(R.id.iv_delete);
            // throttleFirst(1000 ms) lets only the first click in each one-second window through,
            // so a quick double tap posts a single delete event for that row.
            RxView.clicks(imageView).throttleFirst(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(view -> {
                EventBus.getDefault().post(new EventDb.deleteAccount(item));
                AccountPopup.this.dismiss();
            });
        }
    }
}
