/*
 * Binds CashierActivity's six view fields to the views with matching ids, and clears those fields
 * again on unbind.
 */
package com.ixdenex.wangwang.ui.activity.cashier;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.viewpager.SViewPager;
import com.ixdenex.wangwang.R;

public class CashierActivity_ViewBinding implements Unbinder {
  private CashierActivity target;

  @UiThread
  public CashierActivity_ViewBinding(CashierActivity target) {
    // Uses the window's decor view as the root, so the ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashierActivity_ViewBinding(CashierActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails here, naming the field
    // in the error text.
    target.center_TV = Utils.findRequiredViewAsType(source, R.id.center_TV, "field 'center_TV'", TextView.class);
    target.right_IV = Utils.findRequiredViewAsType(source, R.id.right_IV, "field 'right_IV'", ImageView.class);
    target.left_IV = Utils.findRequiredViewAsType(source, R.id.left_IV, "field 'left_IV'", ImageView.class);
    target.siv_indicator = Utils.findRequiredViewAsType(source, R.id.siv_indicator, "field 'siv_indicator'", ScrollIndicatorView.class);
    target.vp_charge = Utils.findRequiredViewAsType(source, R.id.vp_charge, "field 'vp_charge'", SViewPager.class);
    target.iv_right_second = Utils.findRequiredViewAsType(source, R.id.iv_right_second, "field 'iv_right_second'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashierActivity target = this.target;
    // A second unbind throws, because target was nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target before clearing the fields means no later call can reach the activity
    // through this binding.
    this.target = null;

    target.center_TV = null;
    target.right_IV = null;
    target.left_IV = null;
    target.siv_indicator = null;
    target.vp_charge = null;
    target.iv_right_second = null;
  }
}
