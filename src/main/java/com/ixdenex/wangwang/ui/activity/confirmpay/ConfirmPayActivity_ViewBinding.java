/*
 * Looks up seven views in a ConfirmPayActivity layout, stores them in the activity's fields, and
 * clears them again on unbind. The one-argument constructor searches the window's decor view,
 * while the two-argument one searches any given root. If a view is missing or has the wrong type,
 * the lookup throws, and the quoted field name is used in the message.
 */
package com.ixdenex.wangwang.ui.activity.confirmpay;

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

public class ConfirmPayActivity_ViewBinding implements Unbinder {
  private ConfirmPayActivity target;

  @UiThread
  public ConfirmPayActivity_ViewBinding(ConfirmPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmPayActivity_ViewBinding(ConfirmPayActivity target, View source) {
    // Kept so that unbind knows which activity to clear. Setting it to null afterwards marks this
    // binding as used up.
    this.target = target;

    target.left_IV = Utils.findRequiredViewAsType(source, R.id.left_IV, "field 'left_IV'", ImageView.class);
    target.center_TV = Utils.findRequiredViewAsType(source, R.id.center_TV, "field 'center_TV'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.rtv_continue = Utils.findRequiredViewAsType(source, R.id.rtv_continue, "field 'rtv_continue'", RoundTextView.class);
    target.rtv_print_bill = Utils.findRequiredViewAsType(source, R.id.rtv_print_bill, "field 'rtv_print_bill'", RoundTextView.class);
    target.rl_background = Utils.findRequiredViewAsType(source, R.id.rl_background, "field 'rl_background'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmPayActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.left_IV = null;
    target.center_TV = null;
    target.tv_money = null;
    target.tv_tip = null;
    target.rtv_continue = null;
    target.rtv_print_bill = null;
    target.rl_background = null;
  }
}
