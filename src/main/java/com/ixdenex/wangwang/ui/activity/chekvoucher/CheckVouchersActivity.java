/*
 * Scans a voucher code with the camera and hands it to other screens through EventBus.
 * initViewsAndEvents registers for events, sets the title and tip from the bundle, and builds a
 * MessageHandler over the viewfinder and preview surface. onResume and onPause forward to that
 * handler, and onDestroy stops its inactivity timer and unregisters. When a code is decoded, its
 * text is posted as an OffCodeEvent and the screen finishes, while the mode flag follows posts of
 * Event.setCheckOrRefundVouchers.
 */
package com.ixdenex.wangwang.ui.activity.chekvoucher;

import android.os.Bundle;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.zxing.Result;
import com.calrovel.camerascanner.MessageHandler;
import com.calrovel.camerascanner.view.ViewfinderView;
import com.calrovel.share.Share;
import com.calrovel.util.L;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.share.Event;
import com.ixdenex.wangwang.ui.activity.consumercoupon.OffCodeEvent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class CheckVouchersActivity extends BaseActivity implements MessageHandler.OnCodeResult {

    @BindView(R.id.left_IV)
    ImageView iv_back;
    @BindView(R.id.center_TV)
    TextView tv_title;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.viewfinder_view)
    ViewfinderView viewfinder_view;
    @BindView(R.id.preview_view)
    SurfaceView preview_view;

    private MessageHandler messageHandler;
    private String language = Share.get().getLanguage();
    /**
     * Starts in check mode and is changed only by the subscriber method below.
     */
    private boolean isCheckVouchers = true;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_check_vouchers;
    }

    @Override
    protected void injectDagger() {

    }

    @Override
    protected void initViewsAndEvents() {
        EventBus.getDefault().register(this);
        Bundle bundle = getBundle();
        if (bundle != null) {
            tv_title.setText(bundle.getString("title"));
            tvTip.setText(bundle.getString("tip"));
        }
        messageHandler = new MessageHandler(this, viewfinder_view, preview_view);
        messageHandler.setOnCodeResult(this);
        eventClick(iv_back).subscribe(o -> close());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on messageHandler having been built in initViewsAndEvents before the first
        // resume.
        messageHandler.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        messageHandler.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        messageHandler.shutdownInactivityTimer();
        // Unregistering here balances the register call in initViewsAndEvents.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void getCodeResult(Result obj) {
        L.d("扫描结果 " + obj.getText());
        Bundle bundle = new Bundle();
        bundle.putString("code", obj.getText());
        // Every registered OffCodeEvent subscriber gets the raw scanned text; nothing is returned
        // through an activity result.
        EventBus.getDefault().post(new OffCodeEvent(obj.getText()));
        finish();
    }

    @Subscribe
    public void setCheckOrRefundVouchers(Event.setCheckOrRefundVouchers isCheckVouchers) {
        this.isCheckVouchers = isCheckVouchers.isCheckVouchers;
    }

}
