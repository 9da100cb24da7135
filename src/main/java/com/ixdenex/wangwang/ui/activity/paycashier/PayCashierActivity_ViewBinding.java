/*
 * Connects the six @BindView fields of PayCashierActivity to views found by id and later clears
 * them. The one-argument constructor searches the activity window's decor view, and the
 * two-argument form searches any given root. unbind nulls every field, so the activity must not
 * touch these views afterwards.
 */
package com.ixdenex.wangwang.ui.activity.paycashier;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdenex.wangwang.R;

public class PayCashierActivity_ViewBinding implements Unbinder {
  private PayCashierActivity target;

  @UiThread
  public PayCashierActivity_ViewBinding(PayCashierActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayCashierActivity_ViewBinding(PayCashierActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, if the id is missing or the
    // view has a different type.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.left_IV, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.center_TV, "field 'tv_title'", TextView.class);
    target.tv_money_pay = Utils.findRequiredViewAsType(source, R.id.tv_money_pay, "field 'tv_money_pay'", TextView.class);
    target.et_pay_true = Utils.findRequiredViewAsType(source, R.id.et_pay_true, "field 'et_pay_true'", EditText.class);
    target.tv_change = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'tv_change'", TextView.class);
    target.rl_root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayCashierActivity target = this.target;
    // unbind works only once; a second call throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that a repeat call hits the check above.
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.tv_money_pay = null;
    target.et_pay_true = null;
    target.tv_change = null;
    target.rl_root = null;
  }
}
