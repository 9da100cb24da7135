/*
 * Looks up the voucher scanner screen's views inside a root view and stores each one into a field
 * of a CheckVouchersActivity, then sets those fields back to null on unbind. Every lookup is
 * required, so a missing id or a view of the wrong type throws while the binding is being built.
 */
package com.ixdenex.wangwang.ui.activity.chekvoucher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrovel.camerascanner.view.ViewfinderView;
import com.ixdenex.wangwang.R;

public class CheckVouchersActivity_ViewBinding implements Unbinder {
    private CheckVouchersActivity target;

    @UiThread
    public CheckVouchersActivity_ViewBinding(CheckVouchersActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CheckVouchersActivity_ViewBinding(CheckVouchersActivity target, View source) {
        this.target = target;

        target.iv_back = Utils.findRequiredViewAsType(source, R.id.left_IV, "field 'iv_back'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.center_TV, "field 'tv_title'", TextView.class);
        target.preview_view = Utils.findRequiredViewAsType(source, R.id.preview_view, "field 'preview_view'", SurfaceView.class);
        target.viewfinder_view = Utils.findRequiredViewAsType(source, R.id.viewfinder_view, "field 'viewfinder_view'", ViewfinderView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CheckVouchersActivity target = this.target;
        // A second unbind finds the target already cleared and throws, so each binding can be
        // released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference first means the binding no longer holds the activity even while
        // its fields are being cleared.
        this.target = null;

        target.iv_back = null;
        target.tv_title = null;
        target.preview_view = null;
        target.viewfinder_view = null;
        target.tvTip = null;
    }
}
