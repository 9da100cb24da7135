/*
 * Connects InvoiceDialog's two choice buttons to their layout views and releases them later. The
 * one-argument constructor searches the dialog's decor view, so the content must already be set. A
 * missing or mistyped view throws from findRequiredViewAsType, and a second unbind throws
 * IllegalStateException.
 */
package com.ixdenex.wangwang.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrovel.widget.RoundTextView;
import com.ixdenex.wangwang.R;

public class InvoiceDialog_ViewBinding implements Unbinder {
  private InvoiceDialog target;

  @UiThread
  public InvoiceDialog_ViewBinding(InvoiceDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceDialog_ViewBinding(InvoiceDialog target, View source) {
    this.target = target;

    target.ele_rv = Utils.findRequiredViewAsType(source, R.id.ele_rv, "field 'ele_rv'", RoundTextView.class);
    target.paper_rv = Utils.findRequiredViewAsType(source, R.id.paper_rv, "field 'paper_rv'", RoundTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ele_rv = null;
    target.paper_rv = null;
  }
}
