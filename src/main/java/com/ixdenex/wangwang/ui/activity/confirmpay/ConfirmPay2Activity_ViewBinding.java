/*
 * Connects ConfirmPay2Activity's seven view fields to the views in its layout, and clears them
 * again. The single-argument constructor searches the window's decor view, and each lookup through
 * findRequiredViewAsType fails at once if a view id is missing or has the wrong type. unbind() can
 * be used once only: it drops the target reference and sets every view field to null. That is why
 * the activity's countdown checks tv_tip for null before writing to it.
 */
package com.ixdenex.wangwang.ui.activity.confirmpay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrovel.widget.RoundTextView;
import com.ixdenex.wangwang.R;

public class ConfirmPay2Activity_ViewBinding implements Unbinder {
  private ConfirmPay2Activity target;

  @UiThread
  public ConfirmPay2Activity_ViewBinding(ConfirmPay2Activity target) {
    // Uses the whole window's decor view as the search root, so the layout must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmPay2Activity_ViewBinding(ConfirmPay2Activity target, View source) {
    this.target = target;

    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.rl_detail = Utils.findRequiredViewAsType(source, R.id.rl_detail, "field 'rl_detail'", RelativeLayout.class);
    target.tv_discount_name = Utils.findRequiredViewAsType(source, R.id.tv_discount_name, "field 'tv_discount_name'", TextView.class);
    target.tv_discount_money = Utils.findRequiredViewAsType(source, R.id.tv_discount_money, "field 'tv_discount_money'", TextView.class);
    target.tv_money_pay = Utils.findRequiredViewAsType(source, R.id.tv_money_pay, "field 'tv_money_pay'", TextView.class);
    target.rtv_confirm = Utils.findRequiredViewAsType(source, R.id.rtv_confirm, "field 'rtv_confirm'", RoundTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmPay2Activity target = this.target;
    // Clearing the target first makes a second unbind() fail with this exception instead of
    // writing nulls twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_money = null;
    target.tv_tip = null;
    target.rl_detail = null;
    target.tv_discount_name = null;
    target.tv_discount_money = null;
    target.tv_money_pay = null;
    target.rtv_confirm = null;
  }
}
