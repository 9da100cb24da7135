/*
 * Connects PayDoingActivity's seven view fields to views in the layout and clears them again. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches any
 * root it is given.
 */
package com.ixdenex.wangwang.ui.activity.paydoing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrovel.widget.RoundTextView;
import com.ixdenex.wangwang.R;

public class PayDoingActivity_ViewBinding implements Unbinder {
  private PayDoingActivity target;

  @UiThread
  public PayDoingActivity_ViewBinding(PayDoingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayDoingActivity_ViewBinding(PayDoingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has another class, so the
    // layout must contain all seven ids with these types; each message names the field so the
    // failure points at it.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.left_IV, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.center_TV, "field 'tv_title'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.iv_pay_label = Utils.findRequiredViewAsType(source, R.id.iv_pay_label, "field 'iv_pay_label'", ImageView.class);
    target.rtv_confirm = Utils.findRequiredViewAsType(source, R.id.rtv_confirm, "field 'rtv_confirm'", RoundTextView.class);
    target.rl_root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", RelativeLayout.class);
    target.rtv_confirm_pay = Utils.findRequiredViewAsType(source, R.id.rtv_confirm_pay, "field 'rtv_confirm_pay'", RoundTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayDoingActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity no longer holds references to the views after unbind.
    target.iv_back = null;
    target.tv_title = null;
    target.tv_money = null;
    target.iv_pay_label = null;
    target.rtv_confirm = null;
    target.rl_root = null;
    target.rtv_confirm_pay = null;
  }
}
