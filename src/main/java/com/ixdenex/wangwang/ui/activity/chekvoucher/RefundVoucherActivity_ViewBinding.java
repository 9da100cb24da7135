/*
 * Connects the five view fields of RefundVoucherActivity to views found by id and clears them
 * again in unbind. The one-argument constructor searches the activity window's decor view, so the
 * content view must already be set. Each lookup fails when its id is missing or the view has the
 * wrong type.
 */
package com.ixdenex.wangwang.ui.activity.chekvoucher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrovel.widget.RoundTextView;
import com.ixdenex.wangwang.R;

public class RefundVoucherActivity_ViewBinding implements Unbinder {
  private RefundVoucherActivity target;

  @UiThread
  public RefundVoucherActivity_ViewBinding(RefundVoucherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundVoucherActivity_ViewBinding(RefundVoucherActivity target, View source) {
    this.target = target;

    // The quoted field name goes into the exception message when the view is absent or cannot be
    // cast.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.left_IV, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.center_TV, "field 'tv_title'", TextView.class);
    target.rtv_confirm = Utils.findRequiredViewAsType(source, R.id.rtv_confirm, "field 'rtv_confirm'", RoundTextView.class);
    target.iv_status = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'iv_status'", ImageView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundVoucherActivity target = this.target;
    // A second unbind throws instead of doing nothing; target is nulled straight after the check,
    // so only the first call gets past it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the activity object may still be
    // referenced.
    target.iv_back = null;
    target.tv_title = null;
    target.rtv_confirm = null;
    target.iv_status = null;
    target.tv_status = null;
  }
}
