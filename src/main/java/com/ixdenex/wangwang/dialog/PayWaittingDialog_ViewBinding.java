/*
 * Connects a PayWaittingDialog to its time and tip text views, and clears both on unbind. The
 * one-argument constructor searches the dialog window's decor view, so the content must already be
 * set; the other accepts any root view.
 */
package com.ixdenex.wangwang.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ixdenex.wangwang.R;

public class PayWaittingDialog_ViewBinding implements Unbinder {
  private PayWaittingDialog target;

  @UiThread
  public PayWaittingDialog_ViewBinding(PayWaittingDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayWaittingDialog_ViewBinding(PayWaittingDialog target, View source) {
    this.target = target;

    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayWaittingDialog target = this.target;
    // A repeated unbind throws, because target is already null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_time = null;
    target.tv_tip = null;
  }
}
